/*
 * Handles page actions on the calling thread. report passes the event and extra info on to the
 * log-report EventReporter. getAdCacheInfo reads the reward video's cached ad and sends its code
 * id and rid back through JsBridge. Other actions are ignored.
 */
package com.selrinia.aprilIdiom.helper;

import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.dto.ATAdCacheInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.RewardVideoManager;

/**
 * The page's actions that need no screen; the others go to NativeCallDispatcher.
 */
public class ActionHandler {

    public static void handle(String action, JSONObject json) {
        if ("report".equals(action)) {
            com.selrinia.aprilIdiom.network.logReport.EventReporter.logEventWithInfo(json.optString("event"), json.optString("extraInfo"));
        } else if ("getAdCacheInfo".equals(action)) {
            ATAdCacheInfoModel model = RewardVideoManager.getInstance().getAdCacheInfo();
            try {
                JSONObject result = new JSONObject();
                // JSONObject.put removes the key when the value is null, so an unset field is
                // simply absent from the reply.
                result.put("adCodeId", model.getAdCodeId());
                result.put("rid", model.getRid());
                JsBridge.callClient("getAdCacheInfo", result);
            } catch (JSONException e) {
                LogUtils.logError(e);
            }
        }
    }
}
