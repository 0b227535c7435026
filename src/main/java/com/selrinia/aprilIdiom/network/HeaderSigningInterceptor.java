/*
 * OkHttp interceptor that rewrites each request before it is sent: it points the host at the
 * stored API host, adds fixed app headers and device-identity headers, and for form requests
 * rebuilds the body with a sign field. The signature is a digest of a fixed prefix followed by
 * every field value in key order, so the server can recompute it from the same fields. toParamMap
 * supplies the field map with a timestamp and computeSign the digest; a body that is not a form
 * skips signing.
 */
package com.selrinia.aprilIdiom.network;

import androidx.annotation.NonNull;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.common.ChannelUtil;
import com.selrinia.aprilIdiom.helper.NetworkUtil;
import com.selrinia.aprilIdiom.common.DigestUtil;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.StringUtils;
import com.selrinia.aprilIdiom.util.device.DeviceIdHelper;
import com.selrinia.aprilIdiom.util.device.DeviceInfoCache;
import com.selrinia.aprilIdiom.util.device.DeviceKeys;
import com.selrinia.aprilIdiom.util.device.OaidHelper;

import config.AppConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderSigningInterceptor implements Interceptor {

    protected boolean signEnabled = true;

    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();

        // Intercept the Base URL
        HttpUrl originalHttpUrl = originalRequest.url();
        // Only scheme, host and port come from the stored host; the request's path and query stay.
        // Nothing changes when the stored value fails to parse or the host already matches.
        HttpUrl apiHostUrl = HttpUrl.parse(SpUtils.getApiHost());
        if (apiHostUrl != null) {
            if (!StringUtils.equals(apiHostUrl.host(), originalHttpUrl.host())) {
                HttpUrl url = originalHttpUrl.newBuilder()
                        .scheme(apiHostUrl.scheme())
                        .host(apiHostUrl.host())
                        .port(apiHostUrl.port())
                        .build();
                requestBuilder = requestBuilder.url(url);
            }
        }
        // When offline the whole URL, path included, is replaced by a fixed external address.
        if (NetworkUtil.isOffline(MyApplication.getInstance().getApplicationContext())) {
            requestBuilder = requestBuilder.url("https://www.baidu.com/");
        }

        FormBody.Builder builder = new FormBody.Builder();
        // addHeader appends rather than replaces, so a header the request already carries is sent
        // twice; OkHttp rejects a null header value, so each device lookup below must return
        // non-null.
        requestBuilder.addHeader("appVersion", "1.5.1");
        requestBuilder.addHeader("channelNo", AppConstants.CHANNEL_NO);
        requestBuilder.addHeader("appChannel", ChannelUtil.getChannel(MyApplication.getInstance().getApplicationContext()));
        requestBuilder.addHeader("appId", "3");

        // deviceId
        String deviceId = DeviceIdHelper.getDeviceId();
        requestBuilder.addHeader(DeviceKeys.deviceIdKey, deviceId);

        // android_udid
        String androidUdid = UUID.randomUUID().toString().replaceAll("-", "");
        requestBuilder.addHeader(DeviceKeys.androidUdidKey, androidUdid);

        // android_id
        String androidId = DeviceInfoCache.getInstance().getAndroidId(MyApplication.getInstance().getApplicationContext());
        requestBuilder.addHeader(DeviceKeys.androidIdKey, androidId);

        // user_agent
        String userAgentStr = DeviceInfoCache.getInstance().getUserAgent(MyApplication.getInstance().getApplicationContext());
        requestBuilder.addHeader(DeviceKeys.userAgentKey, userAgentStr);

        // mac
        String macAddress = DeviceInfoCache.getInstance().getMacAddress(MyApplication.getInstance().getApplicationContext());
        requestBuilder.addHeader(DeviceKeys.macKey, macAddress);

        // make
        String make = DeviceInfoCache.getInstance().getMake();
        requestBuilder.addHeader(DeviceKeys.makeKey, make);

        // brand
        String brand = DeviceInfoCache.getInstance().getBrand();
        requestBuilder.addHeader(DeviceKeys.brandKey, brand);

        // model
        String model = DeviceInfoCache.getInstance().getModel();
        requestBuilder.addHeader(DeviceKeys.modelKey, model);

        // os_version
        String osVersion = DeviceInfoCache.getInstance().getOsVersion();
        requestBuilder.addHeader(DeviceKeys.osvKey, osVersion);

        // oaid
        String oaid = OaidHelper.getOaid();
        requestBuilder.addHeader("oaid", oaid);

        // imei
        String imei = DeviceInfoCache.getInstance().getImei(MyApplication.getInstance());
        requestBuilder.addHeader(DeviceKeys.imeiKey, imei);

        // 屏幕的宽和高
        requestBuilder.addHeader("sw", String.valueOf(DeviceInfoCache.getInstance().getScreenWidth(MyApplication.getInstance().getApplicationContext())));
        requestBuilder.addHeader("sh", String.valueOf(DeviceInfoCache.getInstance().getScreenHeight(MyApplication.getInstance().getApplicationContext())));

        // axAppId
        requestBuilder.addHeader("axAppId", "1");

        try {
            // A body that is not a FormBody fails this cast, and the catch below then sends the
            // request with its own method and body, unsigned.
            FormBody formBody = (FormBody) originalRequest.body();
            HashMap<String, String> fieldMap = new HashMap<>();
            // A request with no body gets an empty map without requestTime, so its sign covers
            // only the prefix.
            if (formBody != null) {
                fieldMap = toParamMap(formBody);
            }
            // sign is added after the digest, so it is never part of its own input; a form field
            // already named sign is digested and then overwritten.
            String signResult = computeSign(fieldMap);
            fieldMap.put("sign", signResult);
            for (Map.Entry<String, String> entry : fieldMap.entrySet()) {
                String key = entry.getKey();
                // Null keys are skipped and null values are sent as empty strings.
                if (key == null) {
                    continue;
                }

                String valueStr = entry.getValue();
                if (valueStr == null) {
                    valueStr = "";
                }
                builder.add(key, valueStr);
            }
        } catch (Exception e) {
            return chain.proceed(requestBuilder.build());
        }

        // GET requests keep the rewritten URL and headers but drop any body, so the signed fields
        // are not sent; every other method, PUT or DELETE included, goes out as POST with the
        // signed form.
        if ("GET".equals(originalRequest.method())) {
            return chain.proceed(requestBuilder.get().build());
        } else {
            return chain.proceed(requestBuilder.post(builder.build()).build());
        }
    }

    /**
     * Returns null when there is no body; a body with no fields gives requestTime alone.
     * requestTime is added first, so a form field named requestTime replaces it. A repeated field
     * name keeps its last value.
     */
    public static HashMap<String, String> toParamMap(FormBody formBody) {
        if (formBody == null) {
            return null;
        }

        HashMap<String, String> fieldMap = new HashMap<>();
        // The timestamp is milliseconds since the epoch, so each call yields a new value and a
        // different sign.
        fieldMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < formBody.size(); i++) {
            try {
                // A field that fails to read is skipped instead of aborting the map.
                fieldMap.put(formBody.name(i), formBody.value(i));
            } catch (Exception e) {
            }
        }
        return fieldMap;
    }

    private String computeSign(Map<String, String> params) {
        try {
            // The TreeMap orders entries by key in natural String order, and only values are
            // joined after the prefix. Example: {b=2, a=1, requestTime=T} gives prefix + "1" + "2"
            // + "T".
            TreeMap<String, String> sortedParamMap = new TreeMap<String, String>(params);
            StringBuilder signInput = new StringBuilder();
            signInput.append("YOUR_SIGN_SALT");
            for (String s : sortedParamMap.values()) {
                signInput.append(s);
            }
            return DigestUtil.digest(signInput.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while hashing yields an empty sign rather than an exception.
        return "";
    }
}
