/*
 * Sends cloud search requests over HTTP and reports each result to one listener. Each public entry
 * point stores the request kind in b, sets whether a token is added, builds a signed query string
 * with e, and starts an asynchronous GET with d that uses a b callback. On success the callback
 * hands the body to f on the main thread; f parses it into the result type chosen by b and calls
 * the matching listener method. Failures go through a(int), which sends an empty result of the
 * same kind. Replies are routed by whatever value b holds when they arrive, and every listener
 * call and listener assignment runs under the lock a.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {
    /**
     * Bound to the main looper; b posts responses through it when they arrive on another thread.
     */
    Handler g;
    private CloudListener c;
    /**
     * When true, e appends a token parameter; each entry point sets it, and only c(String) turns
     * it on.
     */
    private boolean d;
    /**
     * When true, e appends a sign parameter; only the constructor sets it.
     */
    private boolean e;

    private AsyncHttpClient f;
    /**
     * Raw body of the last successful response, written by b before parsing.
     */
    String h;
    /**
     * Guards the listener field and every call made on the listener.
     */
    protected final Lock a = new ReentrantLock();

    /**
     * Request kind (10001, 10002 or 10003) that chooses the result type and listener method in
     * a(int) and f; it stays 0 until a request is made.
     */
    private int b;

    public a() {
        d = true;
        e = true;
        f = new AsyncHttpClient();
        g = new Handler(Looper.getMainLooper());
    }

    // Reports an empty result of the current search type with the given error code.
    void a(int err) {
        // Any other value of b, including 0, reports nothing to the listener.
        switch (b) {
            case 10001:
                CloudSearchResult result1 = new CloudSearchResult();
                a.lock();
                try {
                    c.onGetSearchResult(result1, err);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                DetailSearchResult result2 = new DetailSearchResult();
                a.lock();
                try {
                    c.onGetDetailSearchResult(result2, err);
                } finally {
                    a.unlock();
                }
                break;
            case 10003:
                CloudRgcResult result3 = new CloudRgcResult();
                a.lock();
                try {
                    c.onGetCloudRgcResult(result3, err);
                } finally {
                    a.unlock();
                }
                break;
            default:
                break;
        }

    }

    /**
     * b uses this to decide whether to call f directly or post it to the main thread.
     */
    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A null url means e rejected the input, so no request is sent; otherwise only the GET is
     * started and the outcome arrives later through b.
     */
    private boolean d(String url) {
        if (url == null) {
            return false;
        }
        f.get(url, new b(this));
        return true;
    }

    /**
     * Returns null for null or empty params. For example, "q=x" with d true becomes
     * "q=x&token=<encoded token>", then the phone info, then "&sign=<md5>" computed over the
     * encoded query of everything before it.
     */
    private String e(String params) {
        if (params == null || params.equals("")) {
            return null;
        }
        String res;

        String token = HttpClient.getAuthToken();
        if (token == null) {
            // Reports -4 synchronously, before any request; this works only because each entry
            // point sets b before calling e.
            a(-4);
            return null;
        }
        res = params;
        if (d) {
            res += "&token=" + AppMD5.encodeUrlParamsValue(token);
        }

        // Appended before signing, so the signature covers the token and the phone info as well.
        res += HttpClient.getPhoneInfo();
        if (e) {
            // The sign is computed last and appended last, so it covers every other parameter but
            // not itself.
            Uri uri = Uri.parse(res).buildUpon().build();
            res += "&sign=" + AppMD5.getSignMD5String(uri.getEncodedQuery());
        }

        return res;
    }

    /**
     * If the whole response fails to parse, the listener gets an empty result with error code 1.
     */
    final void f(String response) {
        // If one result object fails to parse, the error is only printed, and the listener still
        // gets the partly filled result with its status field as the code.
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            a(1);
            return;
        }
        switch (b) {
            case 10001:
                CloudSearchResult r1 = new CloudSearchResult();
                try {
                    r1.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetSearchResult(r1, r1.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                DetailSearchResult r2 = new DetailSearchResult();
                try {
                    r2.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetDetailSearchResult(r2, r2.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10003:
                CloudRgcResult r3 = new CloudRgcResult();
                try {
                    r3.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetCloudRgcResult(r3, r3.status);
                } finally {
                    a.unlock();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void a(CloudListener listener) {
        // Takes the same lock as the callbacks, so the listener is never swapped while a callback
        // is running.
        a.lock();
        this.c = listener;
        a.unlock();
    }

    @Override
    public boolean a(String params) {
        // Sets b before e runs, so an early error from e is reported with the right result type.
        b = 10001;
        d = false;
        return d(e(params));
    }

    @Override
    public boolean b(String params) {
        this.b = 10002;
        d = false;
        return d(e(params));
    }

    @Override
    public boolean c(String params) {
        this.b = 10003;
        // The only request kind that sends the auth token.
        d = true;
        return d(e(params));
    }
}
