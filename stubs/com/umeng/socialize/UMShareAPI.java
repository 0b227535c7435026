// Stand-in for Umeng's share SDK (not served here): WeChat sign-in answers with the account that a
// test or the launcher hands it through signInAs, else with an error, as when WeChat is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static Map<String, String> account;

    public static void signInAs(Map<String, String> userInfo) {
        account = userInfo == null ? null : new HashMap<>(userInfo);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // In this stub both callbacks run before this method returns, unlike Umeng, which answers
        // only after WeChat hands back the result.
        listener.onStart(platform);
        if (account == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " account signed in"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
        }
    }
}
