/*
 * One entry of the recommended-shop list, built in code through either constructor. The longer one
 * delegates to the shorter and adds the shop's coordinates as strings.
 */
package com.soldavel.ysaup.bean;

import java.util.List;

// 推荐商家列表项
public class YsaTueijinShopBean {

    public int id;
    public String imgUrl;
    public String shopName;
    public int distance;
    public int zhpf;// 综合评分
    public int money;// 人均
    public int renquCount;// 人气值
    public List<String> types;// 0 分类, 1 等级
    public int type_code;
    /**
     * Stays null when the eight-argument constructor is used; CusPopDialog offers navigation only
     * when lat is not empty.
     */
    public String lat;
    public String lng;

    public YsaTueijinShopBean(int id, String imgUrl, String shopName, int distance, int zhpf, int money, int renquCount, List<String> types) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.shopName = shopName;
        this.distance = distance;
        this.zhpf = zhpf;
        this.money = money;
        this.renquCount = renquCount;
        this.types = types;
    }

    public YsaTueijinShopBean(int id, String imgUrl, String shopName, int distance, int zhpf, int money, int renquCount, List<String> types, String lat, String lng) {
        // Delegating keeps the shared field copying in one place.
        this(id, imgUrl, shopName, distance, zhpf, money, renquCount, types);
        this.lat = lat;
        this.lng = lng;
    }
}
