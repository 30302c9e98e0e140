/*
 * A product category on the ordering screen, an id with its name.
 */
package com.soldavel.ysaup.bean.ordering;

// 商品分类
public class GoodsCate {

    public int id;
    public String name;

}
