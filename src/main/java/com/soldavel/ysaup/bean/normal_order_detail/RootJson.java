/*
 * Response envelope for a reservation's details: the order, the shop it is at, and the products
 * booked with it.
 */
package com.soldavel.ysaup.bean.normal_order_detail;

import java.util.List;

// 预约详情
public class RootJson {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public Order order;
        public Shop shop;
        public List<Goods> goods;
    }
}
