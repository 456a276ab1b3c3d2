package com.common.sns.callback;

/**
 * On the main thread: the response body as a String, or why the request failed.
 */
public interface HttpCallback {
    void onSuccess(Object obj);

    void onFail(Object obj);
}
