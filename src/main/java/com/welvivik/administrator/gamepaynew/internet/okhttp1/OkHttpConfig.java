/*
 * Holds the address constants for requests. SERVER is the gamepay.server system property if set,
 * otherwise DEAL followed by HOST_NAME, read once when the class loads. Every other address is
 * SERVER plus a fixed path, and the page addresses end in id= so callers append an item id.
 */
package com.welvivik.administrator.gamepaynew.internet.okhttp1;

/**
 * 项目中的配置
 */
public class OkHttpConfig {
    // 域名尾部不带反斜杠
    public static final String DEAL = "https://";
    public static final String HOST_NAME="api.play.service.example";
    public static final String METHODE="/API/Values/Get?";

    // 服务器(协议+域名), 系统属性 gamepay.server 可指向本地服务器
    public static final String SERVER = System.getProperty("gamepay.server", DEAL + HOST_NAME);
    public static final String BASE_URL = SERVER + METHODE;
    public static final String ACTIVITY_ITEM = SERVER + "/apppage/ActivityContent.aspx?id=";
    public static final String CHOOSE_ITEM = SERVER + "/apppage/RecommendContent.aspx?id=";
    public static final String HELP = SERVER + "/apppage/HelpInfocontent.aspx.aspx?id=";
    public static final String NEWS_ITEM = SERVER + "/apppage/NewsContent.aspx?id=";
}
