/*
 * Starts screens: the home activity from a given activity, or an outside viewer for a URL.
 */
package com.selrinia.aprilIdiom.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selrinia.aprilIdiom.module.main.MainActivity;

public class HomeNavigator {

    public static void goHome(Activity activity) {
        // The caller is not finished here; SplashAd finishes itself afterwards.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Opens the page in the browser; the title names it in the log.
     */
    public static void openWebPage(Context context, String url, String title) {
        LogUtils.log("open " + title + ": " + url);
        // ACTION_VIEW lets the system pick the handler; if none accepts the URL, startActivity
        // throws.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
