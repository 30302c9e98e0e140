package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu Map SDK's CloudPoiInfo: one stored place of a cloud answer. "location" is
 * [lng, lat]; keys other than the known ones go to extras.
 */
public class CloudPoiInfo {
    private static final List<String> KNOWN = Arrays.asList(
            "uid", "title", "address", "province", "city", "district", "tags", "distance", "location");

    public int uid;
    public String title;
    public String address;
    public String province;
    public String city;
    public String district;
    public String tags;
    public double latitude;
    public double longitude;
    public int distance;
    public Map<String, Object> extras = new HashMap<String, Object>();

    void parseFromJSON(JSONObject json) {
        uid = json.optInt("uid");
        title = json.optString("title");
        address = json.optString("address");
        province = json.optString("province");
        city = json.optString("city");
        district = json.optString("district");
        tags = json.optString("tags");
        distance = json.optInt("distance");
        JSONArray location = json.optJSONArray("location");
        if (location != null) {
            longitude = location.optDouble(0);
            latitude = location.optDouble(1);
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!KNOWN.contains(key)) {
                extras.put(key, json.opt(key));
            }
        }
    }
}
