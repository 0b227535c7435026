package com.selrinia.aprilIdiom.util.device;

/**
 * These strings are the JSON field names written by DeviceJsonBuilder; changing one changes the
 * payload key.
 */
public class DeviceKeys {

    // android UDID
    public static String androidUdidKey = "androidUDID";
    // android id
    public static String androidIdKey = "androidId";
    // IP地址
    public static String ipKey = "ip";
    // ua标识
    public static String userAgentKey = "userAgent";
    // mac
    public static String macKey = "mac";
    // make
    public static String makeKey = "make";
    // brand
    public static String brandKey = "brand";
    // model
    public static String modelKey = "model";
    // os version
    public static String osvKey = "osv";
    // 设备号
    public static String deviceIdKey = "deviceId";
    // IMEI 识别号
    public static String imeiKey = "imei";
}
