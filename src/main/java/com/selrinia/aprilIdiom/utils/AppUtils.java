/*
 * Reads the installed package's versionName through the application context.
 */
package com.selrinia.aprilIdiom.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selrinia.aprilIdiom.application.MyApplication;

public class AppUtils {

    /**
     * The manifest's versionName.
     */
    public static String getAppVersion() {
        Context context = MyApplication.getAppContext();
        try {
            // A failed package lookup yields "" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
