/*
 * Reports one ad event to the backend from a background thread. report reads the fields of an
 * AdReportConfig, adds the current user id and AppConstants.topOnId, and sends them as a
 * form-encoded ad log request through IdiomCommonApi.reportAdInfo. On a successful reply it stores
 * the returned adLimitCode against the config's adsenseId in AdLimitStore. Before the request it
 * also builds a JSON object from device info plus the same ad fields.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.dto.AdLogDTO;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.common.ChannelUtil;
import com.selrinia.aprilIdiom.common.DimenUtils;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.network.BaseCallback;
import com.selrinia.aprilIdiom.thread.ThreadPoolManager;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.device.DeviceJsonBuilder;
import com.selrinia.aprilIdiom.util.device.DeviceKeys;

import config.AppConstants;

import adlimit.AdLimitStore;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AdReportLogger {
    /**
     * config must be non-null. Its fields are read later, inside the pooled task, so changes made
     * to the same object after report returns can reach the request.
     */
    public static void report(AdReportConfig config) {

        // Device info collection and enqueueing both run on the shared pool, so the caller returns
        // without waiting for either.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                JSONObject postBody = DeviceJsonBuilder.buildDeviceInfo(MyApplication.getAppContext());
                String channel = ChannelUtil.getChannel(MyApplication.getAppContext());
                // The device id is copied under "id" and its original key is removed further down,
                // so the body holds it once under the new name. getString throws if the key is
                // absent, which ends the task in the catch below.
                postBody.put("id", postBody.getString(DeviceKeys.androidUdidKey));
                postBody.put("requestId", config.adReportId);
                postBody.put("appChannel", channel);
                postBody.put("appVersion", "1.5.1");
                postBody.put("dpi", DimenUtils.dpi);
                postBody.put("adsenseId", config.adsenseId);

                // A null adCodeId becomes an empty string in the JSON body only. The reportAdInfo
                // call below passes config.adCodeId unchanged.
                postBody.put("adCodeId", config.adCodeId == null ? "" : config.adCodeId);

                postBody.put("type", config.type);
                postBody.put("status", config.status);

                postBody.put("revenue", config.revenue);
                postBody.put("reason", config.reason);
                postBody.put("ecpm", config.ecpm);
                postBody.put("transId", config.transId);
                postBody.put("userId", UserSession.getUserId());
                postBody.put("appId", "3");
                postBody.remove(DeviceKeys.androidUdidKey);

                // The request is built from these explicit arguments and carries no device fields;
                // dpi and the user id are read again at this point.
                IdiomCommonApi.reportAdInfo(config.boxId,
                        DimenUtils.dpi, config.adReportId,
                        config.adsenseId,
                        config.type,
                        config.status,
                        config.reason,
                        config.adCodeId,
                        config.revenue,
                        config.ecpm,
                        UserSession.getUserId(),
                        config.transId,
                        AppConstants.topOnId,
                        new BaseCallback<AdLogDTO>() {
                            @Override
                            public void onRequestSuccess(AdLogDTO adLogDTO) {
                                // Runs only when BaseCallback reports success. It keys the
                                // server-returned adLimitCode by this config's adsenseId.
                                AdLimitStore.save(adLogDTO.adLimitCode, config.adsenseId);
                            }

                            // This override and the ones after it only delegate to BaseCallback,
                            // so failure, error, response and finish handling are BaseCallback's
                            // defaults.
                            @Override
                            public void onFailure(Call<AdLogDTO> call, Throwable t) {
                                super.onFailure(call, t);
                            }

                            @Override
                            public void onNetworkFailure(Exception e) {
                                super.onNetworkFailure(e);
                            }

                            @Override
                            public void onRequestError(BaseDTO baseDTO) {
                                super.onRequestError(baseDTO);
                            }

                            @Override
                            public void onRequestFinish() {
                                super.onRequestFinish();
                            }

                            @Override
                            public void onResponse(Call<AdLogDTO> call, Response<AdLogDTO> response) {
                                super.onResponse(call, response);
                            }
                        });

            } catch (Exception e) {
                // An exception thrown before the reportAdInfo call means no request is sent for
                // this event, and nothing retries it.
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    LogUtils.logError(e2);
                }
            }
        });
    }
}
