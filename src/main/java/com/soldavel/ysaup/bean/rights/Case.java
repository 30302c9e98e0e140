package com.soldavel.ysaup.bean.rights;

/**
 * Element type of RightsData.my_case; area is text, as in the sample value 3.9E.
 */
public class Case {

    /**
     * id : 3
     * title : 一元秒杀
     * area : 3.9E
     */

    public int id;
    public String img;
    public String title;
    public String area;

}
