/*
 * The shop of a reservation: name, address split into province, city and district, phone, and
 * coordinates as strings.
 */
package com.soldavel.ysaup.bean.normal_order_detail;

// 预约商家
public class Shop {

    public String name;
    public String province;
    public String city;
    public String district;
    public String address;
    public String mobile;
    public String lat;
    public String lng;

}
