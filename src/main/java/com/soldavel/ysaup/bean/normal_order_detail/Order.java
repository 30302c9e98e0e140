package com.soldavel.ysaup.bean.normal_order_detail;

// 预约订单
public class Order {

    public String order_no;
    public int status;// -5 商家未处理 -4 商家取消 -3 用户取消 -2 过期未消费 -1 预约失败 0 待处理 1 成功 2 已核销
    public int booking_time;
    public int num;
    public String mobile;
    public String price;

}
