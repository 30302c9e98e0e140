/*
 * Data for the product detail popup: the quantity already in the cart and the image strings to
 * show.
 */
package com.soldavel.ysaup.bean;

import java.util.List;

// 商品详情弹窗
public class PopGoodsBean {

    public int total;// 购物车中数量
    public List<String> imgs;

}
