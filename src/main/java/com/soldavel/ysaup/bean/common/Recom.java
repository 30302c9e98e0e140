/*
 * A recommended shop as received: id, name, logo, address and popularity.
 */
package com.soldavel.ysaup.bean.common;

// 推荐商家
public class Recom {

    public int id;
    public String name;
    public String logo;
    public String address;
    public int hot;// 人气值

}
