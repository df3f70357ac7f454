/*
 * Blank checks in which null and whitespace-only strings count as blank.
 */
package com.prirovia.model.util;

/**
 * 字符串工具
 */
public class StringUtil {
    private StringUtil(){}

    /**
     * null、空串或只有空白为true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null gives false here.
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
