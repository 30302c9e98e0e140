/*
 * A home headline item: a long id and the title to show.
 */
package com.soldavel.ysaup.bean.common;

// 首页头条
public class Article {

    public long id;
    public String title;

}
