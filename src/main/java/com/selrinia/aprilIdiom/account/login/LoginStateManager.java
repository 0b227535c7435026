/*
 * Process-wide singleton that writes the bound WeChat account's fields to preferences; each call
 * overwrites all five earlier values.
 */
package com.selrinia.aprilIdiom.account.login;

import com.selrinia.aprilIdiom.common.SpUtils;

/**
 * The WeChat account bound to the user.
 */
public class LoginStateManager {

    private static final LoginStateManager instance = new LoginStateManager();

    public static LoginStateManager getInstance() {
        return instance;
    }

    public void saveLogin(String openId, int type, String token, String unionId, boolean bound) {
        SpUtils.putString("wx_openId", openId);
        // The type is stored as text, so a reader has to parse it back to an int.
        SpUtils.putString("wx_type", String.valueOf(type));
        SpUtils.putString("wx_token", token);
        SpUtils.putString("wx_unionId", unionId);
        SpUtils.putBoolean("wx_bound", bound);
    }
}
