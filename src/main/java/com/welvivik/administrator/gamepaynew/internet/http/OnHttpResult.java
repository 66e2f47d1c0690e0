/*
 * Callbacks for HttpUtil requests: parser runs on the worker thread, while onDecode and onSucceed
 * run on the main thread.
 */
package com.welvivik.administrator.gamepaynew.internet.http;

public interface OnHttpResult {
    JsonResult parser(String result);
    void onSucceed(JsonResult result);
    void onFailed(String error);
    void onDecode();

}
