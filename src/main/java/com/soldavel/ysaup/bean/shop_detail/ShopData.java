/*
 * Response wrapper pairing a code and message with one ShopBean.
 */
package com.soldavel.ysaup.bean.shop_detail;

public class ShopData {

    public int code;
    public ShopBean data;
    public String msg;

}
