// Stand-in for the AnyThink ad SDK (not served here): SDK entry point with a test switch for load failures.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;

public class ATSDK {
    /** When set (e.g. "4001"), every ad load fails at once with an AdError carrying this code. */
    public static String stubLoadErrorCode;

    private static boolean inited;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        // The stand-in writes no network log.
    }

    public static void integrationChecking(Context context) {
        // Nothing to check in the stand-in.
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        if (callback != null) {
            callback.deviceInfo("Test device: " + Build.MANUFACTURER + " " + Build.MODEL);
        }
    }

    /**
     * This stub only sets the flag and ignores appId and appKey, unlike the AnyThink SDK, which
     * initialises with them.
     */
    public static void init(Context context, String appId, String appKey) {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
