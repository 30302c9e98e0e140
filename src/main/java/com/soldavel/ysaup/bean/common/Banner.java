package com.soldavel.ysaup.bean.common;

// 首页轮播图
public class Banner {

    public String img;
    public String linktype;// shop, outlink, article
    public String outlink;// 商家id, 网址 或 文章id

}
