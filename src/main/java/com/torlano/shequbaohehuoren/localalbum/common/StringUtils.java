/*
 * Null-safe emptiness test for strings; a string of only spaces counts as not empty.
 */
package com.torlano.shequbaohehuoren.localalbum.common;

public class StringUtils {

    /**
     * 字符串为null或长度为0
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
