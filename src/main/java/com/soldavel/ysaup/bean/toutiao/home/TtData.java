/*
 * Home feed: one featured TtRecom, a banner list and titled TtListBean sections.
 */
package com.soldavel.ysaup.bean.toutiao.home;

import java.util.List;

public class TtData {

    public TtRecom recom;
    public List<TtBanner> banner;
    public List<TtListBean> list;

}
