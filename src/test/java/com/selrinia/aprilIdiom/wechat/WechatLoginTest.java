/*
 * Tests WeChat login and binding through the JsBridge that MainActivity registers on its WebView
 * as "nativeApi". A call to callNative starts the native work. Its results are read back from the
 * last evaluated callClient script, from toasts, from UserSession and SpUtils values, and from the
 * requests the backend recorded. UMShareAPI.signInAs chooses which account a WeChat sign-in
 * returns, and tearDown clears it so that one test's account does not carry into the next.
 */
package com.selrinia.aprilIdiom.wechat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.application.AppInfoHolder;
import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.utils.GameRes;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    private BackendStandIn backend;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        AppInfoHolder.getInstance().init();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(GameRes.webViewId());
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("nativeApi");
    }

    @After
    public void tearDown() {
        backend.stop();
        UMShareAPI.signInAs(null);
    }

    /**
     * Returns "" when no script has been evaluated yet, so the startsWith checks in the waits do
     * not fail on null.
     */
    private String js() {
        String s = shadowOf(webView).getLastEvaluatedJavascript();
        return s == null ? "" : s;
    }

    private void signIn(String openId) {
        Map<String, String> account = new HashMap<>();
        account.put("openid", openId);
        account.put("name", "Ann");
        account.put("iconurl", "http://icon");
        UMShareAPI.signInAs(account);
    }

    /** The reward video's auto-load (with the user in its local extra) and the interstitial (reported) are set up. */
    private void assertRewardVideoSetUp(String userId) {
        // Waits for the first ad report before reading the reward video cache, then checks that
        // the cached ad's local extra carries the user id.
        TestSupport.waitFor(() -> !backend.received("/app/ad/log").isEmpty());
        assertEquals(userId, ATRewardVideoAutoAd.checkValidAdCaches("b1eoj7i1snlckk").get(0).getLocalExtra().get("user_id"));
    }

    private void login() {
        bridge.callNative("login", "");
        // The prefix matches both loginComplete and loginFail, so login() returns on either
        // outcome.
        TestSupport.waitFor(() -> js().startsWith("callClient(\"login"));
    }

    @Test
    public void storedLoginAnswersAtOnce() {
        UserSession.setUserId("777");
        UserSession.setSign("s7");
        login();
        // A stored login sends userId as the quoted string "777", while a server login sends the
        // number taken from the response, as the next test shows.
        assertEquals("callClient(\"loginComplete\",\"{\\\"userId\\\":\\\"777\\\",\\\"sign\\\":\\\"s7\\\"}\")", js());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertRewardVideoSetUp("777");
        // The answer came from UserSession alone, without any request to /app/login.
        assertTrue(backend.received("/app/login").isEmpty());
    }

    @Test
    public void loginSignsInWithWeChat() {
        signIn("o1");
        // The stored shareUserId is sent as inviteId, and the backend links it to the new user.
        SpUtils.putString("shareUserId", "10999");
        login();
        Map<String, String> sent = backend.received("/app/login").get(0);
        assertEquals("o1", sent.get("openId"));
        assertEquals("10999", sent.get("inviteId"));
        assertEquals("official", sent.get("boxId"));
        assertEquals("10001", UserSession.getUserId());
        // 10001 is the backend's first user id. The sign in the script is the md5User value that
        // was saved to UserSession.
        assertTrue(js().startsWith("callClient(\"loginComplete\",\"{\\\"userId\\\":10001,\\\"sign\\\":\\\"" + UserSession.getSign() + "\\\",\\\"ts\\\":"));
        assertEquals(32, UserSession.getSign().length());
        assertRewardVideoSetUp("10001");
    }

    @Test
    public void loginErrors() {
        bridge.callNative("login", "");
        // No account is signed in. Running the main looper's pending tasks shows that nothing
        // happened: no toast and no request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(backend.received("/app/login").isEmpty());

        // The refusal answers with code 3. The login then fails with an empty argument and a
        // toast, and UserSession keeps an empty user id.
        backend.refuse("/app/login", 3, "no");
        signIn("o1");
        login();
        assertEquals("callClient(\"loginFail\",\"\")", js());
        assertEquals("登录异常", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getUserId());

        // An auth result with no data shows a different toast and sends nothing, so /app/login
        // still has only its one request.
        WechatLogin.getInstance().onAuthComplete(null, null);
        assertEquals("微信登录异常", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.received("/app/login").size());
    }

    @Test
    public void bindWeChatSavesTheAccount() {
        signIn("o1");
        login();
        // The wait also needs an /app/log record, because binding is followed by a log report.
        bridge.callNative("bindWeChat", "{\"openId\":\"w1\",\"type\":2,\"token\":\"t\",\"unionId\":\"u\"}");
        TestSupport.waitFor(() -> SpUtils.getBoolean("wx_bound", false) && !backend.received("/app/log").isEmpty());
        Map<String, String> sent = backend.received("/app/bindWX").get(0);
        // userId comes from the earlier login. The name, avatar and openid come from the WeChat
        // account, not from the bridge's JSON.
        assertEquals("10001 Ann http://icon o1", sent.get("userId") + " " + sent.get("userName") + " " + sent.get("avatar") + " " + sent.get("openid"));
        assertEquals("w1 2 t u", SpUtils.getString("wx_openId", "") + " " + SpUtils.getString("wx_type", "")
                + " " + SpUtils.getString("wx_token", "") + " " + SpUtils.getString("wx_unionId", ""));
    }

    @Test
    public void bindWeChatErrors() {
        signIn("o1");
        // No login was done, so the backend does not recognise the user id sent. Its "unknown
        // user" message is added to the toast text.
        bridge.callNative("bindWeChat", "{}");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录异常:unknown user", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.getBoolean("wx_bound", false));
        UMShareAPI.signInAs(null);
        // With no WeChat account signed in, only the plain toast is shown and no second bindWX
        // request is sent.
        bridge.callNative("bindWeChat", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("登录异常", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.received("/app/bindWX").size());
    }
}
