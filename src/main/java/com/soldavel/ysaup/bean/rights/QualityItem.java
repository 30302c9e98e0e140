package com.soldavel.ysaup.bean.rights;

public class QualityItem {
    /**
     * id : 10
     * title : 质量管理机构的职责
     * create_time : 1523535612
     * description : 质量管理
     */

        public int id;
        public String title;
        public String img;
        /**
         * An int holds at most 2147483647, so the ten-digit sample 1523535612 fits but a
         * thirteen-digit value would not.
         */
        public int create_time;
        public String description;

}
