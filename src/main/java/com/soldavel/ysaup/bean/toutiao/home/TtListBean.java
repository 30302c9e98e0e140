/*
 * A titled section holding its own list of TtRecom articles.
 */
package com.soldavel.ysaup.bean.toutiao.home;

import java.util.List;

public class TtListBean {

    /**
     * title : 品牌新闻(1)
     */

    public String title;
    public List<TtRecom> list;

}
