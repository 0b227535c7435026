/*
 * Makes the game activity the entry screen. Before the parent onCreate builds the WebView, it
 * picks the game address: the stored game URL when there is one, otherwise a built-in address. It
 * then appends platform, channel, entry and app-version query parameters. It keeps a static
 * reference to itself, starts exit handling, checks for an upgrade and registers an install-trace
 * listener that stores any share parameter. Back presses go to AppExitHelper, and loadGameUrl
 * reloads the built-in address in the existing WebView.
 */
package com.selrinia.aprilIdiom.module.main;

import android.os.Bundle;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.selrinia.aprilIdiom.network.BaseCallback;
import com.selrinia.aprilIdiom.dto.AppUpGradeDto;
import com.selrinia.aprilIdiom.module.game.GameActivity;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.utils.AppUtils;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.StringUtils;
import com.selrinia.aprilIdiom.utils.UpdateManager;
import com.selrinia.aprilIdiom.utils.WebViewManager;

import lifecycle.exit.AppExitHelper;

public class MainActivity extends GameActivity {


    /**
     * Set in onCreate before super.onCreate and never cleared here, so it holds the most recently
     * created instance.
     */
    private static MainActivity instance;

    /**
     * Both values go into the game address query string, e.g.
     * "?platform=mg&channel=mg&entry=android_app&ver=" followed by the app version.
     */
    public static String platform = "mg";
    public static String channel = "mg";

    public static MainActivity getInstance() {
        return instance;
    }


    private void registerInstallTrace() {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                LogUtils.log("appData=" + appData.toString());
                try {
                    // A non-empty paramsData is saved as shareUserId. Empty data leaves any
                    // earlier value in place, and exceptions are swallowed.
                    String data = appData.paramsData;
                    if (!StringUtils.isEmpty(data)) {
                        SpUtils.putString("shareUserId", data);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.log("Get install trace info error. code=" + code + ",msg=" + message);
            }
        });
    }

    //检查app更新
    private void checkAppUpgrade() {
        // Only success is handled; a null dto or null payload means no update dialog is shown.
        IdiomCommonApi.appUpgrade("1", new BaseCallback<AppUpGradeDto>(){
            @Override
            public void onRequestSuccess(AppUpGradeDto dto) {
                try {
                    if (dto == null || dto.getData() == null) {
                        return;
                    }
                    UpdateManager.instance.showUpdate(MainActivity.this, dto.getData());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void handleBackExit() {
        // Replaces the parent's two-press exit completely.
        AppExitHelper.handleExit();
    }

    public void loadGameUrl(){
        url = "https://cdn.game.example/resource/review_gameV1.2.0/client/index.html?platform=" + platform + "&channel=" + channel + "&entry=android_app&ver=" + AppUtils.getAppVersion();
        // Loads directly into the WebView held by WebViewManager, so it only works after onCreate
        // has set that WebView up.
        WebViewManager.getWebView().loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (SpUtils.hasGameUrl()) {
            // A '?' is appended directly, so the stored URL must not carry a query string of its
            // own.
            url = SpUtils.getGameUrl() + "?platform=" + platform + "&channel=" + channel + "&entry=android_app&ver=" + AppUtils.getAppVersion();
        } else {
            url = "https://cdn.game.example/resource/review_gameV1.2.0/client/index.html?platform=" + platform + "&channel=" + channel + "&entry=android_app&ver=" + AppUtils.getAppVersion();
        }

        // url and instance are assigned before super.onCreate because GameActivity.onCreate passes
        // url to WebViewManager.
        instance = this;
        super.onCreate(savedInstanceState);
        LogUtils.log("MainActivity.onCreate");
        AppExitHelper.init();
        checkAppUpgrade();
        //分享拉起接口
        registerInstallTrace();
    }
}
