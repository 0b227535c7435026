/*
 * Reads and writes the user id and sign as preference strings; setting one leaves the other
 * unchanged.
 */
package com.selrinia.aprilIdiom.common;

/**
 * The logged-in user's id and sign, "" when unset.
 */
public class UserSession {

    public static String getUserId() {
        return SpUtils.getString("userId", "");
    }

    public static void setUserId(String userId) {
        SpUtils.putString("userId", userId);
    }

    public static String getSign() {
        return SpUtils.getString("sign", "");
    }

    public static void setSign(String sign) {
        SpUtils.putString("sign", sign);
    }
}
