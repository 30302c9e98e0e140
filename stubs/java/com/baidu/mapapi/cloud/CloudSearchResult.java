package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's CloudSearchResult: "total", "size" and the places of
 * "contents".
 */
public class CloudSearchResult extends BaseSearchResult {
    public int total;
    public int size;
    public List<CloudPoiInfo> poiList = new ArrayList<CloudPoiInfo>();

    @Override
    public void parseFromJSON(JSONObject json) throws JSONException {
        super.parseFromJSON(json);
        total = json.optInt("total");
        size = json.optInt("size");
        JSONArray contents = json.optJSONArray("contents");
        for (int i = 0; contents != null && i < contents.length(); i++) {
            CloudPoiInfo poi = new CloudPoiInfo();
            poi.parseFromJSON(contents.getJSONObject(i));
            poiList.add(poi);
        }
    }
}
