// Stand-in for the AnyThink ad SDK (not served here): interstitial auto-loading; loads blank ads at once.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitialAutoAd {
    private static ATInterstitialAutoLoadListener loadListener;
    private static final Map<String, ATAdInfo> readyAds = new HashMap<>();

    private ATInterstitialAutoAd() {
    }

    public static void init(Context context, String[] ids, ATInterstitialAutoLoadListener listener) {
        loadListener = listener;
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            load(id);
        }
    }

    public static void addPlacementId(String... ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            if (loadListener != null && !readyAds.containsKey(id)) {
                load(id);
            }
        }
    }

    public static boolean isAdReady(String placementId) {
        return readyAds.containsKey(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        ATAdInfo info = readyAds.remove(placementId);
        if (info == null) {
            return;
        }
        if (listener != null) {
            // Only the show callback fires, and no ad appears on screen, so onInterstitialAdClose
            // never comes, unlike AnyThink, which calls it when the user closes the ad.
            listener.onInterstitialAdShow(info);
        }
        // Auto-load: the next ad for this placement loads right after the show.
        load(placementId);
    }

    private static void load(String placementId) {
        String errorCode = ATSDK.stubLoadErrorCode;
        if (errorCode != null) {
            readyAds.remove(placementId);
            if (loadListener != null) {
                loadListener.onInterstitialAutoLoadFail(placementId,
                        new AdError(errorCode, "Stand-in interstitial load failed"));
            }
            return;
        }
        readyAds.put(placementId, new ATAdInfo(placementId, null));
        if (loadListener != null) {
            loadListener.onInterstitialAutoLoaded(placementId);
        }
    }
}
