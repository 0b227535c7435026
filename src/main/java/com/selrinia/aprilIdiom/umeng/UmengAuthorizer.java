/*
 * Asks Umeng's share API for the WeChat user's profile and forwards each result to the listener,
 * tagged with the caller's platform.
 */
package com.selrinia.aprilIdiom.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Signs in through Umeng's share SDK and hands on the platform's user info.
 */
public class UmengAuthorizer {

    public static void authorize(Activity activity, final Platform platform, final PlatformListener listener) {
        // SHARE_MEDIA.WEIXIN is fixed, so the platform argument only labels the callbacks and
        // never chooses the provider.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // A null data map reaches the listener as null user info, not an empty object, so
                // onComplete must check for it.
                listener.onComplete(platform, data == null ? null : new ThirdPartyUserInfo(data));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                listener.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                listener.onCancel(platform);
            }
        });
    }
}
