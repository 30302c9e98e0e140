package com.baidu.mapapi.http;

import android.content.Context;
import android.os.Build;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.platform.comjni.util.AppMD5;

/**
 * Stand-in for the Baidu Map SDK's HttpClient: the auth token and phone info that the cloud
 * client adds to its requests, and the callback of AsyncHttpClient.
 */
public class HttpClient {

    public enum HttpStateError {
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    /**
     * The MD5 of the app's package name once SDKInitializer.initialize has run; null before (not
     * authorised).
     */
    public static String getAuthToken() {
        Context context = SDKInitializer.getContext();
        return context == null ? null : AppMD5.getSignMD5String(context.getPackageName());
    }

    /**
     * Query parameters describing the phone, each starting with '&'.
     */
    public static String getPhoneInfo() {
        return "&os=android&mb=" + AppMD5.encodeUrlParamsValue(Build.MODEL)
                + "&sv=" + AppMD5.encodeUrlParamsValue(Build.VERSION.RELEASE);
    }
}
