/*
 * Home payload of banners, articles, hot items, recommendations and one Case. The constructor only
 * stores the five references it is given. The lists are not copied, so the caller and this object
 * share them.
 */
package com.soldavel.ysaup.bean.ysa;

import com.soldavel.ysaup.bean.common.Article;
import com.soldavel.ysaup.bean.common.Banner;
import com.soldavel.ysaup.bean.common.Recom;

import java.util.List;

public class YsaData {


    public List<Banner> banner;
    public List<Article> article;
    public List<Hot> hot;
    public List<Recom> recom;
    public Case cases;

    public YsaData(List<Banner> banner, List<Article> article, List<Hot> hot, List<Recom> recom, Case cases) {
        this.banner = banner;
        this.article = article;
        this.hot = hot;
        this.recom = recom;
        this.cases = cases;
    }
}
