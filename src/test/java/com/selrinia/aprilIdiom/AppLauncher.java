/*
 * Walks the app's start-up from the splash screen to the game screen under Robolectric, printing
 * what a user would see at each step: the version text, the agreement dialog, any permission
 * asked, the next screen and the game URL. It always agrees and, when asked, grants the
 * phone-state permission. The finally block stops the backend even if a step fails.
 */
package com.selrinia.aprilIdiom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.splash.SplashActivity;
import com.selrinia.aprilIdiom.utils.GameRes;
import com.selrinia.idiomHouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/**
 * Starts the app as a user would, against the backend stand-in: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        BackendStandIn backend = TestSupport.startBackend();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Screen: " + ((TextView) splash.findViewById(R.id.tv_app_version)).getText());
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.protocol)).getText());
            dialog.findViewById(R.id.confirm).performClick();

            // A permission request exists only if the app asked; in that case the permission is
            // granted on the shadow application and the result is delivered as granted.
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            if (request != null) {
                System.out.println("Permission asked: " + String.join(", ", request.requestedPermissions) + " -> allowed");
                // Pops the next queued start, if any, so the wait below only sees a screen started
                // after the permission answer.
                shadowOf(splash).getNextStartedActivity();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
                splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            // The next screen may start after background work, so the looper runs until a start is
            // queued.
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Next screen: " + next.getComponent().getClassName());

            // MainActivity is built from the splash's own intent, so it receives whatever extras
            // the splash passed on.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            WebView webView = main.findViewById(GameRes.webViewId());
            System.out.println("Game URL: " + shadowOf(webView).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }
}
