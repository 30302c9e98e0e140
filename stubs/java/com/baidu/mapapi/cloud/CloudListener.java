package com.baidu.mapapi.cloud;

/**
 * Stand-in for the Baidu Map SDK's CloudListener: receives each cloud result with its status
 * (0 success, or the client's error code).
 */
public interface CloudListener {
    void onGetSearchResult(CloudSearchResult result, int status);

    void onGetDetailSearchResult(DetailSearchResult result, int status);

    void onGetCloudRgcResult(CloudRgcResult result, int status);
}
