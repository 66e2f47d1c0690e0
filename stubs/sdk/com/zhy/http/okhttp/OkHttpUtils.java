// Stand-in for okhttputils (com.zhy.http.okhttp, not served): a small builder facade over okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;

    public OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
        synchronized (OkHttpUtils.class) {
            instance = this;
        }
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            new OkHttpUtils(null);
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder(getInstance().client);
    }

    /**
     * In this stub postString is an instance method reached through getInstance(), unlike
     * okhttputils, where it is static like get().
     */
    public PostStringBuilder postString() {
        return new PostStringBuilder(client);
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
