package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response: the converted body (null on error) and the HTTP code
 * (-1 when no answer came).
 */
public class Response<T> {
    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
