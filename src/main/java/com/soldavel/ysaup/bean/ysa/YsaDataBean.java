/*
 * Response wrapper pairing a code and message with YsaData.
 */
package com.soldavel.ysaup.bean.ysa;

public class YsaDataBean {

    public int code;
    public YsaData data;
    public String msg;

}
