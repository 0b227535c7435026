/*
 * Saves an ad-limit code in preferences under adLimitCode_ plus the placement id, replacing any
 * earlier value for that placement.
 */
package adlimit;

import com.selrinia.aprilIdiom.common.SpUtils;

/**
 * The server's ad-limit code, kept per placement.
 */
public class AdLimitStore {

    public static void save(String adLimitCode, String adsenseId) {
        SpUtils.putString("adLimitCode_" + adsenseId, adLimitCode);
    }
}
