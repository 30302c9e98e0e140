/*
 * Plain holder for one city's name and numeric code.
 */
package com.soldavel.ysaup.db.bean;

//市
public class CityBean {
    public String name;
    public int code;
}
