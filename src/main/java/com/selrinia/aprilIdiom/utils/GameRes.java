/*
 * Gives the game screen's layout id and its WebView and loading-view ids, so callers avoid
 * importing R.
 */
package com.selrinia.aprilIdiom.utils;

import com.selrinia.idiomHouse.R;

/**
 * The game screen's layout and views.
 */
public class GameRes {

    public static int layoutId() {
        return R.layout.activity_game;
    }

    public static int webViewId() {
        return R.id.game_web_view;
    }

    public static int loadingViewId() {
        return R.id.game_loading;
    }
}
