/*
 * A rights case item: title, short description and image.
 */
package com.soldavel.ysaup.bean.ysa;

// 维权案例
public class Case {

    public String title;
    public String description;
    public String img;

}
