/*
 * A review the user gave a shop: score, text and time, plus a nested summary of the shop's name,
 * category and logo.
 */
package com.soldavel.ysaup.bean.comment;

// 商家评论
public class ShopCommentBean {

    public int id;
    public int score;
    public String body;
    public String create_time;
    public ShopInfo shop;

    public static class ShopInfo {
        public String name;
        public String cate_name;
        public String logo;
    }
}
