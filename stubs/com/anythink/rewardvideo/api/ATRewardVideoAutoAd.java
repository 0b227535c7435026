// Stand-in for the AnyThink ad SDK (not served here): reward video auto-loading; loads blank ads at once.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAutoAd {
    private static final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    private static final Map<String, ATAdInfo> cachedAds = new HashMap<>();

    private ATRewardVideoAutoAd() {
    }

    public static void setLocalExtra(String placementId, Map<String, Object> extra) {
        localExtras.put(placementId, extra);
    }

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (String id : placementIds) {
            String errorCode = ATSDK.stubLoadErrorCode;
            if (errorCode != null) {
                cachedAds.remove(id);
                if (listener != null) {
                    listener.onRewardVideoAutoLoadFail(id,
                            new AdError(errorCode, "Stand-in reward video load failed"));
                }
                continue;
            }
            // In this stub each load completes at once inside init, with no request, unlike
            // AnyThink, which loads in the background and calls back later.
            cachedAds.put(id, new ATAdInfo(id, localExtras.get(id)));
            if (listener != null) {
                listener.onRewardVideoAutoLoaded(id);
            }
        }
    }

    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        List<ATAdInfo> result = new ArrayList<>();
        ATAdInfo info = cachedAds.get(placementId);
        if (info != null) {
            result.add(info);
        }
        return result;
    }
}
