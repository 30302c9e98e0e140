/*
 * Response wrapper pairing a code and message with a ListBean page.
 */
package com.soldavel.ysaup.bean.toutiao.other;

public class ListData {

    public int code;
    public ListBean data;
    public String msg;

}
