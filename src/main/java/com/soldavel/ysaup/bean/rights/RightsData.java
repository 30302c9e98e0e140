/*
 * Holds two lists for one response: Case entries and RedBlack rows.
 */
package com.soldavel.ysaup.bean.rights;

import java.util.List;

public class RightsData {

    public  List<Case> my_case;
    public List<RedBlack> red_black;

}
