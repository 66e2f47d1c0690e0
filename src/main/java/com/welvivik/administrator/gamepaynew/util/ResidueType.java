package com.welvivik.administrator.gamepaynew.util;

/**
 * Keys read and written through SPUtil.getResidueTime and setResidueTime.
 */
public enum ResidueType {

    LOGIN,//登录倒计时
    CHANGE_PHONE,//切换倒计时
    LOGIN_RECORD_TIME,//登录的时间戳
    CHANGE_PHONE_RECORD_TIME;//切换按钮的时间戳

}
