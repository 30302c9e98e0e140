/*
 * Response wrapper pairing a code and message with paged QualityData.
 */
package com.soldavel.ysaup.bean.rights;

public class QualityBean {

    public int code;
    public QualityData data;
    public String msg;


}
