/*
 * Holds a third-party login's user profile, copied once from a string map into final fields so the
 * object is read-only and serializable; only the open ID, user name and icon URL are exposed.
 */
package com.selrinia.aprilIdiom.umeng;

import java.io.Serializable;
import java.util.Map;

public final class ThirdPartyUserInfo implements Serializable {
    private final String openId;
    private final String userName;
    private final String gender;
    private final String iconUrl;
    private final String unionId;
    private final String accessToken;
    private final String city;

    /**
     * Each field takes the map value under a fixed key, so a missing key leaves that field null.
     */
    ThirdPartyUserInfo(Map<String, String> info) {
        openId = info.get("openid");
        userName = info.get("name");
        gender = info.get("gender");
        iconUrl = info.get("iconurl");
        unionId = info.get("unionid");
        accessToken = info.get("accessToken");
        city = info.get("city");
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }
}
