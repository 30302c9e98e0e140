/*
 * A dish on the ordering screen. The first group of fields mirrors GoodsData, and the second holds
 * values the app assigns through the setters.
 */
package com.soldavel.ysaup.bean.ordering;

import java.util.List;

// 菜品
public class Food {

    public int id;
    public String goods_name;
    /**
     * Price is a double here, while GoodsData keeps it as text.
     */
    public double price;
    public String imgs;
    public List<String> account_label;
    public int status;// 1 上架 0 下架
    public int total;// 购物车中数量

    // 额外属性
    public int count;
    /**
     * Only these extra fields have setters; the server fields are assigned directly.
     */
    public int zdyFoodId;
    public int rightListItemTypeId;
    public int foodTypeId;
    public String typeName;

    public void setZdyFoodId(int zdyFoodId) {
        this.zdyFoodId = zdyFoodId;
    }

    public void setRightListItemTypeId(int rightListItemTypeId) {
        this.rightListItemTypeId = rightListItemTypeId;
    }

    public void setFoodTypeId(int foodTypeId) {
        this.foodTypeId = foodTypeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
