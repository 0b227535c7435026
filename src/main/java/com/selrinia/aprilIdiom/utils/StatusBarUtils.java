/*
 * Caches the status bar height in a static field and makes the bar transparent.
 */
package com.selrinia.aprilIdiom.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;

public class StatusBarUtils {

    public static int statusBarHeight;

    /**
     * Reads the status bar's height and lets the window's background show through it.
     */
    public static void setupStatusBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing; statusBarHeight then keeps its
        // previous value, which is 0 at first.
        if (id > 0) {
            statusBarHeight = res.getDimensionPixelSize(id);
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
