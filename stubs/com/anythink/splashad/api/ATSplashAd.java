// Stand-in for the AnyThink ad SDK (not served here): splash ad that loads a blank ad at once.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdInfo readyAd;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        String errorCode = ATSDK.stubLoadErrorCode;
        if (errorCode != null) {
            readyAd = null;
            if (listener != null) {
                listener.onNoAdError(new AdError(errorCode, "Stand-in splash load failed"));
            }
            return;
        }
        readyAd = new ATAdInfo(placementId, null);
        if (listener != null) {
            listener.onAdLoaded(false);
        }
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = readyAd;
        if (info == null) {
            return;
        }
        readyAd = null;
        if (container != null) {
            container.addView(new View(activity), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (listener != null) {
            listener.onAdShow(info);
        }
        // In this stub the ad is dismissed on the next main-looper turn, unlike the AnyThink
        // splash, which stays up until its countdown ends or the user skips it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo());
                }
            }
        });
    }

    public void onDestory() {
        listener = null;
    }
}
