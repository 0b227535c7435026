// Stand-in for the AnyThink ad SDK (not served here): interstitial handle for readiness checks.
package com.anythink.interstitial.api;

import android.content.Context;

public class ATInterstitial {
    private final String placementId;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ATInterstitialAutoAd.isAdReady(placementId);
    }
}
