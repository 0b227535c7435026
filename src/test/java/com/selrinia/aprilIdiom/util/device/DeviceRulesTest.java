package com.selrinia.aprilIdiom.util.device;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.dto.TaskRewardReqModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    @Test public void bothHelpersGiveOneDeviceIdKeptOnceChosen() throws Exception {
        TestSupport.setUpDevice();
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("a1b2c3d4e5f60718", DeviceIdHelper.getDeviceId());
        assertEquals("a1b2c3d4e5f60718", DeviceJsonBuilder.buildDeviceInfo(ctx).getString("deviceId"));
        Settings.System.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals("a1b2c3d4e5f60718", DeviceJsonBuilder.getDeviceId(ctx));

        Settings.System.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        SpUtils.putString("deviceId", "");
        String random = DeviceJsonBuilder.getDeviceId(ctx);
        assertTrue(random, random.matches("[0-9a-f]{32}"));
        assertEquals(random, DeviceIdHelper.getDeviceId());
    }

    @Test public void imeiGetsItsLuhnCheckDigit() {
        assertEquals("490154203237518", DeviceUtils.appendImeiCheckDigit("49015420323751"));
        assertEquals("356938035643809", DeviceUtils.appendImeiCheckDigit("35693803564380"));
        assertEquals("000000000000000", DeviceUtils.appendImeiCheckDigit("00000000000000"));
    }

    @Test public void userAgentEscapesCharactersOutsidePrintableAscii() {
        TestSupport.setUpDevice();
        ShadowWebSettings.setDefaultUserAgent("A~ \u4e2d\t\u007f");
        assertEquals("A~ \\u4e2d\\u0009\\u007f", DeviceUtils.getUserAgent(RuntimeEnvironment.getApplication()));
    }

    @Test public void rewardIdFollowsTheTaskId() {
        assertArrayEquals(new int[]{7, 7, 0}, reward(7, 0));
        assertArrayEquals(new int[]{5, 5, 0}, reward(31, 5));
        assertArrayEquals(new int[]{20, 3, 20}, reward(20, 3));
        assertArrayEquals(new int[]{310, 310, 0}, reward(310, 3));
        assertArrayEquals(new int[]{8, 3, 0}, reward(8, 3));
    }

    /** taskId, rewardId and cashId after setTaskId(taskId) then setRewardId(rewardId). */
    static int[] reward(int taskId, int rewardId) {
        TaskRewardReqModel model = new TaskRewardReqModel();
        model.setTaskId(taskId);
        model.setRewardId(rewardId);
        return new int[]{model.getTaskId(), model.getRewardId(), model.getCashId()};
    }
}
