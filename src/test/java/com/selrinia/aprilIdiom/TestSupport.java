/*
 * Shared set-up for the Robolectric tests. It seeds the device id, starts a BackendStandIn and
 * points the app's API host at it. It also offers a polling wait that drains the main looper
 * between checks.
 */
package com.selrinia.aprilIdiom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.selrinia.aprilIdiom.common.SpUtils;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until the app has answered, as the backend and the report threads answer
 * from other threads.
 */
public class TestSupport {

    /**
     * Robolectric's device lacks the android id that every phone has; the app reads it through
     * Settings.System, where a phone hands on the Secure value.
     */
    public static void setUpDevice() {
        // The id is written under the Secure key's name into the System table, which is where the
        // app reads it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Readies the device and starts the backend stand-in as the app's API host.
     */
    public static BackendStandIn startBackend() {
        setUpDevice();
        BackendStandIn backend = BackendStandIn.start();
        // Stored before any activity starts, so all the app's requests go to this backend; the
        // caller must stop it.
        SpUtils.setApiHost(backend.baseUrl());
        return backend;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Tasks that other threads post to the main looper only run when it is idled, so each
            // round idles it before checking; a condition already true returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so the round that passes the deadline
            // still gets one last check.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives the backend and report threads time to post their next
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
