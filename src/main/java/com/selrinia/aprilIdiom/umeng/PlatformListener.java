/*
 * Callback trio for one sign-in: completion with user info, error, or cancel.
 */
package com.selrinia.aprilIdiom.umeng;

public interface PlatformListener {

    void onComplete(Platform platform, ThirdPartyUserInfo userInfo);

    void onError(Platform platform, Throwable throwable);

    void onCancel(Platform platform);
}
