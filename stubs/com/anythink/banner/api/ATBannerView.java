// Stand-in for the AnyThink ad SDK (not served here): banner view that loads a blank grey ad at once.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * This stub adds a grey view and calls onBannerLoaded and onBannerShow before returning, and
     * it never fires the auto-refresh callbacks, unlike the AnyThink banner, which loads over the
     * network and reports later.
     */
    public void loadAd() {
        String errorCode = ATSDK.stubLoadErrorCode;
        if (errorCode != null) {
            if (listener != null) {
                listener.onBannerFailed(new AdError(errorCode, "Stand-in banner load failed"));
            }
            return;
        }
        ATAdInfo info = new ATAdInfo(placementId, null);
        View blank = new View(getContext());
        blank.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(blank, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
