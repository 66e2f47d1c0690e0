/*
 * Four fixed constants; declaration order sets each one's ordinal().
 */
package com.welvivik.administrator.gamepaynew;

/**
 * 添加游戏帐号类型，注册添加、重置添加、付款添加、链接添加
 */
public enum  AddType {
    REGISTER,
    RESET,
    PAY,
    INJECTION,
}
