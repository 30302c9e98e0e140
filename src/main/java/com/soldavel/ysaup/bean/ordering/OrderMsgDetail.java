/*
 * Response envelope for a seat booking: the order and the products booked with it.
 */
package com.soldavel.ysaup.bean.ordering;

import java.util.List;

// 订座详情
public class OrderMsgDetail {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public Order order;
        public List<Goods> goods;
    }
}
