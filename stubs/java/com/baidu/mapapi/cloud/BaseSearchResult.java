package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu Map SDK's cloud results: the "status" (required) and "message" every
 * answer carries.
 */
public class BaseSearchResult {
    public int status;
    public String message;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
    }
}
