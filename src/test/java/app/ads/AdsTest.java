/*
 * Drives banner, interstitial and reward-video ads through the game's JavaScript bridge in a
 * Robolectric MainActivity, then checks the ad reports that reach the backend's /app/ad/log. setUp
 * gives each test a fresh backend and activity. The helpers wait for a number of reports, pick one
 * report by placement and status, or list statuses sorted as text. Static SDK stubs such as
 * ATSDK.stubLoadErrorCode are shared across tests, so tearDown clears them before stopping the
 * backend.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.common.ViewIds;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.utils.GameRes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private BackendStandIn backend;
    private MainActivity main;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        // Set before the activity is built, so every ad report carries this user id, as
        // bannerPlacementsAndReportFields checks.
        UserSession.setUserId("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(GameRes.webViewId());
        // The bridge is fetched from the WebView under the name the page uses, so tests call it
        // just as the page would.
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("nativeApi");
    }

    @After
    public void tearDown() {
        ATSDK.stubLoadErrorCode = null;
        backend.stop();
    }

    /**
     * Waits, up to the waitFor deadline, for at least n reports, then returns every report
     * received so far, which may be more than n.
     */
    private List<Map<String, String>> logs(int n) {
        TestSupport.waitFor(() -> backend.received("/app/ad/log").size() >= n);
        return backend.received("/app/ad/log");
    }

    /**
     * Returns the first report that matches both placement and status; on failure the message
     * lists every report that did arrive.
     */
    private Map<String, String> find(List<Map<String, String>> logs, String adsenseId, String status) {
        for (Map<String, String> log : logs) {
            if (adsenseId.equals(log.get("adsenseId")) && status.equals(log.get("status"))) return log;
        }
        throw new AssertionError("no report " + adsenseId + " " + status + " in " + logs);
    }

    private String statuses(List<Map<String, String>> logs, String key, String value) {
        List<String> statuses = new ArrayList<>();
        for (Map<String, String> log : logs) {
            if (value.equals(log.get(key))) statuses.add(log.get("status"));
        }
        // Statuses sort as strings, so 1, 3, 8 and 10 come out as [1, 10, 3, 8]; the expected
        // strings in the tests follow this order.
        Collections.sort(statuses);
        return statuses.toString();
    }

    /**
     * Shows a banner from the page and waits for its container to become visible; exactly one ad
     * view must then sit inside it.
     */
    private ViewGroup banner(String placementId, int containerId) {
        bridge.callNative("showBanner", "{\"placementId\":\"" + placementId + "\"}");
        ViewGroup container = main.findViewById(containerId);
        TestSupport.waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertEquals(1, container.getChildCount());
        return container;
    }

    @Test
    public void adsFromBridge() {
        RewardVideoManager.getInstance().init(main);
        ViewGroup container = banner("b6476bea1ce5d9", ViewIds.getBannerContainerPrimary());
        bridge.callNative("closeBanner", "");
        TestSupport.waitFor(() -> container.getVisibility() == View.GONE);
        // Closing removes the ad view as well as hiding the container.
        assertEquals(0, container.getChildCount());
        bridge.callNative("showInterstitial", "");
        bridge.callNative("getAdCacheInfo", "");
        // interstitial load 1,3; banner 1,3,8,10; interstitial show 8 and its reload 1,3
        List<Map<String, String>> logs = logs(9);
        // The banner's status 10 report must be present, and the interstitial's status 8 report
        // carries its placement id prefixed with blank- as its ad code id.
        find(logs, "b6476bea1ce5d9", "10");
        assertEquals("blank-b1eoj7lm974r6i", find(logs, "b1eoj7lm974r6i", "8").get("adCodeId"));
        // The page's answer to getAdCacheInfo must name the reward video's ad code.
        TestSupport.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript())
                .contains("blank-b1eoj7i1snlckk"));
    }

    @Test
    public void bannerPlacementsAndReportFields() {
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // The secondary placement gets full screen width and a height of width / 6.4, while an
        // unlisted id goes to the default container at width / 3.2; a 320-pixel screen would give
        // 50 and 100.
        View named = banner("b6476bf04048f7", ViewIds.getBannerContainerSecondary()).getChildAt(0);
        assertEquals(width, named.getLayoutParams().width);
        assertEquals((int) (width / 6.4f), named.getLayoutParams().height);
        View other = banner("other", ViewIds.getBannerContainerDefault()).getChildAt(0);
        assertEquals((int) (width / 3.2f), other.getLayoutParams().height);
        bridge.callNative("closeBanner", "");
        List<Map<String, String>> logs = logs(7);
        // Only the reports for the placement named other are picked here: four of the seven
        // awaited.
        assertEquals("[1, 10, 3, 8]", statuses(logs, "adsenseId", "other"));
        Map<String, String> close = find(logs, "other", "10");
        // The show and close reports of one banner share a single 32-character request id.
        assertEquals(find(logs, "other", "8").get("requestId"), close.get("requestId"));
        assertEquals(32, close.get("requestId").length());
        // The remaining fields are checked against what this setup produces: type 0, reason -1,
        // revenue and eCPM of 0.0, the session user, and topOn 1.
        assertEquals("0", close.get("type"));
        assertEquals("-1", close.get("reason"));
        assertEquals("blank-other", close.get("adCodeId"));
        assertEquals("0.0", close.get("revenue"));
        assertEquals("0.0", close.get("ecpm"));
        assertEquals("10001", close.get("userId"));
        assertEquals("1", close.get("topOn"));
    }

    @Test
    public void interstitialReportsUnderItsLoadId() {
        RewardVideoManager.getInstance().init(main);
        // Captures the report id in use after the first interstitial load, before show replaces
        // it.
        String loadId = InterstitialAdManager.getInstance().adReportId;
        InterstitialAdTracker tracker = new InterstitialAdTracker();
        tracker.show();
        // show moves to a new report id, yet the events fired below still report under the id of
        // the ad that was loaded.
        assertNotEquals(loadId, InterstitialAdManager.getInstance().adReportId);
        ATAdInfo ad = new ATAdInfo("b1eoj7lm974r6i", null);
        // Events go straight to the tracker's listener, using an ATAdInfo for the interstitial
        // placement and an AdError with code 1.
        tracker.eventListener.onInterstitialAdClicked(ad);
        tracker.eventListener.onInterstitialAdClose(ad);
        tracker.eventListener.onInterstitialAdVideoEnd(ad);
        tracker.eventListener.onInterstitialAdVideoError(new AdError("1", "error"));
        List<Map<String, String>> logs = logs(10);
        // Eight statuses carry the first load id. The placement as a whole has ten, because the
        // reload after show adds another 1 and 3 under the new id.
        assertEquals("[1, 10, 3, 4, 5, 7, 8, 9]", statuses(logs, "requestId", loadId));
        assertEquals("[1, 1, 10, 3, 3, 4, 5, 7, 8, 9]", statuses(logs, "adsenseId", "b1eoj7lm974r6i"));
    }

    @Test
    public void rewardVideoExtraAndRid() throws Exception {
        RewardVideoManager.getInstance().init(main);
        // The reward ad cached for the placement carries user_custom_data in its local extra. It
        // holds the device id set by TestSupport, the session user, the placement id and a taskId
        // of 23.
        JSONObject data = (JSONObject) ATRewardVideoAutoAd.checkValidAdCaches("b1eoj7i1snlckk").get(0)
                .getLocalExtra().get("user_custom_data");
        assertEquals("a1b2c3d4e5f60718", data.getJSONObject("header").getString("deviceId"));
        assertEquals("10001", data.getString("uid"));
        assertEquals("b1eoj7i1snlckk", data.getString("adid"));
        assertEquals(23, data.getInt("taskId"));
        // The rid is read back so the page's answer can be compared with it.
        String rid = data.getString("rid");
        bridge.callNative("getAdCacheInfo", "");
        // The answer JSON reaches callClient as one quoted string, so JSONObject.quote escapes its
        // inner quotes.
        String answer = "{\"adCodeId\":\"blank-b1eoj7i1snlckk\",\"rid\":\"" + rid + "\"}";
        TestSupport.waitFor(() -> ("callClient(\"getAdCacheInfo\"," + JSONObject.quote(answer) + ")")
                .equals(shadowOf(webView).getLastEvaluatedJavascript()));
        // the SDK's next load carries the rid that the completed load installed
        ATRewardVideoAutoAd.init(main, new String[]{"b1eoj7i1snlckk"}, null);
        // After the re-init the manager's rid is a new 32-character id, not the one the page was
        // told.
        String next = RewardVideoManager.getInstance().getAdCacheInfo().getRid();
        assertEquals(32, next.length());
        assertNotEquals(rid, next);
        // Holds the test until two ad reports have reached the backend, before tearDown stops it.
        logs(2);
    }

    @Test
    public void loadFailuresReportTheirCode() {
        // Every ad load in this test fails with SDK code 4001 until tearDown clears the stub.
        ATSDK.stubLoadErrorCode = "4001";
        RewardVideoManager.getInstance().init(main);
        bridge.callNative("showBanner", "{\"placementId\":\"b6476bf04048f7\"}");
        // The handled failure stores 1 under adLimitCode_ plus the placement id, which is what the
        // wait looks for.
        TestSupport.waitFor(() -> "1".equals(SpUtils.getString("adLimitCode_b6476bf04048f7", null)));
        List<Map<String, String>> logs = logs(2);
        find(logs, "b6476bf04048f7", "2");
        // Every report sent is status 2, and each one carries the SDK code as its reason.
        for (Map<String, String> log : logs) {
            assertEquals("2", log.get("status"));
            assertEquals("4001", log.get("reason"));
        }
        // A banner that never loaded leaves its container hidden.
        assertEquals(View.GONE, main.findViewById(ViewIds.getBannerContainerSecondary()).getVisibility());
    }
}
