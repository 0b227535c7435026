/*
 * Supplies one device identifier per installation by reading it from SpUtils storage and, when it
 * is absent, choosing one and storing it.
 */
package com.selrinia.aprilIdiom.util.device;

import android.content.Context;
import android.provider.Settings;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.StringUtils;

import java.util.UUID;

public class DeviceIdHelper {

    public static String getDeviceId() {
        String deviceId = SpUtils.getString("deviceId", "");
        // A new ID is chosen only when the stored value is empty. The order is the Android ID,
        // then the OAID, then a random UUID with its hyphens removed (32 hex characters). It is
        // saved under "deviceId", so later calls return it unchanged, as does
        // DeviceJsonBuilder.getDeviceId, which reads the same key.
        if (StringUtils.isEmpty(deviceId)) {
            String androidId = getAndroidId(MyApplication.getAppContext());
            String oaid = OaidHelper.getOaid();
            if (StringUtils.isEmpty(androidId)) {
                if (!StringUtils.isEmpty(oaid)) {
                    deviceId = oaid;
                } else {
                    deviceId = UUID.randomUUID().toString().replaceAll("-", "");
                }
            } else {
                deviceId = androidId;
            }
            SpUtils.putString("deviceId", deviceId);
        }
        return deviceId;
    }


    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
