/*
 * Shared fallbacks for sign-in outcomes: an error is only logged, while a cancel is logged and
 * also shown as a toast.
 */
package com.selrinia.aprilIdiom.umeng;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.common.LogUtils;

/**
 * What a sign-in does when the platform fails or the user cancels.
 */
public class PlatformCallbacks {

    public static void onError(PlatformListener listener, Platform platform, Throwable throwable) {
        LogUtils.log(platform + " sign-in failed: " + throwable);
    }

    public static void onCancel(PlatformListener listener, Platform platform) {
        LogUtils.log(platform + " sign-in cancelled");
        ToastUtils.show("授权取消");
    }
}
