/*
 * Integer codes for ad lifecycle events, with one constant for each value from 1 to 23 and no
 * repeats.
 */
package com.selrinia.aprilIdiom.dto;

public interface AdReportKey {

    int AD_REQUEST = 1;//"请求广告",
    int AD_REQUEST_ERROR = 2;//"请求广告失败",
    int AD_REQUEST_SUCCESS = 3;//"请求广告成功",
    int AD_PLAY_COMPLETE = 4;//"播放完成",
    int AD_PLAY_ERROR = 5;//"播放失败",
    int AD_VIDEO_CACHED_SUCCESS = 6;//"视频缓存成功",
    int AD_CLICK = 7;//"点击",
    int AD_SHOW = 8;//"展示",
    int AD_SHOW_ERROR = 9;//"展示失败",
    int AD_CLOSE = 10;//"关闭",
    int AD_SKIP = 11;//"跳过",

    /**
     * Codes 12 to 18 and 20 have no label here; 19 is declared after 20, so the list is not in
     * numeric order.
     */
    int AD_AGAIN_SKIP_PLAY = 12;
    int AD_AGAIN_PLAY_ERROR = 13;
    int AD_AGAIN_PLAY_COMPLETE = 14;
    int AD_AGAIN_CLOSE = 15;
    int AD_AGAIN_CLICK = 16;
    int AD_AGAIN_SHOW_ERROR = 17;
    int AD_AGAIN_SHOW = 18;
    int AD_AGAIN_REWARD_SUCCESS = 20;
    int AD_REWARD_SUCCESS = 19;//"激励达到",
    int AD_SPACE_PATROL_SKIP = 21;//"空间巡逻跳过",
    int AD_OPENED = 22;//"打开广告",
    int AD_LEFT_APPLICATION = 23;//"离开应用",
}
