/*
 * One timed note in a report's record list, with the time as an int.
 */
package com.soldavel.ysaup.bean.tsjb;

public class ResultBean {
    /**
     * create_time : 1505638145
     * record : 具体情况备注aaa
     */

    public int create_time;
    public String record;

}
