/*
 * Response envelope for nearby dining: the data holds the points to mark on the map and a list of
 * recommended shops.
 */
package com.soldavel.ysaup.bean.map;

import com.soldavel.ysaup.bean.common.Recom;

import java.util.List;

// 周边餐饮
public class MapData {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public List<PointBean> point;
        public List<Recom> recom;
    }
}
