/*
 * Null-tolerant string checks: null counts as empty, and two nulls count as equal.
 */
package com.selrinia.aprilIdiom.common;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
