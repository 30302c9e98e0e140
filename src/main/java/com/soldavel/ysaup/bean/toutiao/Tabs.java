/*
 * A headline category with private fields and getters only, so its values can be filled only by
 * reflection, as a JSON parser does.
 */
package com.soldavel.ysaup.bean.toutiao;

// 头条分类
public class Tabs {

    private int id;
    private String cate_name;

    public int getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }
}
