/*
 * A comment the user wrote on an article, with a nested summary of that article's title, category
 * and image.
 */
package com.soldavel.ysaup.bean.comment;

// 文章评论
public class ArticleCommentBean {

    public int id;
    public String body;
    public String create_time;
    public ArtInfo art;

    public static class ArtInfo {
        public String title;
        public String cate_name;
        public String img;
    }
}
