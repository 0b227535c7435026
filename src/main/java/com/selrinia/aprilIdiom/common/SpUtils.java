/*
 * Wraps one private preferences file with typed getters and setters, plus named accessors for the
 * game URL, API host and share URL. Each call fetches the preferences anew from the application
 * context, so nothing here works before MyApplication.onCreate. Writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.selrinia.aprilIdiom.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrinia.aprilIdiom.application.MyApplication;

/**
 * The app's one preferences file.
 */
public class SpUtils {

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences("idiom_house", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean hasGameUrl() {
        // An unset game URL reads as "", so this stays false until setGameUrl stores a non-empty
        // value.
        return !StringUtils.isEmpty(getGameUrl());
    }

    public static String getGameUrl() {
        return getString("gameUrl", "");
    }

    public static void setGameUrl(String url) {
        putString("gameUrl", url);
    }

    public static String getApiHost() {
        return getString("apiHost", "");
    }

    public static void setApiHost(String host) {
        putString("apiHost", host);
    }

    public static String getSharedUrl() {
        return getString("sharedUrl", "");
    }

    public static void setSharedUrl(String url) {
        putString("sharedUrl", url);
    }
}
