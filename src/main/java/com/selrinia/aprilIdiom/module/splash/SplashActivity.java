/*
 * Runs the startup sequence. On first launch the privacy dialog must be accepted, and cancelling
 * closes the screen. After that, startup permissions are requested and an open event is logged.
 * Whether permissions were needed or have just been answered, navigateNext fetches the audit
 * configuration; on success it stores the game, API and share addresses and the ad switches in
 * SpUtils. Every callback except onFailure then calls loadSplashAd, which goes home when no game
 * URL is stored and otherwise creates the splash ad. onDestroy releases the ad and dismisses the
 * dialog.
 */
package com.selrinia.aprilIdiom.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ads.SplashAd;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.selrinia.aprilIdiom.application.AppInfoHolder;
import com.selrinia.aprilIdiom.network.BaseCallback;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDetailInfo;
import com.selrinia.aprilIdiom.dto.HomeAuditInfo;
import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.aprilIdiom.network.logReport.EventReporter;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.privacy.consent.PrivacyManager;
import com.selrinia.aprilIdiom.uiwidget.dialog.privacy.ProtocolAndPrivacyDialog;
import com.selrinia.aprilIdiom.common.HomeNavigator;
import com.selrinia.aprilIdiom.utils.PermissionUtils;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.idiomHouse.R;

import java.util.List;

import org.json.JSONException;

import retrofit2.Call;

public class SplashActivity extends BaseActivity implements ProtocolAndPrivacyDialog.OnProtocolAndPrivacyDialogClickListener {

    /**
     * Matched in onRequestPermissionsResult; results with other request codes do not advance the
     * splash.
     */
    private static final int REQUEST_START_PERMISSIONS = 1001;

    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private ProtocolAndPrivacyDialog privacyDialog;
    /**
     * Created at most once in loadSplashAd and destroyed and cleared in onDestroy.
     */
    public SplashAd adView;

    private void checkInstallTrace() {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }


    private void requestStartupPermissions() {
        String[] permissions = PermissionUtils.getRequiredPermissions();
        // A null array means there is nothing to request, so the audit fetch starts at once.
        // Otherwise it waits for onRequestPermissionsResult.
        if (permissions == null) {
            navigateNext();
        } else {
            // PrivacyManager is notified before the system permission prompt is requested.
            PrivacyManager.onPermissionRequest();
            PermissionUtils.requestPermissions(this, permissions, REQUEST_START_PERMISSIONS);
        }
    }

    private void navigateNext() {
        fetchHomeAudit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned activity result triggers another audit fetch, whatever its request or
        // result code.
        navigateNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are not inspected, so denial and approval both continue to the audit
        // fetch.
        if (requestCode == REQUEST_START_PERMISSIONS) {
            navigateNext();
        }
    }


    //没有deviceid些启动日志
    private void reportOpenNoDeviceId() {
        EventReporter.logEvent(TrackTypeEnum.openNoDeviceId.getOrigin());
    }


    /**
     * 加载开屏广告
     * */
    private void loadSplashAd() {
        // 检查是否有游戏URL，如果没有则直接进入主页面
        if (!SpUtils.hasGameUrl()) {
            // Without a stored game URL no ad is shown: home is opened and the splash closes.
            // BaseActivity.finish may open home again if the launching intent carries
            // start_home_when_finish.
            HomeNavigator.goHome(this);
            finish();
            return;
        }
        // The null check stops a repeated call from creating a second ad.
        if (adView == null){
            adView = new SplashAd(this, findViewById(R.id.splash_ad_container));
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView tvVersion = findViewById(R.id.tv_app_version);
        tvVersion.setText("android by V1.5.1");

        // 检查用户是否已同意隐私协议
        if (!PrivacyManager.isAgreed()) {
            // First launch waits here for onAgree or onCancel before any other startup step runs.
            privacyDialog = new ProtocolAndPrivacyDialog(this);
            privacyDialog.setOnProtocolAndPrivacyDialogClickListener(this);
            privacyDialog.show();
        } else {
            // This consented-earlier path also checks the install trace. The onAgree path skips
            // that check and instead initialises AppInfoHolder.
            reportOpenNoDeviceId();
            requestStartupPermissions();
            checkInstallTrace();
        }
    }


    @Override
    public void onAgree() {
        PrivacyManager.setAgreed();
        // Initialised only on this path, right after consent is recorded and before permissions
        // are requested.
        AppInfoHolder.getInstance().init();
        requestStartupPermissions();
        reportOpenNoDeviceId();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁广告控件
        if  (adView != null){
            adView.destroy();
            adView = null;
        }
        if (privacyDialog != null){
            privacyDialog.dismiss();
        }
    }
    //请求审核状态
    public void fetchHomeAudit(){
        IdiomCommonApi.getAudit("test", new BaseCallback<HomeAuditDTO>() {
            @Override
            public void onRequestSuccess(HomeAuditDTO dto) throws JSONException {
                // applyAudit swallows its own errors, so loadSplashAd still runs afterwards.
                // Because the game URL is stored first, a returned gameUrl decides whether the ad
                // or the home screen follows.
                applyAudit(dto);
                loadSplashAd();          // 无论成功失败都进游戏
            }
            @Override
            public void onFailure(Call<HomeAuditDTO> call, Throwable t) {
                // Unlike the other outcomes, this override only calls super.onFailure and does not
                // call loadSplashAd.
                super.onFailure(call, t);
            }
            @Override
            public void onNetworkFailure(Exception e) {
                EventReporter.logEvent("networkFailure");
                loadSplashAd();
            }

            @Override
            public void onRequestError(BaseDTO data) {
                super.onRequestError(data);
                loadSplashAd();
            }

            private void applyAudit(HomeAuditDTO dto) {
                try {
                    // Null data returns before anything is stored, leaving the previous addresses
                    // and ad switches in place.
                    if (dto.data == null) return;
                    // 1. 存地址
                    SpUtils.setGameUrl(dto.data.gameUrl);
                    SpUtils.setApiHost(dto.data.apiHost);
                    SpUtils.setSharedUrl(dto.data.sharedUrl);
                    // 2. 批量更新广告开关
                    applyAdGroups(dto.data);
                } catch (Throwable ignored) {

                }
            }

            private void applyAdGroups(HomeAuditInfo data) {
                // 最外层开关
                SpUtils.putBoolean("isShowAd", data.status == 1);
                // 子开关
                List<HomeAuditDetailInfo> groups = data.group;
                if (groups == null) return;
                for (int i = 0; i < groups.size(); i++) {
                    int status = groups.get(i).adStatus;
                    // Example: a group with adType 3 and adStatus 0 stores AdGroup3 = false.
                    // Groups with the same adType overwrite one another, so the last one in the
                    // list wins.
                    SpUtils.putBoolean("AdGroup" + groups.get(i).adType, status == 1);
                }
            }
        });
    }
}
