/*
 * Serializable goods row of a shop, with its category, price as text, FoodLable voucher labels and
 * an image list. According to its comment, cate_id separates two merchant kinds, 1 and 2.
 */
package com.soldavel.ysaup.bean.shop_food;

import com.soldavel.ysaup.bean.add_food.FoodLable;

import java.io.Serializable;
import java.util.List;

public class ShopFoodBeanData implements Serializable {

    public int cate_id;// 1代表云商城 2 代表普通零售商户
    public String cate_name;
    public int id;
    public String images;
    public String goods_name;
    public String price;
    public List<FoodLable> account_label;
    public List<String>  imgs;// 图片的集合
}
