/*
 * Response envelope for an article's comment list: a status code, a message, and a data object
 * holding the comments.
 */
package com.soldavel.ysaup.bean.article_comment;

import com.soldavel.ysaup.bean.article_detail.Comment;

import java.util.List;

// 文章评论列表
public class ArticleComment {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public List<Comment> list;
    }
}
