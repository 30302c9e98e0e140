package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * Cloud search requests: a(String) search, b(String) detail search, c(String) reverse geocode.
 * Each takes the request URL with its query and returns false when nothing was sent. Results go
 * to the listener set with a(CloudListener).
 */
public interface ICloudCenter {
    void a(CloudListener listener);

    boolean a(String params);

    boolean b(String params);

    boolean c(String params);
}
