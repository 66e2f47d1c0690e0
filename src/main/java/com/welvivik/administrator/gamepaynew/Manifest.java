package com.welvivik.administrator.gamepaynew;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welvivik.administrator.gamepaynew.permission.JPUSH_MESSAGE";
    }
}
