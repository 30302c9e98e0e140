package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Stand-in for OkGo's request base: sends the call and hands the result to the callback on the
 * main thread, then onFinish. An IO failure reports code -1; an HTTP error status reports its code, body null.
 */
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected <X> void enqueue(okhttp3.Request.Builder builder, final Callback<X> callback) {
        okhttp3.Request request = builder.url(url).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<X>(null, -1), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                // Any status outside 200 to 299 goes to onError here, while OkGo treats only 404
                // and 5xx as errors and passes other statuses through convertResponse to
                // onSuccess.
                boolean ok = raw.isSuccessful();
                X body = null;
                try {
                    if (ok) {
                        body = callback.convertResponse(raw);
                    }
                } catch (Throwable e) {
                    ok = false;
                } finally {
                    raw.close();
                }
                deliver(callback, new Response<X>(body, raw.code()), ok);
            }
        });
    }

    private static <X> void deliver(final Callback<X> callback, final Response<X> response,
                                    final boolean ok) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
