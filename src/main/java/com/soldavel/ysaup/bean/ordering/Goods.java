/*
 * A product in a seat booking. It has the same fields as the reservation product, except the image
 * field is named imgs.
 */
package com.soldavel.ysaup.bean.ordering;

// 订座商品
public class Goods {

    public String imgs;
    public String goods_name;
    public String price;
    public int num;
    public String cate_name;

}
