/*
 * Checks whether a string has the shape of a mainland mobile number.
 */
package com.welvivik.administrator.gamepaynew.util;

/**
 * 手机号校验
 */
public class PhoneNumUtil {
    private static PhoneNumUtil ourInstance = new PhoneNumUtil();

    public static PhoneNumUtil getInstance() {
        return ourInstance;
    }

    private PhoneNumUtil() {
    }

    /**
     * 中国大陆手机号: 11位, 以13-19开头
     */
    public boolean isMobileNO(String phone) {
        // Needs exactly 11 digits, starting with 1 and then a digit from 3 to 9. Null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
