/*
 * Login response wrapper whose data is a ShopLoginScuuessUser.
 */
package com.soldavel.ysaup.bean.user;

public class ShopLoginScuuessBean {

    public int code;
    public ShopLoginScuuessUser data;
    public String msg;


}
