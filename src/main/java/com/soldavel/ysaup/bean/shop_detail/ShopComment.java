/*
 * One shop review: author, integer score, body text and a list of image paths. The id is a long,
 * and create_time stays a string.
 */
package com.soldavel.ysaup.bean.shop_detail;

import java.util.List;

public class ShopComment {

    /**
     * id : 4
     * nickname :
     * score : 1
     * body : 很不错。
     * imgs : []
     * create_time : 1503648575
     */

    public long id;
    public String nickname;
    public String avatar;
    public int score;
    public String body;
    public String create_time;
    public List<String> imgs;

}
