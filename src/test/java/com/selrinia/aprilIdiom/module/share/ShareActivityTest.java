/*
 * Exercises the share screen: opening it from the game through the bridge, and showing the session
 * user's invite count and gold. It also covers sending to WeChat, returning, and showing zeros
 * when the backend gives no invite data. Users are registered by posting login forms straight to
 * the backend, not through the app.
 */
package com.selrinia.aprilIdiom.module.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.utils.GameRes;
import com.selrinia.idiomHouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void login(String form) throws Exception {
        // setDoOutput makes this request a POST of the form to the backend's login endpoint, and a
        // 200 answer is required.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/app/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    private String text(ShareActivity share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }

    @Test
    public void shareShowsInvitesAndSendsPosterToWeChat() throws Exception {
        // One plain login and two logins invited by 10001 give that user two invites.
        login("openId=host");
        login("openId=a&inviteId=10001");
        login("openId=b&inviteId=10001");
        UserSession.setUserId("10001");
        SpUtils.setSharedUrl(backend.baseUrl() + "/share?inviter=");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.findViewById(GameRes.webViewId());
        ((JsBridge) shadowOf(webView).getJavascriptInterface("nativeApi")).callNative("share", "");
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());

        // The share screen is built from the intent MainActivity started, so it receives the same
        // extras.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Invite numbers arrive asynchronously from /app/gold/getInviterGold, so the test waits
        // for the count before checking the gold and the user id that was sent.
        TestSupport.waitFor(() -> text(share, R.id.tv_share_invite_user_number).equals("2"));
        assertEquals("200", text(share, R.id.tv_share_invite_gold_value));
        assertEquals("10001", backend.received("/app/gold/getInviterGold").get(0).get("userId"));

        share.findViewById(R.id.btn_share_invite).performClick();
        // The share intent is started from the application context, so it is read from the
        // application's shadow; it must target the WeChat package.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        share.findViewById(R.id.iv_share_return).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void noInviteDataShowsZeros() {
        // getInviterGold answers with code 0 and message ok, and the screen must show 0 for both
        // numbers.
        backend.refuse("/app/gold/getInviterGold", 0, "ok");
        UserSession.setUserId("10001");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TestSupport.waitFor(() -> text(share, R.id.tv_share_invite_gold_value).equals("0"));
        assertEquals("0", text(share, R.id.tv_share_invite_user_number));
    }
}
