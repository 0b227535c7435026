// Stand-in for the AnyThink ad SDK (not served here): info about a loaded (blank) ad.
package com.anythink.core.api;

import java.util.Map;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final Map<String, Object> localExtra;

    public ATAdInfo(String topOnPlacementId, Map<String, Object> localExtra) {
        this.topOnPlacementId = topOnPlacementId;
        this.localExtra = localExtra;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getNetworkPlacementId() {
        return "blank-" + topOnPlacementId;
    }

    /**
     * These fixed zero values hold for every ad in this stub, unlike AnyThink, which reports those
     * of the network that filled it.
     */
    public int getNetworkFirmId() {
        return 0;
    }

    public double getEcpm() {
        return 0.0;
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    @Override
    public String toString() {
        return "ATAdInfo{topOnPlacementId=" + topOnPlacementId
                + ", networkPlacementId=" + getNetworkPlacementId() + "}";
    }
}
