/*
 * Holds shared constant key strings in one place: one labelled for MD5 encryption and two for DES.
 */
package com.welvivik.administrator.gamepaynew.util.codeutil;

/**
 * 基本參數配置
 */

public class CodeConfig {
    /**
     * 加密的密鑰
     */
    public static final String MDE_KEY = "YOUR_MD5_KEY";

    public static final String DES_KEY1="12345678";

    public static final String DES_KEY2="12345678";
}
