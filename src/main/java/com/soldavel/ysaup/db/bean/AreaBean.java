/*
 * Plain holder for one district's name and numeric code.
 */
package com.soldavel.ysaup.db.bean;

//区县
public class AreaBean {
    public String name;
    public int code;
}
