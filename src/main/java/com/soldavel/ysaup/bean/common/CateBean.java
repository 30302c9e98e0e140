/*
 * A category tag pairing a numeric id with its display name, built in code through the
 * constructor.
 */
package com.soldavel.ysaup.bean.common;

// 分类标签
public class CateBean {

    public int cateId;
    public String cateName;

    public CateBean(int cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
    }
}
