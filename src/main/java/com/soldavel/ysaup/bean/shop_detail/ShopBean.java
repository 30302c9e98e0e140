/*
 * Shop detail payload carried as ShopData.data. It holds profile, address and location fields,
 * opening times as strings, and counts of messages and pickup vouchers. It also holds the shop's
 * GoodsBean list and ShopComment list. Latitude and longitude are text here, while score and
 * distance are ints.
 */
package com.soldavel.ysaup.bean.shop_detail;

import java.util.List;

/**
 * 商家详情
 */
public class ShopBean {

    public String promotionalvideo;// 宣传视频
    public String praiserate;// 好评率
    public String dev_username;
    public int hot;// 热度
    public int score;// 评分


    public String name;
    public String logo;
    public String mobile;
    public String profile;// 商家简介
    public String address;
    public String province;
    public String city;
    public String district;
    public String lat;
    public String lng;
    public String start_time;
    public String end_time;
    public int status;
    public int distance;
    public int msgcount;// 留言信息条数
    public int msggoodscount;// 提货券信息条数

    public List<GoodsBean>  goods;// 商家商品
    public List<ShopComment>  msg;// 商家评论

}
