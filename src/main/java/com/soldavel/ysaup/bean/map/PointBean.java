/*
 * One map marker: the shop id and name, with latitude and longitude as doubles.
 */
package com.soldavel.ysaup.bean.map;

// 地图标注点
public class PointBean {

    public int id;
    public String name;
    public double lat;
    public double lng;

}
