/*
 * A product in a reservation: image, name, price as text, quantity and category name.
 */
package com.soldavel.ysaup.bean.normal_order_detail;

// 预约商品
public class Goods {

    public String img;
    public String goods_name;
    public String price;
    public int num;
    public String cate_name;

}
