/*
 * Decides at construction whether a splash ad runs: with the stored isShowAd flag off it goes home
 * at once, otherwise it loads an AnyThink splash ad and listens to it. Every ending path leads to
 * goHome, which starts the home screen and finishes the splash activity: load timeout, no fill, or
 * dismissal. The host calls destroy when done so the SDK object is released.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.selrinia.aprilIdiom.common.HomeNavigator;
import com.selrinia.aprilIdiom.common.SpUtils;

/**
 * Shows the splash ad when ads are on, then goes home and finishes the splash.
 */
public class SplashAd implements ATSplashAdListener {
    private final Activity activity;
    private final FrameLayout container;
    private ATSplashAd splashAd;

    public SplashAd(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
        // An absent flag counts as off, so splashAd stays null and no SDK callbacks ever arrive.
        if (!SpUtils.getBoolean("isShowAd", false)) {
            goHome();
            return;
        }
        splashAd = new ATSplashAd(activity, "YOUR_SPLASH_PLACEMENT_ID", this);
        splashAd.loadAd();
    }

    private void goHome() {
        HomeNavigator.goHome(activity);
        activity.finish();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        if (splashAd.isAdReady()) {
            splashAd.show(activity, container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        goHome();
    }

    @Override
    public void onNoAdError(AdError adError) {
        goHome();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        goHome();
    }

    public void destroy() {
        if (splashAd != null) {
            // Skipped when ads were off, since no SDK object was created then.
            splashAd.onDestory();
        }
    }
}
