/*
 * Covers MainActivity's game screen. The tests check that it loads the stored or default game URL
 * with the app's query string, and that it keeps the loading view and full-screen window flags.
 * They also cover reloading on backend code 106001, the two-press back exit, the version check's
 * update dialog, and storing the inviter from install trace data. setUp starts a backend for each
 * test; tearDown stops it and clears ShareTrace's static install data so it can't reach the next
 * test.
 */
package com.selrinia.aprilIdiom.module.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.network.RetrofitClient;
import com.selrinia.aprilIdiom.utils.GameRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;
import cn.net.shoot.sharetracesdk.ShareTrace;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The query the activity appends to every game URL it loads.
     */
    private static final String QUERY = "?platform=mg&channel=mg&entry=android_app&ver=1.5.1";
    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        ShareTrace.setInstallData(null, null);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the version check has been answered and its answer handled. */
    private void waitForVersionCheck() {
        // OkHttp counts an asynchronous call as running until its callback returns, so zero
        // running calls after the request arrived means the answer was handled.
        Dispatcher d = ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).dispatcher();
        TestSupport.waitFor(() -> backend.received("/app/init/version").size() == 1 && d.runningCallsCount() == 0);
    }

    @Test
    public void gameScreenLoadsStoredUrlAndKeepsFullScreen() {
        SpUtils.setGameUrl("http://game.example/index.html");
        MainActivity activity = start();
        WebView webView = activity.findViewById(GameRes.webViewId());
        assertEquals("http://game.example/index.html" + QUERY, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("nativeApi") instanceof JsBridge);
        View loading = activity.findViewById(GameRes.loadingViewId());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading view stays visible until the WebViewClient reports the page finished; the
        // test makes that call by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags and then regaining focus shows that a focus change re-applies full
        // screen and hidden navigation.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void code106001ReloadsDefaultGameUrl() {
        MainActivity activity = start();
        WebView webView = activity.findViewById(GameRes.webViewId());
        String url = shadowOf(webView).getLastLoadedUrl();
        // With no stored URL the activity loads a default https index.html, which is kept to
        // compare against after the reload.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/index.html" + QUERY));
        // From here on, /app/log answers with code 106001.
        backend.refuse("/app/log", 106001, "reload");
        // Loading a blank page first means the wait passes only once the app loads the original
        // URL again.
        webView.loadUrl("about:blank");
        ((JsBridge) shadowOf(webView).getJavascriptInterface("nativeApi")).callNative("report", "{\"event\":\"e\"}");
        TestSupport.waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void backTwiceLeavesTheGame() {
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the toast; a second press within two seconds
        // finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newVersionOffersDownload() {
        // The backend reports 1.6.0 while the app is 1.5.1, as in QUERY.
        backend.latestVersion = "1.6.0";
        MainActivity activity = start();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Accepting opens a view intent for the 1.6.0 APK on the backend host.
        assertEquals(backend.baseUrl() + "/download/app-1.6.0.apk", intent.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() {
        start();
        waitForVersionCheck();
        // With the answer handled and no dialog shown, an equal version offers nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void installTraceStoresInviter() {
        start();
        // Without install data the first start stores no inviter; once ShareTrace reports inviter
        // 10001, a second start stores it under shareUserId.
        assertEquals("", SpUtils.getString("shareUserId", ""));
        ShareTrace.setInstallData("10001", "ch");
        start();
        assertEquals("10001", SpUtils.getString("shareUserId", ""));
    }
}
