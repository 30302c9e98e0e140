/*
 * An entry of the popularity ranking: shop id, name, logo and popularity value.
 */
package com.soldavel.ysaup.bean.ysa;

// 人气榜
public class Hot {

    public int id;
    public String name;
    public String logo;
    public int hot;

}
