/*
 * Keeps the screen on for as long as the activity's window is visible.
 */
package com.selrinia.aprilIdiom.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
