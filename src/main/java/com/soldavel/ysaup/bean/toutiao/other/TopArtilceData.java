/*
 * Top-of-feed payload: one featured TtRecom article and a TtBanner list, with no sections.
 */
package com.soldavel.ysaup.bean.toutiao.other;

import com.soldavel.ysaup.bean.toutiao.home.TtBanner;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;

import java.util.List;

public class TopArtilceData {

    public TtRecom recom;
    public List<TtBanner> banner;


}
