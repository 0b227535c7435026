// Replacement for the mia commons library (not served here): screen width and system colours.
package com.mia.commons.util;

import android.content.Context;
import android.content.res.Resources;

public class UiUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(int colorResId) {
        return Resources.getSystem().getColor(colorResId, null);
    }
}
