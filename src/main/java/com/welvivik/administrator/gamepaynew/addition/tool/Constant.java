package com.welvivik.administrator.gamepaynew.addition.tool;

/*
 * 常量
 */

public class Constant {
//    app缓存保存路径
    public static final String APP_SAVE = "ZMW";
//    日志保存文件名
    public static final String LOG_FILE = "log";
//    拍照保存目录名
    public static final String CAMERA = "camera" ;
}
