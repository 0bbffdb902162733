/*
 * A blankness test in which null, empty and whitespace-only strings all count as blank.
 */
package com.veltedex.ppm.utils.shared;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 非 null 且去掉首尾空白后不为空
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
