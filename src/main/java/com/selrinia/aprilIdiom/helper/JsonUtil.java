/*
 * Parses text leniently into a JSONObject, so callers never get null or an exception.
 */
package com.selrinia.aprilIdiom.helper;

import com.selrinia.aprilIdiom.common.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * An empty JSONObject for null, blank or bad text.
     */
    public static JSONObject parse(String text) {
        // Whitespace-only text is treated like null, and text that fails to parse is logged; both
        // give {}.
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            LogUtils.logError(e);
            return new JSONObject();
        }
    }
}
