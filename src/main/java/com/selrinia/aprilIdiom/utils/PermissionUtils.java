/*
 * Decides which start-up permission to ask for, asks for it, and logs the outcome.
 * READ_PHONE_STATE is returned only when it is neither granted nor recorded as asked. Recording is
 * left to the caller through PrivacyManager.onPermissionRequest.
 */
package com.selrinia.aprilIdiom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.privacy.consent.PrivacyManager;

import java.util.Arrays;

public class PermissionUtils {

    /**
     * The start-up permissions still to ask, or null: they are asked once only.
     */
    public static String[] getRequiredPermissions() {
        if (PrivacyManager.isPermissionRequested()
                || MyApplication.getAppContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Null, not an empty array, means there is nothing to ask, so callers must check for
            // null before requesting.
            return null;
        }
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Uses the platform's runtime permission request, which exists from API level 23.
        activity.requestPermissions(permissions, requestCode);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.log("permissions " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
