/*
 * Receives the HTTP outcome of a request started by a: a failure becomes error code -3 for a
 * network error or 1 otherwise and goes to a(int); a success is stored in h and parsed on the main
 * thread.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    final a a_4;

    b(a owner) {
        this.a_4 = owner;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        int err = 1;
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            err = -3;
        }
        this.a_4.a(err);
    }

    @Override
    public void onSuccess(final String response) {
        this.a_4.h = response;
        if (this.a_4.a()) {
            this.a_4.f(response);
        } else {
            a client = this.a_4;
            client.g.post(new c(this, response));
        }
    }
}
