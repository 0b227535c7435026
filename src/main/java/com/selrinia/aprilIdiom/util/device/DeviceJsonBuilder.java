/*
 * Assembles a JSON object describing the device. Most values come from the DeviceInfoCache
 * singleton, and the rest come from stored preferences, OaidHelper and the network interfaces.
 * getDeviceId and getRealIp serve as helpers for it and can also be called on their own.
 */
package com.selrinia.aprilIdiom.util.device;

import android.content.Context;

import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.StringUtils;

import java.util.UUID;

import org.json.JSONObject;

public class DeviceJsonBuilder {
    public static JSONObject buildDeviceInfo(Context context) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // A new random UUID without hyphens is made on every call, so androidUDID differs between
        // builds, unlike deviceId, which persists.
        String androidUDID = UUID.randomUUID().toString().replaceAll("-", "");
        // android UDID
        jsonObject.put(DeviceKeys.androidUdidKey, androidUDID);
        // android id
        jsonObject.put(DeviceKeys.androidIdKey, DeviceInfoCache.getInstance().getAndroidId(context));
        // IP地址
        jsonObject.put(DeviceKeys.ipKey, getRealIp());
        // ua标识
        jsonObject.put(DeviceKeys.userAgentKey, DeviceInfoCache.getInstance().getUserAgent(context));
        // mac
        jsonObject.put(DeviceKeys.macKey, DeviceInfoCache.getInstance().getMacAddress(context));
        // make
        jsonObject.put(DeviceKeys.makeKey, DeviceInfoCache.getInstance().getMake());
        // brand
        jsonObject.put(DeviceKeys.brandKey, DeviceInfoCache.getInstance().getBrand());
        // model
        jsonObject.put(DeviceKeys.modelKey, DeviceInfoCache.getInstance().getModel());
        // os version
        jsonObject.put(DeviceKeys.osvKey, DeviceInfoCache.getInstance().getOsVersion());
        // 设备号
        jsonObject.put(DeviceKeys.deviceIdKey, getDeviceId(context));
        // oaid
        jsonObject.put("oaid",OaidHelper.getOaid());
        // IMEI 识别号
        jsonObject.put(DeviceKeys.imeiKey, DeviceInfoCache.getInstance().getImei(context));
        // 屏幕宽度
        jsonObject.put("screenWidth", DeviceInfoCache.getInstance().getScreenWidth(context));
        // 屏幕高度
        jsonObject.put("screenHeight", DeviceInfoCache.getInstance().getScreenHeight(context));
        // Keys come from DeviceKeys except oaid, screenWidth and screenHeight, which are literal
        // names. Screen sizes go in as ints and are 0 when the display could not be read.
        return jsonObject;
    }

    public static String getDeviceId(Context context) {
        // 从sp中获取设备号，如果获取为空，
        // 则获取androidid，oaid，如果都没有，则利用UUDID生成
        String deviceId = SpUtils.getString("deviceId", "");
        // Shares the "deviceId" preference key and the same selection order with
        // DeviceIdHelper.getDeviceId, so whichever runs first fixes the ID for both.
        if (StringUtils.isEmpty(deviceId)) {
            String androidId = DeviceIdHelper.getAndroidId(context);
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

    public static String getRealIp() {
        String realIp = SpUtils.getString("real_ip", "");
        // A stored "real_ip" value wins. Otherwise the first non-loopback IPv4 address of a local
        // interface is used, or "" if there is none, and this fallback is not saved.
        if (StringUtils.isEmpty(realIp)) {
            realIp = DeviceUtils.getIpAddress(true);
        }
        return realIp;
    }
}
