/*
 * Response wrapper pairing a code and message with the TypeData lists.
 */
package com.soldavel.ysaup.bean.tsjb;

public class TypeBean {

    public int code;
    public TypeData data;
    public String msg;

}
