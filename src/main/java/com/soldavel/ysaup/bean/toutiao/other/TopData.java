/*
 * Response wrapper pairing a code and message with TopArtilceData.
 */
package com.soldavel.ysaup.bean.toutiao.other;

public class TopData {

    public int code;
    public TopArtilceData data;
    public String msg;

}
