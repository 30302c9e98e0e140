package com.soldavel.ysaup.bean.rights;

/**
 * The samples show content unlike the names: year holds 18年3月, month holds a category, and the two
 * times hold decimals.
 */
public class RedBlack {
    /**
     * year : 18年3月
     * month : 食品类
     * start_time : 133.3
     * end_time : 40.24
     */

        public String year;
        public String month;
        public String start_time;
        public String end_time;

}
