// Stand-in for okhttputils' GET builder (com.zhy.http.okhttp, not served), over okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Keeps only url and tag; okhttputils also takes params and headers.
 */
public class GetBuilder {
    private final OkHttpClient client;
    private String url;
    private Object tag;

    public GetBuilder(OkHttpClient client) {
        this.client = client;
    }

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(client, new Request.Builder().url(url).tag(tag).get().build());
    }
}
