/*
 * A favourited article: its long id and category id, title, description, image and category name.
 */
package com.soldavel.ysaup.bean.collection;

// 收藏的文章
public class ArticleCollectBean {

    public long art_id;
    public int cate_id;
    public String title;
    public String description;
    public String img;
    public String cate_name;

}
