/*
 * Keeps two preference flags that start false; these methods can only set them, never clear them.
 */
package com.selrinia.aprilIdiom.privacy.consent;

import com.selrinia.aprilIdiom.common.SpUtils;

/**
 * The user's consent to the agreements, and whether the start-up permissions were asked.
 */
public class PrivacyManager {

    public static boolean isAgreed() {
        return SpUtils.getBoolean("privacy_agreed", false);
    }

    public static void setAgreed() {
        SpUtils.putBoolean("privacy_agreed", true);
    }

    /**
     * Once recorded, PermissionUtils no longer asks for start-up permissions, whether or not the
     * user granted them.
     */
    public static void onPermissionRequest() {
        SpUtils.putBoolean("permission_requested", true);
    }

    public static boolean isPermissionRequested() {
        return SpUtils.getBoolean("permission_requested", false);
    }
}
