/*
 * Response wrapper pairing a code and message with home-feed TtData.
 */
package com.soldavel.ysaup.bean.toutiao.home;

public class MyData {

    public int code;
    public TtData data;
    public String msg;

}
