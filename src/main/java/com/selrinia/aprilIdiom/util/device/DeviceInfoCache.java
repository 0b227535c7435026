/*
 * Keeps device properties in one process-wide instance so each is fetched from DeviceUtils only
 * once. getInstance creates the instance lazily with double-checked locking. Each getter fills its
 * field on first use and returns the stored value after that.
 */
package com.selrinia.aprilIdiom.util.device;

import android.content.Context;

import com.selrinia.aprilIdiom.common.StringUtils;

public class DeviceInfoCache {
    /**
     * volatile makes the fully constructed instance visible to threads that pass the unlocked null
     * check.
     */
    private static volatile DeviceInfoCache instance = null;

    private String androidId;
    private String brand;
    private String imei;
    private String macAddress;
    private String make;
    private String model;
    private String osVersion;
    private int screenHeight;
    private int screenWidth;
    private String userAgent;

    private DeviceInfoCache() {
    }

    public static DeviceInfoCache getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCache.class) {
                if (instance == null) {
                    instance = new DeviceInfoCache();
                }
            }
        }
        return instance;
    }

    public String getAndroidId(Context context) {
        // A field counts as unset while StringUtils.isEmpty reports it so. A source that yields an
        // empty result, such as getImei above API 28, is therefore queried again on every call.
        if (StringUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidId(context);
        }
        return androidId;
    }

    public String getBrand() {
        if (StringUtils.isEmpty(brand)) {
            brand = DeviceUtils.getBrand();
        }
        return brand;
    }

    public String getImei(Context context) {
        if (StringUtils.isEmpty(imei)) {
            imei = DeviceUtils.getImei(context);
        }
        return imei;
    }

    public String getMacAddress(Context context) {
        if (StringUtils.isEmpty(macAddress)) {
            macAddress = DeviceUtils.getMacAddress();
        }
        return macAddress;
    }

    public String getMake() {
        if (StringUtils.isEmpty(make)) {
            make = DeviceUtils.getManufacturer();
        }
        return make;
    }

    public String getOsVersion() {
        if (StringUtils.isEmpty(osVersion)) {
            osVersion = DeviceUtils.getOsVersion();
        }
        return osVersion;
    }

    public int getScreenHeight(Context context) {
        // Zero marks an unset dimension. getScreenSize returns zeros when no WindowManager is
        // available, which leaves the value to be retried, while the first nonzero reading is kept
        // even if the display metrics change later.
        if (screenHeight == 0) {
            screenHeight = DeviceUtils.getScreenHeight(context);
        }
        return screenHeight;
    }

    public int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            screenWidth = DeviceUtils.getScreenWidth(context);
        }
        return screenWidth;
    }

    public String getModel() {
        if (StringUtils.isEmpty(model)) {
            model = DeviceUtils.getModel();
        }
        return model;
    }

    public String getUserAgent(Context context) {
        if (StringUtils.isEmpty(userAgent)) {
            userAgent = DeviceUtils.getUserAgent(context);
        }
        return userAgent;
    }
}
