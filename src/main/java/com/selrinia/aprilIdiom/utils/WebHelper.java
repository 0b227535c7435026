/*
 * Remembers the game activity in a static field, so resume can reapply immersive mode to it.
 */
package com.selrinia.aprilIdiom.utils;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the game full screen.
 */
public class WebHelper {

    private static Activity activity;

    public static void attach(Activity gameActivity) {
        activity = gameActivity;
    }

    /**
     * Hides the system bars of the attached activity.
     */
    public static void resume() {
        if (activity == null) {
            return;
        }
        // Sticky immersive mode lets bars swiped into view hide again by themselves; each call to
        // resume repeats the setting.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
