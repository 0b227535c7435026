/*
 * Singleton filled by init, which reads the channel and starts the reward-video SDK; until init
 * runs, getChannel returns "".
 */
package com.selrinia.aprilIdiom.application;

import com.selrinia.aprilIdiom.common.ChannelUtil;

import app.ads.RewardVideoManager;

/**
 * What the app reads of itself once the user has agreed, and the start of the ad SDK.
 */
public class AppInfoHolder {

    private static final AppInfoHolder instance = new AppInfoHolder();

    private String channel = "";

    public static AppInfoHolder getInstance() {
        return instance;
    }

    /**
     * MyApplication.onCreate must have run first, since getAppContext reads its static instance.
     */
    public void init() {
        channel = ChannelUtil.getChannel(MyApplication.getAppContext());
        RewardVideoManager.getInstance().initSdk();
    }

    public String getChannel() {
        return channel;
    }
}
