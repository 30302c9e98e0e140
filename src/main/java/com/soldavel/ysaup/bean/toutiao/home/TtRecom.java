/*
 * One article entry with text, images, a comment count and an is_imgs flag. Its id starts at -100
 * until a value is assigned.
 */
package com.soldavel.ysaup.bean.toutiao.home;

import java.util.List;


public class TtRecom  {

    /**
     * id : 5
     * cate_id : 1
     * title : 软件产品多，不如集中精力把一个软件做好
     * description : 软件产品多，不如集中精力把一个软件做好
     */

    public  int coment_num;
    public long id=-100;
    public String img;
    public int cate_id;
    public String title;
    public String description;
    public List<String> imgs;
    public int is_imgs;
}
