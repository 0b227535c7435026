/*
 * Configures the game WebView, keeps it in a static field for EventReporter, and loads the URL.
 */
package com.selrinia.aprilIdiom.utils;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewManager {

    private static WebView webView;

    public static void initWebView(WebView view, String url, final View loadingView) {
        webView = view;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The loading view is hidden when any page finishes, including redirects and later
        // navigations, and is never shown again here.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }
        });
        view.loadUrl(url);
    }

    public static WebView getWebView() {
        return webView;
    }
}
