/*
 * Reads raw device facts from the platform: build constants, Android ID, IMEI, local IP and MAC
 * addresses, screen size, user agent and channel. Every method is static, and DeviceInfoCache
 * caches their results. getImei, getIpAddress and getMacAddress catch failures and return an empty
 * string instead of throwing.
 */
package com.selrinia.aprilIdiom.util.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.selrinia.aprilIdiom.common.ChannelUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class DeviceUtils {

    private static String[] IP_QUERY_URLS = new String[]{
            "http://pv.sohu.com/cityjson",
            "http://pv.sohu.com/cityjson?ie=utf-8",
            "http://ip.chinaz.com/getip.aspx",
    };

    /**
     * 名如其意
     * @param context must not null context
     * @return androidId or null, if androidId is not found.
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getImei(Context context) {
        // The IMEI is read only up to API 28 and only with READ_PHONE_STATE granted; otherwise ""
        // comes back without touching TelephonyManager.
        if (android.os.Build.VERSION.SDK_INT > 28) {
            return "";
        }
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(
                Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT < 21) {
                imei = telephonyManager.getDeviceId();
            } else {
                // From API 21 on, getImei is looked up by reflection. Any failure, including a
                // missing method, is printed and leaves imei as "".
                imei = (String) (telephonyManager.getClass().getMethod("getImei").invoke(telephonyManager));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A 14-digit body gets its Luhn check digit appended to make 15 digits; values of any
        // other length are returned as they are.
        if (imei != null && imei.length() == 14) {
            imei = appendImeiCheckDigit(imei);
        }
        return imei;
    }

    // Luhn check digit for a 14-digit IMEI body
    public static String appendImeiCheckDigit(String imei) {
        // Each pass reads two characters. The first is added as it is, and the second is doubled,
        // with 9 subtracted when the result reaches 10. The input must therefore be an even number
        // of digits, or substring or parseInt throws. For "12345678901234" the pairs give 5, 11,
        // 8, 14, 9, 5 and 11, which sum to 63.
        int i = 0, n, sum = 0;
        while (i < imei.length()) {
            sum += Integer.parseInt(imei.substring(i, ++i));

            n = Integer.parseInt(imei.substring(i, ++i)) << 1;
            if (n >= 10) n -= 9;
            sum += n;
        }

        // The digit brings the total up to a multiple of 10: 63 leaves 3, so 7 is appended. A
        // remainder of 0 appends 0 rather than 10.
        int tail = sum % 10;

        return imei + (tail == 0 ? tail : 10 - tail);
    }

    public static String getIpAddress(boolean useIpv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon marks IPv6, so the first non-loopback address of the requested
                        // family, in interface order, is returned.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIpv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                // IPv6 results drop any zone suffix and are upper-cased, so
                                // "fe80::1%wlan0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ?
                                        sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // exceptions are ignored
        // Reached when no address matches or when listing the interfaces throws.
        return "";
    }

    /**
     * Returns the hardware address of the first non-loopback interface that has one, as upper-case
     * hex pairs joined by ':'. None or any exception gives "".
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = intf.getHardwareAddress();
                if (intf.isLoopback() || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // The separator goes only before the second and later bytes. %02X prints a
                    // byte as two hex digits, and a negative byte as its unsigned value, so bytes
                    // 0x0A and -1 give "0A:FF".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getChannel(Context context) {
        return ChannelUtil.getChannel(context);
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * 返回 手机屏幕尺寸：height、width *
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm == null) {
            // With no WindowManager both entries are 0; callers read the height from index 0 and
            // the width from index 1.
            return new int[2];
        }
        wm.getDefaultDisplay().getMetrics(dm);

        return new int[]{dm.heightPixels, dm.widthPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[1];
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getUserAgent(Context context) {
        String userAgent;
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable throwable) {
                // Any Throwable from the WebView user agent, and every level below API 17, falls
                // back to the http.agent system property.
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        if (userAgent != null) {
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        }
        return sb.toString();
    }
}
