/*
 * Reads the build's channel name from the manifest meta-data, falling back to an empty string.
 */
package com.selrinia.aprilIdiom.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /**
     * The manifest's meta-data "CHANNEL", or "" when it is absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed, because a manifest with no meta-data gives a null bundle.
            // String.valueOf also turns a numeric value into text.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logThrowable(e);
        }
        return "";
    }
}
