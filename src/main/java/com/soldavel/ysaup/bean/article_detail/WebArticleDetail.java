/*
 * Response envelope for an article page. Besides title, description and page address, the data
 * carries the favourite flag and count, related headlines and the latest comments.
 */
package com.soldavel.ysaup.bean.article_detail;

import com.soldavel.ysaup.bean.toutiao.home.TtRecom;

import java.util.List;

// 文章详情
public class WebArticleDetail {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public long id;
        public String title;
        public String description;
        public String art_url;
        public int status;// 1 已收藏 0 未收藏
        public int collect_num;
        public List<TtRecom> same;// 相关新闻
        public List<Comment> msg;// 最新评论
    }
}
