package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu Map SDK's DetailSearchResult: the place in "contents" (first element),
 * null when there is none.
 */
public class DetailSearchResult extends BaseSearchResult {
    public CloudPoiInfo poiInfo;

    @Override
    public void parseFromJSON(JSONObject json) throws JSONException {
        super.parseFromJSON(json);
        JSONArray contents = json.optJSONArray("contents");
        if (contents != null && contents.length() > 0) {
            poiInfo = new CloudPoiInfo();
            poiInfo.parseFromJSON(contents.getJSONObject(0));
        }
    }
}
