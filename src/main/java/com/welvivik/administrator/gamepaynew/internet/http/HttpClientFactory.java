/*
 * Builds a new Apache HttpClient on every call. Its default request config supplies the timeouts
 * for any request that does not set its own.
 */
package com.welvivik.administrator.gamepaynew.internet.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * 创建HttpClient, 连接与读取超时各30秒
 */
public class HttpClientFactory {
    public static HttpClient createHttpClient() {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(30000).setSocketTimeout(30000).build();
        return HttpClients.custom().setDefaultRequestConfig(config).build();
    }
}
