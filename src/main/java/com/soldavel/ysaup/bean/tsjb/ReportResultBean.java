/*
 * A report with its name, event and creation time, plus its timed ResultBean records.
 */
package com.soldavel.ysaup.bean.tsjb;

import java.util.ArrayList;

public class ReportResultBean {

    public int id;
    public int create_time;
    public ArrayList<ResultBean> record;
    public String name;
    public String event;

}
