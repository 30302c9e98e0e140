package com.soldavel.ysaup.bean.user;

/**
 * A merchant account after login. saveShopUser stores it under s_ keys, except rongcloudid,
 * rongcloudtoken, type_code and noticemsg, which have no prefix.
 */
public class ShopLoginScuuessUser {


    /**
     * id : 1
     * cate_id : 1
     * uid : 27
     * name : 蜀味源
     * title : 蜀味源川菜
     * province : 云南省
     * city : 昆明市
     * district : 盘龙区
     * start_time : 10:00
     * end_time : 21:00
     * score : 9
     * hot : 1577
     * lng : 102.942
     * lat : 24.0021
     * status : 1
     * rongcloudid :
     */

    public int id;
    public int cate_id;
    public long uid;
    public String name;
    public String title;
    public String logo;
    public String mobile;
    public String address;
    public String province;
    public String city;
    public String district;
    public String tel;
    public String start_time;
    public String end_time;
    public int score;
    public int hot;
    public String token;
    /**
     * These are double here but stored as text in preferences and parsed back with Double.valueOf.
     */
    public double lng;
    public double lat;
    public String license;
    public int status;
    public String rongcloudid;
    public String rongcloudtoken;
    public int type_code;// 类型码 1 为零售业 2 为工厂
    public String noticemsg;

}
