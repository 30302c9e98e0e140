/*
 * A product category as an id and display name, filled field by field since it has no constructor.
 */
package com.soldavel.ysaup.bean.add_food;

// 商品分类
public class FoodCate {

    public int id;
    public String name;

}
