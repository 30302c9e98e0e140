/*
 * A seat booking message: contact name and phone, booking time as an int, party size, remark,
 * price as text and status code.
 */
package com.soldavel.ysaup.bean.ordering;

// 订座消息
public class Order {

    public int id;
    public String mobile;
    public String contacts;
    public int booking_time;
    public int num;
    public String remark;
    public String price;
    public int status;

}
