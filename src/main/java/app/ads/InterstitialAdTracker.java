/*
 * Shows the auto-loaded interstitial and reports what happens while it is on screen. show checks
 * whether an ad is ready and only then asks the SDK to show it with eventListener. On show, the
 * listener copies the current report id from InterstitialAdManager and stores the ad's network and
 * revenue data before reporting. Clicks, closes and video completion or errors are then reported
 * with that data. The showing flag is set true in show and cleared by the show, close and video
 * start and end callbacks.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.dto.AdReportKey;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

public class InterstitialAdTracker {
    private static final String TAG = InterstitialAdTracker.class.getSimpleName();
    private ATInterstitial interstitial;
    private boolean showing;
    private String adReportId;
    private String revenue, ecpm;
    private String networkFirmId;
    private String topOnPlacementId, networkPlacementId;


    /**
     * 上报广告状态
     */
    private void report(int status) {
        // A reason of -1 marks a report that carries no failure code.
        reportAd(status, -1, "");
    }

    /**
     * 上报广告状态
     */
    private void reportAd(int status, int reason, String adCodeName) {
        String adName = AdNameEnum.getName(adCodeName);
        AdReportConfig adConfig = new AdReportConfig();
        // The adsense id comes from the shown ad's TopOn placement id, so it stays null until the
        // first show callback has run.
        adConfig.adsenseId = topOnPlacementId;
        adConfig.status = status;
        adConfig.adCodeId = networkPlacementId;
        adConfig.adCodeName = adName;
        adConfig.type = networkFirmId;
        adConfig.adReportId = adReportId;
        adConfig.reason = reason;
        adConfig.revenue = revenue;
        adConfig.ecpm = ecpm;
        AdReportLogger.report(adConfig);
    }

    public void updateAdInfo(ATAdInfo adInfo) {
        if (adInfo != null) {
            // ecpm is multiplied by 100 before it becomes text, as in the banner manager; 12.5
            // becomes "1250.0".
            this.ecpm = String.valueOf(adInfo.getEcpm() * 100);
            this.networkPlacementId = adInfo.getNetworkPlacementId();
            this.topOnPlacementId = adInfo.getTopOnPlacementId();
            this.networkFirmId = String.valueOf(adInfo.getNetworkFirmId());
            this.revenue = String.valueOf(adInfo.getPublisherRevenue());
        }
    }


    ATInterstitialAutoEventListener eventListener = new ATInterstitialAutoEventListener() {

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            report(AdReportKey.AD_CLICK);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            // Taking the id here ties this show, and the click and close reports that follow, to
            // the load that produced the ad.
            adReportId = InterstitialAdManager.getInstance().adReportId;
            updateAdInfo(entity);
            report(AdReportKey.AD_SHOW);
            showing = false;
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            report(AdReportKey.AD_CLOSE);
            showing = false;
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
            showing = false;
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            report(AdReportKey.AD_PLAY_COMPLETE);
            showing = false;
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // A video error reports a show error, then a play error.
            report(AdReportKey.AD_SHOW_ERROR);
            report(AdReportKey.AD_PLAY_ERROR);
        }
    };

    public void show() {
        // Each call re-adds the placement to auto-load and makes a new ATInterstitial only to ask
        // isAdReady; when no ad is ready nothing is shown and nothing is reported.
        ATInterstitialAutoAd.addPlacementId("b1eoj7lm974r6i");
        interstitial = new ATInterstitial(AppContextHolder.activity, "b1eoj7lm974r6i");
        showing = true;
        boolean result = interstitial.isAdReady();
        if (result) {
            ATInterstitialAutoAd.show(AppContextHolder.activity, "b1eoj7lm974r6i", eventListener);
        }
    }

}
