package com.soldavel.ysaup.bean.search;

/**
 * One shop row in search results; level is text, score a decimal and hot a whole number.
 */
public class SearchShopBean {

    /**
     * id : 1
     * name : 蜀味源
     * cate_name : 川菜
     * level : 4
     * score : 8.9
     * hot : 1577
     */

    public int id;
    public String name;
    public String cate_name;
    public String level;
    public String logo;
    public double score;
    public int hot;


}
