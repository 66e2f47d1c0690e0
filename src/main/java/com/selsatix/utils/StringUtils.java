/*
 * Null-safe checks in which null or whitespace-only text counts as blank.
 */
package com.selsatix.utils;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
