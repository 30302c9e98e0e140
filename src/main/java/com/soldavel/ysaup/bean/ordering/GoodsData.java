/*
 * A product for the ordering screen. It has the same server fields as Food, except that price is
 * text, and none of Food's extra fields.
 */
package com.soldavel.ysaup.bean.ordering;

import java.util.List;

// 商品
public class GoodsData {

    public int id;
    public String goods_name;
    public String price;
    public String imgs;
    public List<String> account_label;
    public int status;// 1 上架 0 下架
    public int total;// 购物车中数量

}
