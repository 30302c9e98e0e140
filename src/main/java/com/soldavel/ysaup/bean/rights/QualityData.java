/*
 * One result page: its number, its size and the QualityItem rows listed.
 */
package com.soldavel.ysaup.bean.rights;

import java.util.List;

public class QualityData {
    /**
     * pagesize : 15
     * page : 1
     */

    public int pagesize;
    public int page;
    public List<QualityItem> list;

}
