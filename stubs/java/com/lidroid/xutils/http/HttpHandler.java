/* Stand-in for xUtils 2 (not served by any registry): a running request that can be cancelled. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpHandler<T> {

    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** Stops further callbacks and calls onCancelled before returning; a partial file stays. */
    public void cancel() {
        cancelled = true;
        callBack.onCancelled();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
