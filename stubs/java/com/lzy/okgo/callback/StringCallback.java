package com.lzy.okgo.callback;

/**
 * Stand-in for OkGo's StringCallback: the response body as a String.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
