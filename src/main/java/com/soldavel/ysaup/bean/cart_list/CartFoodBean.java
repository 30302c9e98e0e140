/*
 * One cart line: product id, image, name, quantity and price, with the price kept as text.
 */
package com.soldavel.ysaup.bean.cart_list;

// 购物车商品
public class CartFoodBean {

    public int goods_id;
    public String img;
    public String goods_name;
    public int total;// 数量
    public String price;

}
