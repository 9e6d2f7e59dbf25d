// Stand-in for the OkGo library: a request run on one shared OkHttpClient, callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final List<Call> PENDING = new ArrayList<>();
    protected String url;
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Tags match by identity, so an equal but distinct object cancels nothing, while OkGo compares
     * them with equals; PENDING holds only calls not yet delivered.
     */
    public static void cancelTag(Object tag) {
        synchronized (PENDING) {
            for (Call call : PENDING) {
                if (call.request().tag() == tag) {
                    call.cancel();
                }
            }
        }
    }

    protected abstract okhttp3.Request.Builder builder(okhttp3.Request.Builder b);

    /** The URL with scheme, host and port taken from the system property "okgo.base" when it is set. */
    public HttpUrl httpUrl() {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        String base = System.getProperty("okgo.base");
        HttpUrl b = base == null ? null : HttpUrl.parse(base);
        if (u != null && b != null) {
            // OkGo has no such redirect; only scheme, host and port change, so the path and query
            // still come from url.
            u = u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
        }
        return u;
    }

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpUrl u = httpUrl();
        if (u == null) {
            deliver(handler, null, callback, -1, null, false);
            return;
        }
        okhttp3.Request req = builder(new okhttp3.Request.Builder().url(u).tag(tag)).build();
        Call newCall = CLIENT.newCall(req);
        synchronized (PENDING) {
            PENDING.add(newCall);
        }
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, call, callback, -1, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    T body = callback.convertResponse(response);
                    deliver(handler, call, callback, response.code(), body, response.isSuccessful());
                } catch (Throwable e) {
                    deliver(handler, call, callback, -1, null, false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler handler, final Call call, final Callback<T> callback, int code, T body, final boolean ok) {
        final Response<T> r = new Response<>(code, body);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    synchronized (PENDING) {
                        PENDING.remove(call);
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                }
                try {
                    if (ok) {
                        callback.onSuccess(r);
                    } else {
                        callback.onError(r);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
