/*
 * One article comment: text, creation time as received, avatar and nickname. Used both in the
 * comment list and in the detail page's latest comments.
 */
package com.soldavel.ysaup.bean.article_detail;

// 文章评论
public class Comment {

    public String body;
    public String create_time;
    public String avatar;
    public String nickname;

    public Comment(String body, String create_time, String avatar, String nickname) {
        this.body = body;
        this.create_time = create_time;
        this.avatar = avatar;
        this.nickname = nickname;
    }
}
