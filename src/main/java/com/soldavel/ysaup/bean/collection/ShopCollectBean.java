/*
 * A favourited shop with its id, name, logo, numeric score, category name and level text.
 */
package com.soldavel.ysaup.bean.collection;

// 收藏的商家
public class ShopCollectBean {

    public int shop_id;
    public String name;
    public String logo;
    public int score;
    public String cate_name;
    public String level;

}
