// Stand-in for the OkGo library: the request callback; all but convertResponse run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /**
     * Never called by this Request, which has no cache; OkGo calls it on cache hits.
     */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Runs on the network thread: turns the HTTP response into the body. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
