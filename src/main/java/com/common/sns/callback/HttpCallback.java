package com.common.sns.callback;

/**
 * Answer of HttpManager.request, on the main thread: the response body as a String, or the
 * reason the request failed.
 */
public interface HttpCallback {
    void onSuccess(Object obj);

    void onFail(Object obj);
}
