/*
 * One page of TtRecom articles, with the page number and page size.
 */
package com.soldavel.ysaup.bean.toutiao.other;

import com.soldavel.ysaup.bean.toutiao.home.TtRecom;

import java.util.List;

public class ListBean {
    /**
     * page : 1
     * pagesize : 15
     */

    public int page;
    public int pagesize;
    public List<TtRecom> list;


}
