package com.welvivik.administrator.gamepaynew.internet.okhttp1;

/**
 * Okhttp请求结果
 */

public interface Result {
}
