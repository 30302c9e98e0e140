/*
 * A product label with id and name; it is Serializable so it can travel in an Intent or Bundle.
 */
package com.soldavel.ysaup.bean.add_food;

import java.io.Serializable;

// 商品标签
public class FoodLable implements Serializable {

    public int id;
    public String name;

}
