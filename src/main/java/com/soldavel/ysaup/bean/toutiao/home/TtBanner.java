package com.soldavel.ysaup.bean.toutiao.home;

public class TtBanner {

    /**
     * id : 1
     * cate_id : 1
     * title : 我们的资质
     * description : null
     */

    public long id;
    public String img;
    public int cate_id;
    public String title;
    /**
     * Can be null, as the sample shows, so check it before use.
     */
    public String description;

}
