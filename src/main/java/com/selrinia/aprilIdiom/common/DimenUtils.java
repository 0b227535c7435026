/*
 * Static display metrics copied once by init; until init runs, density is 0 and dpToPx returns 0.
 */
package com.selrinia.aprilIdiom.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display figures, filled once from the display at start.
 */
public class DimenUtils {

    public static int dpi;

    public static float density;

    public static int screenWidth;

    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dpi = metrics.densityDpi;
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28 px.
        return (int) (dp * density + 0.5f);
    }
}
