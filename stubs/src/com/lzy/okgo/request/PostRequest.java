// Stand-in for the OkGo library: a POST request with a JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder builder(okhttp3.Request.Builder b) {
        return b.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
    }
}
