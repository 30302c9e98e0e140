package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's GetRequest.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    /**
     * Takes any callback: FileDownPage calls {@code OkGo.get(url).execute(new FileCallback(..))}
     * without a type witness, so T is inferred as Object there.
     */
    public void execute(Callback<?> callback) {
        enqueue(new okhttp3.Request.Builder().get(), callback);
    }
}
