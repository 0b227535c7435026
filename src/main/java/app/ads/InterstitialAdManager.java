/*
 * Keeps one shared manager that starts automatic loading of a single fixed interstitial placement
 * and reports each load result. init registers that placement with the SDK's auto-load together
 * with autoLoadListener. On each successful load a new report id is made and request and
 * request-success reports are sent; a failed load sends an error report with the parsed error
 * code. The public adReportId is read by InterstitialAdTracker when an ad is shown, so its show
 * events share the id of the load.
 */
package app.ads;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.dto.AdReportKey;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

import java.util.UUID;

public class InterstitialAdManager {
    private static final String TAG = InterstitialAdManager.class.getSimpleName();
    private static InterstitialAdManager instance;
    private String placementIdValue = "b1eoj7lm974r6i";
    public String adReportId;
    private String adName = "";
    private String revenue, ecpm;
    private String adType;
    private String adCodeId, adsenseId;
    public static InterstitialAdManager getInstance() {
        // The outer lock already covers the whole check, so the instance is made once; the inner
        // lock on the same class is re-entered and adds nothing.
        synchronized (InterstitialAdManager.class){
            if (null == instance){
                synchronized (InterstitialAdManager.class){
                    instance = new InterstitialAdManager();
                }
            }
            return instance;
        }
    }

    ATInterstitialAutoLoadListener autoLoadListener = new ATInterstitialAutoLoadListener() {
        @Override
        public void onInterstitialAutoLoaded(String placementId) {
            // Each successful load overwrites the previous id; a failure reported before any load
            // sends a null id.
            adReportId = UUID.randomUUID().toString().replaceAll("-", "");
            report(AdReportKey.AD_REQUEST);
            report(AdReportKey.AD_REQUEST_SUCCESS);
        }

        @Override
        public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
            // The SDK's error code string must be numeric for parseInt to produce the reason.
            reportFailure(AdReportKey.AD_REQUEST_ERROR, Integer.parseInt(adError.getCode()));
        }
    };

    /**
     * 上报广告状态
     */
    private void report(int status) {
        reportAd(status, -1, "");
    }

    private void reportFailure(int status, int reason) {
        reportAd(status, reason, "");
    }

    /**
     * 上报广告状态
     */
    private void reportAd(int status, int reason, String adCodeName) {
        // adCodeId, adType, revenue and ecpm are not assigned anywhere in this class, so they are
        // sent as null.
        String adName = AdNameEnum.getName(adCodeName);
        AdReportConfig adConfig = new AdReportConfig();
        // The placement id is the fixed value of this manager, not one taken from the ad info.
        adConfig.adsenseId = placementIdValue;
        adConfig.status = status;
        adConfig.adCodeId = adCodeId;
        adConfig.adCodeName = adName;
        adConfig.type = adType;
        adConfig.adReportId = adReportId;
        adConfig.reason = reason;
        adConfig.revenue = revenue;
        adConfig.ecpm = ecpm;
        AdReportLogger.report(adConfig);
    }

    /**
     * 初始化插屏广告的自动加载
     */
    public void init() {
        // Called from RewardVideoManager.init; it uses the activity held in AppContextHolder at
        // that moment.
        ATInterstitialAutoAd.init(AppContextHolder.activity, new String[]{placementIdValue}, autoLoadListener);
    }
}
