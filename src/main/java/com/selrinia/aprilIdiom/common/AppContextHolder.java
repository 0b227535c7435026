/*
 * Plain static slots that other classes fill; activity stays null until some screen assigns it.
 */
package com.selrinia.aprilIdiom.common;

import android.app.Activity;
import android.content.Context;

/**
 * The application context, and the game activity that the ads and the bridge work on.
 */
public class AppContextHolder {

    public static Activity activity;

    public static Context appContext;
}
