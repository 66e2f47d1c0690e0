/*
 * Callback pair receiving either a response body or an error text.
 */
package com.welvivik.administrator.gamepaynew.internet.okhttp1;

/**
 * OkHttp请求回调
 */

public interface OkHttpHandler {
    abstract void onSucceed(String result);

    abstract void onFailed(String error);
}
