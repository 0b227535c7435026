/*
 * Builds a JavaScript call and runs it in the game WebView on the main thread; it does nothing
 * when no WebView has been set.
 */
package com.selrinia.aprilIdiom.helper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.selrinia.aprilIdiom.utils.WebViewManager;

import org.json.JSONObject;

/**
 * Calls a function of the game page: function(action, param), both as JavaScript strings.
 */
public class EventReporter {

    public static void report(String function, String action, String param) {
        // quote wraps each argument and escapes its quotes, so function cb, action go and param
        // a"b give cb("go","a\"b"). The function name is inserted as is.
        final String script = function + "(" + JSONObject.quote(action) + "," + JSONObject.quote(param) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView webView = WebViewManager.getWebView();
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }
}
