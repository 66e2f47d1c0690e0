/*
 * Holds customer-service contact strings, with getters only, so nothing in this class changes them
 * after construction. Field names match the JSON keys.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.found;

/**
 * 客服联系方式, 各项为逗号分隔的列表
 * {"Phone":"400-000-0000","QQ":"10000","WX":"kefu"}
 */
public class Customer {
    private String Phone;
    private String QQ;
    private String WX;

    public Customer() {
    }

    public String getPhone() {
        return Phone;
    }

    public String getQQ() {
        return QQ;
    }

    public String getWX() {
        return WX;
    }
}
