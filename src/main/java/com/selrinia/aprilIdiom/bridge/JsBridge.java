/*
 * Connects a WebView page and native code: callNative takes an action and a JSON string from page
 * script and hands the parsed object to two handlers, while callClient reports an outgoing action
 * and its JSON text as an event.
 */
package com.selrinia.aprilIdiom.bridge;

import android.webkit.JavascriptInterface;

import com.selrinia.aprilIdiom.helper.ActionHandler;
import com.selrinia.aprilIdiom.helper.EventReporter;
import com.selrinia.aprilIdiom.helper.JsonUtil;

import base.event.NativeCallDispatcher;

import org.json.JSONObject;

public class JsBridge {

    public static void callClient(String action, JSONObject jsonObject) {
        String param;
        if (jsonObject != null) {
            param = jsonObject.toString();
        } else {
            param = "";
        }
        EventReporter.report("callClient", action, param);
    }

    @JavascriptInterface
    public void callNative(String action, String param) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, not the
        // main thread; ActionHandler runs before NativeCallDispatcher on the same parsed object.
        JSONObject jsonObject = JsonUtil.parse(param);
        ActionHandler.handle(action, jsonObject);
        NativeCallDispatcher.dispatch(action, jsonObject);
    }

}
