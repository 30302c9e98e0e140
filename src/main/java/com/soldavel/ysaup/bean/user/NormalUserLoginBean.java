/*
 * Login response wrapper whose data is the logged-in NormalUser.
 */
package com.soldavel.ysaup.bean.user;

public class NormalUserLoginBean {

    public int code;
    public NormalUser data;
    public String msg;


}
