/*
 * Checks that each action the game page sends through the nativeApi bridge reaches its handler:
 * opening the share screen, posting logs, answering ad cache queries, showing and closing banners,
 * and logging in. It also checks that bad parameters are tolerated. A third test checks that
 * callClient turns a name and data into a script call on the page. UMShareAPI's sign-in stub is
 * static, so tearDown resets it.
 */
package com.selrinia.aprilIdiom.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.utils.GameRes;
import com.selrinia.idiomHouse.R;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private BackendStandIn backend;
    private MainActivity activity;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(GameRes.webViewId());
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("nativeApi");
    }

    @After
    public void tearDown() {
        backend.stop();
        UMShareAPI.signInAs(null);
    }

    @Test
    public void pageActionsReachTheirHandlers() {
        bridge.callNative("share", "");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The page's extraInfo arrives at /app/log as the reason field.
        bridge.callNative("report", "{\"event\":\"levelUp\",\"extraInfo\":\"lv3\"}");
        TestSupport.waitFor(() -> backend.received("/app/log").size() == 1);
        assertEquals("lv3", backend.received("/app/log").get(0).get("reason"));

        bridge.callNative("getAdCacheInfo", "");
        // Only the call's name is checked here, not the cache contents.
        TestSupport.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("callClient(\"getAdCacheInfo\","));

        ViewGroup banner = activity.findViewById(R.id.banner_container_primary);
        bridge.callNative("showBanner", "{\"placementId\":\"b6476bea1ce5d9\"}");
        // A banner counts as shown only when its view is added and its container is visible;
        // closing must undo both.
        TestSupport.waitFor(() -> banner.getChildCount() == 1 && banner.getVisibility() == View.VISIBLE);
        bridge.callNative("closeBanner", "");
        TestSupport.waitFor(() -> banner.getChildCount() == 0 && banner.getVisibility() == View.GONE);

        // The stubbed sign-in returns this openid, which the app must send to /app/login as
        // openId.
        UMShareAPI.signInAs(Collections.singletonMap("openid", "wx-1"));
        bridge.callNative("login", "");
        TestSupport.waitFor(() -> backend.received("/app/login").size() == 1);
        assertEquals("wx-1", backend.received("/app/login").get(0).get("openId"));
    }

    @Test
    public void badParamsDoNotCrash() {
        // Each action gets both malformed JSON and null; any exception thrown by callNative fails
        // the test.
        for (String action : new String[]{"report", "bindWeChat", "showBanner", "closeBanner", "unknown"}) {
            bridge.callNative(action, "not json");
            bridge.callNative(action, null);
        }
        // After all the bad calls, at least two reports must still reach /app/log.
        TestSupport.waitFor(() -> backend.received("/app/log").size() >= 2);
    }

    @Test
    public void callClientCallsThePage() throws Exception {
        // A null argument reaches the page as an empty string.
        JsBridge.callClient("loginFail", null);
        TestSupport.waitFor(() -> "callClient(\"loginFail\",\"\")".equals(shadowOf(webView).getLastEvaluatedJavascript()));
        // A JSON object is serialised and passed as one quoted JavaScript string, so its inner
        // quotes arrive escaped.
        JsBridge.callClient("loginComplete", new JSONObject().put("userId", 7));
        TestSupport.waitFor(() -> "callClient(\"loginComplete\",\"{\\\"userId\\\":7}\")".equals(shadowOf(webView).getLastEvaluatedJavascript()));
    }
}
