// Stand-in for the OkGo library: the outcome handed to callbacks (code -1 and body null on a network failure).
package com.lzy.okgo.model;

public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
