/*
 * Sends one analytics event twice from a background thread. It goes first to Umeng through
 * MobclickAgent, with taskId and extraInfo as attributes, then to the backend log endpoint through
 * IdiomCommonApi.reportDeviceInfo. logEvent and logEventWithInfo are shortcuts that pass empty
 * strings and no callback. The numeric origin comes from TrackTypeEnum.getType(event). An optional
 * ReportCallback hears only of successful backend replies.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.common.ChannelUtil;
import com.selrinia.aprilIdiom.common.DimenUtils;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.common.StringUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.network.BaseCallback;
import com.selrinia.aprilIdiom.thread.ThreadPoolManager;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.device.DeviceJsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class EventReporter {


    /**
     * Same as reportEvent(event, "", "", null). The empty taskId reaches the backend as "-1".
     */
    public static void logEvent(String event) {
        EventReporter.reportEvent(event, "", "", null);
    }

    public static void logEventWithInfo(String event, String extraInfo) {
        EventReporter.reportEvent(event, extraInfo, "", null);
    }

    /**
     * callback may be null. A taskId that StringUtils.isEmpty accepts is replaced by "-1" in both
     * the body and the request.
     */
    public static void reportEvent(String event, String extraInfo, String taskId, ReportCallback callback) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {

                HashMap<String, Object> param = new HashMap<>();
                param.put("taskId", taskId);
                param.put("extraInfo", extraInfo);
                // The Umeng event is recorded before anything else, so it is logged even if
                // building the body throws afterwards.
                MobclickAgent.onEventObject(MyApplication.getAppContext(), event, param);
                JSONObject postBody = DeviceJsonBuilder.buildDeviceInfo(MyApplication.getAppContext());
                int eventOrigin = TrackTypeEnum.getType(event);
                postBody.put("appChannel", ChannelUtil.getChannel(MyApplication.getAppContext()));
                postBody.put("logType", "1");
                postBody.put("appVersion", "1.5.1");
                postBody.put("appName", "\u70b9\u8bed\u6210\u91d1");
                postBody.put("screenWidth", DimenUtils.screenWidth);
                postBody.put("screenHeight", DimenUtils.screenHeight);
                postBody.put("dpi", DimenUtils.dpi);
                postBody.put("density", DimenUtils.density);
                postBody.put("userId", UserSession.getUserId());
                postBody.put("taskId", StringUtils.isEmpty(taskId) ? "-1" : taskId);
                postBody.put("origin", eventOrigin);
                // When getType returns -1, the event name is appended to the body's extraInfo. For
                // example, extraInfo "ad" and event "foo" give "ad, origin = foo". The request
                // below still sends the plain extraInfo as reason.
                if (eventOrigin == -1) {
                    postBody.put("extraInfo", extraInfo + ", origin = " + event);
                } else {
                    postBody.put("extraInfo", extraInfo);
                }
                postBody.put("appId", 1);
                // Only these values go over the wire. origin is computed again with getType, and
                // density is sent as its String form.
                IdiomCommonApi.reportDeviceInfo(
                        DimenUtils.dpi,
                        "1",
                        "\u70b9\u8bed\u6210\u91d1",
                        UserSession.getUserId(),
                        TrackTypeEnum.getType(event),
                        StringUtils.isEmpty(taskId) ? "-1" : taskId,
                        String.valueOf(DimenUtils.density),
                        extraInfo,
                        new BaseCallback<BaseDTO>() {
                            @Override
                            public void onRequestSuccess(BaseDTO baseDTO) {
                                // Only success reaches the caller's callback. Failures and server
                                // errors fall to BaseCallback's defaults, and the caller is not
                                // told.
                                if (null != callback) {
                                    callback.onReported();
                                }
                            }
                        });
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    LogUtils.logError(e2);
                }
            }
        });
    }


    /**
     * Notified once the backend accepts an event sent through reportEvent.
     */
    public interface ReportCallback {
        void onReported();
    }
}
