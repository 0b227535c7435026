/*
 * Checks that EventReporter's three calls each post one form to /app/log. Every form carries the
 * common dpi, appName and userId fields, plus reason, origin and taskId values that differ by
 * call. The backend is started per test, so only these three records exist.
 */
package com.selrinia.aprilIdiom.network.logReport;

import static org.junit.Assert.*;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.common.DimenUtils;
import com.selrinia.aprilIdiom.common.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    BackendStandIn backend;

    @Before public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After public void tearDown() { backend.stop(); }

    @Test public void eventsReachTheLogWithTheirFields() {
        UserSession.setUserId("42");
        boolean[] reported = {false};
        EventReporter.logEvent("openNoDeviceId");
        EventReporter.logEventWithInfo("tapped", "why");
        EventReporter.reportEvent("openNoDeviceId", "info", "7", () -> reported[0] = true);
        // Only reportEvent takes a callback, so the wait also needs all three records to have
        // arrived.
        TestSupport.waitFor(() -> reported[0] && backend.received("/app/log").size() == 3);
        Set<String> sent = new HashSet<>();
        for (Map<String, String> f : backend.received("/app/log")) {
            assertEquals(String.valueOf(DimenUtils.dpi), f.get("dpi"));
            assertEquals("\u70b9\u8bed\u6210\u91d1", f.get("appName"));
            assertEquals("42", f.get("userId"));
            sent.add(f.get("reason") + "|" + f.get("origin") + "|" + f.get("taskId"));
        }
        // A set is compared because the arrival order is not fixed. logEvent sends an empty reason
        // with origin 1 and taskId -1. logEventWithInfo sends its info as the reason with origin
        // -1. reportEvent sends origin 1 and taskId 7. A missing field would show up as "null"
        // instead.
        assertEquals(new HashSet<>(Arrays.asList("|1|-1", "why|-1|-1", "info|1|7")), sent);
    }
}
