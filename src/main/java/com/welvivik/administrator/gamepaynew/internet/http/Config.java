/*
 * Holds only an empty nested Method class, with no constants or behavior.
 */
package com.welvivik.administrator.gamepaynew.internet.http;

public class Config {

    public static final class Method {
    }
}
