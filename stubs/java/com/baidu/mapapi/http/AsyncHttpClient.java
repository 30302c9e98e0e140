package com.baidu.mapapi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Baidu Map SDK's AsyncHttpClient: a GET on a new thread. The callback runs on
 * that thread: onSuccess with the body (UTF-8) for a 2xx answer, onFailed(SERVER_ERROR) for another
 * status, onFailed(NETWORK_ERROR) when the server can't be reached or read.
 */
public class AsyncHttpClient {

    public void get(final String url, final HttpClient.ProtoResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        if (connection.getResponseCode() / 100 != 2) {
                            callback.onFailed(HttpClient.HttpStateError.SERVER_ERROR);
                            return;
                        }
                        body = read(connection.getInputStream());
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
                    return;
                }
                callback.onSuccess(body);
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
