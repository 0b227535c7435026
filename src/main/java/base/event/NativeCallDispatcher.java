/*
 * Routes page actions that touch the UI onto the main thread. dispatch may be called from any
 * thread: it posts a Runnable to the main looper, which compares the action name against a fixed
 * set. One BannerAdManager and one InterstitialAdTracker serve the whole process, so a closeBanner
 * reaches the banner that an earlier showBanner loaded. Unknown actions are dropped without a
 * trace.
 */
package base.event;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.wechat.WechatLogin;

import org.json.JSONObject;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdTracker;

/**
 * The page's actions that need the main thread; the others go to ActionHandler.
 */
public class NativeCallDispatcher {

    private static final BannerAdManager bannerAdManager = new BannerAdManager();

    private static final InterstitialAdTracker interstitialAdTracker = new InterstitialAdTracker();

    public static void dispatch(final String action, final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("login".equals(action)) {
                    WechatLogin.getInstance().autoLogin();
                } else if ("bindWeChat".equals(action)) {
                    // optString gives "" and optInt gives 0 for missing keys, so a partial payload
                    // still reaches bindWeChat.
                    WechatLogin.getInstance().bindWeChat(json.optString("openId"), json.optInt("type"),
                            json.optString("token"), json.optString("unionId"));
                } else if ("share".equals(action)) {
                    // AppContextHolder.activity must be set; it is read when the Runnable runs,
                    // not when dispatch is called.
                    AppContextHolder.activity.startActivity(new Intent(AppContextHolder.activity, ShareActivity.class));
                } else if ("showBanner".equals(action)) {
                    bannerAdManager.loadBanner(json.optString("placementId"));
                } else if ("closeBanner".equals(action)) {
                    bannerAdManager.close();
                } else if ("showInterstitial".equals(action)) {
                    interstitialAdTracker.show();
                }
            }
        });
    }
}
