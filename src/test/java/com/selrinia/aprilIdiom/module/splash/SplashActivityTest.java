/*
 * Runs SplashActivity through a first start and later starts. The tests cover the privacy dialog
 * and its links, agreeing or cancelling, and the phone-state permission ask. They also cover the
 * ad-group audit and its effect on stored URLs and ad flags, and the move to MainActivity whether
 * the audit succeeds, errs, fails over HTTP or finds the backend down. ATSDK's inited flag and
 * AppInfoHolder's channel persist across tests, so setUp resets them by reflection; tearDown
 * clears the SDK's load-error stub.
 */
package com.selrinia.aprilIdiom.module.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.application.AppInfoHolder;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.privacy.consent.PrivacyManager;
import com.selrinia.aprilIdiom.uiwidget.dialog.privacy.ProtocolAndPrivacyDialog;
import com.selrinia.idiomHouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        reset(ATSDK.class, null, "inited", false);
        reset(AppInfoHolder.class, AppInfoHolder.getInstance(), "channel", "");
    }

    @After
    public void tearDown() {
        backend.stop();
        ATSDK.stubLoadErrorCode = null;
    }

    /**
     * Sets a private field by reflection; target is null for static fields such as ATSDK.inited.
     */
    private static void reset(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Waits until the splash moves on; MainActivity must be the one screen it started. */
    private static void assertWentHome(SplashActivity splash) {
        // Both must hold: the splash is finishing and a start is queued.
        TestSupport.waitFor(() -> splash.isFinishing() && shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call pops one intent, so a null second result proves
        // MainActivity was the only screen started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstStartAgreeAuditSplashAdAndHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("android by V1.5.1", ((TextView) splash.findViewById(R.id.tv_app_version)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing starts the SDK, sets the channel, sends a first /app/log with origin 1 and asks
        // for the phone-state permission.
        dialog.findViewById(R.id.confirm).performClick();

        assertTrue(PrivacyManager.isAgreed());
        assertEquals("official", AppInfoHolder.getInstance().getChannel());
        assertTrue(ATSDK.isInited());
        TestSupport.waitFor(() -> backend.received("/app/log").size() >= 1);
        assertEquals("1", backend.received("/app/log").get(0).get("origin"));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Pops whatever the splash has started so far and checks nothing else is queued, so the
        // home start checked below must follow the permission answer.
        shadowOf(splash).getNextStartedActivity();
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // -1 is PERMISSION_DENIED; the splash goes home even when the permission is refused.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertWentHome(splash);
        // The audit at /app/init/getAdGroup runs exactly once. It stores the game, API and share
        // URLs, the show-ad flag and both ad-group flags, and a splash ad view is added.
        assertEquals(1, backend.received("/app/init/getAdGroup").size());
        assertEquals(backend.baseUrl() + "/game/index.html", SpUtils.getGameUrl());
        assertEquals(backend.baseUrl(), SpUtils.getApiHost());
        assertEquals(backend.baseUrl() + "/share?inviter=", SpUtils.getSharedUrl());
        assertTrue(SpUtils.getBoolean("isShowAd", false));
        assertTrue(SpUtils.getBoolean("AdGroup1", false) && SpUtils.getBoolean("AdGroup2", false));
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
    }

    @Test
    public void cancelClosesAndLinksOpenAgreements() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView protocol = dialog.findViewById(R.id.protocol);
        Spanned text = (Spanned) protocol.getText();
        // The agreement text holds two links that open the user service agreement and then the
        // privacy agreement as view intents, without finishing the splash.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {ProtocolAndPrivacyDialog.USER_SERVER_AGREEMENT, ProtocolAndPrivacyDialog.USER_PRIVATE_AGREEMENT};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(protocol);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
        assertFalse(splash.isFinishing());

        // Cancel finishes the splash without agreeing or asking for any permission.
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyManager.isAgreed());
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void alreadyAgreedStartsFromCreateWithoutDialogOrSecondAsk() {
        // Recording consent and a past permission ask makes the splash start straight from
        // onCreate, with no dialog and no second ask.
        PrivacyManager.setAgreed();
        PrivacyManager.onPermissionRequest();
        // With adStatus 0 the audit turns ads off.
        backend.adStatus = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());

        assertWentHome(splash);
        TestSupport.waitFor(() -> backend.received("/app/log").size() >= 1);
        assertEquals("1", backend.received("/app/log").get(0).get("origin"));
        // The default of true means a false result can only come from a stored value.
        assertFalse(SpUtils.getBoolean("isShowAd", true));
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
    }

    @Test
    public void auditErrorGoesHomeWithoutGameUrl() {
        PrivacyManager.setAgreed();
        PrivacyManager.onPermissionRequest();
        // An error code from the audit still leads home, but no game URL is stored.
        backend.refuse("/app/init/getAdGroup", 1, "no");
        assertWentHome(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertFalse(SpUtils.hasGameUrl());
    }

    @Test
    public void auditHttpFailureReportsAndGoesHome() {
        PrivacyManager.setAgreed();
        PrivacyManager.onPermissionRequest();
        // An HTTP 500 from the audit is reported to /app/log with origin -1.
        backend.failHttp("/app/init/getAdGroup", 500);
        assertWentHome(Robolectric.buildActivity(SplashActivity.class).setup().get());
        TestSupport.waitFor(() -> backend.received("/app/log").stream().anyMatch(f -> "-1".equals(f.get("origin"))));
    }

    @Test
    public void backendDownStillGoesHomeOnce() {
        PrivacyManager.setAgreed();
        PrivacyManager.onPermissionRequest();
        // The backend is stopped before the splash starts, so every request fails, yet the splash
        // must start MainActivity exactly once.
        backend.stop();
        assertWentHome(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }
}
