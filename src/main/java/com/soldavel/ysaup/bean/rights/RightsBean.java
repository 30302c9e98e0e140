/*
 * Response wrapper pairing a code and message with RightsData.
 */
package com.soldavel.ysaup.bean.rights;

public class RightsBean {

        public int code;
        public RightsData data;
        public String msg;

}
