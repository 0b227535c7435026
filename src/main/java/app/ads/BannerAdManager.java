/*
 * Shows one banner ad at a time inside a container view of the current activity and reports each
 * stage of its life to the ad report logger. loadBannerInto releases any earlier banner and
 * records the target container and placement. createBannerView then sizes a new view to the screen
 * width, adds it to the container and attaches a listener, and loadAd starts the request. The
 * listener callbacks set the loaded flag, show the container and send request, show, click and
 * close reports, while updateAdInfo fills the revenue and network fields those reports carry.
 * Every report from one instance shares a single report id that is made on first use.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.common.ResourceUtils;
import com.selrinia.aprilIdiom.common.StringUtils;
import com.selrinia.aprilIdiom.common.ViewIds;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.dto.AdReportKey;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

import java.util.UUID;

public class BannerAdManager {
    private final String TAG = BannerAdManager.class.getSimpleName();
    private ViewGroup container;
    /**
     * An empty value means no id has been made yet; getReportId replaces it on first use.
     */
    private String adReportIdValue = "";
    private String networkFirmId, ecpm, publisherRevenue;
    private String placementId, networkPlacementId, topOnPlacementId;
    /**
     * Set true on a successful load and false on a failed one; close and destroy leave it
     * unchanged.
     */
    public boolean loaded;
    private ATBannerView bannerView;

    /**
     * Makes the id once per instance, a random UUID with its four dashes removed (32 hex
     * characters), and returns that same value on every later call.
     */
    private String getReportId() {
        if (StringUtils.isEmpty(adReportIdValue)) {
            adReportIdValue = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return adReportIdValue;
    }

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
    private void reportFailure(int status, int reason) {
        reportAd(status, reason, "");
    }

    /**
     * 上报广告状态
     */
    private void reportAd(int status, int reason, String name) {
        String adName = AdNameEnum.getName(name);
        AdReportConfig adConfig = new AdReportConfig();
        // Fields that updateAdInfo has not yet filled are sent as null, so the request reports
        // sent on load, which come before the first show, carry no network, revenue or ecpm data.
        adConfig.adsenseId = placementId;
        adConfig.adsenseName = AdNameEnum.getName(adConfig.adsenseId);
        adConfig.status = status;
        adConfig.adCodeId = networkPlacementId;
        adConfig.adCodeName = adName;
        adConfig.type = networkFirmId;
        adConfig.adReportId = getReportId();
        adConfig.reason = reason;
        adConfig.revenue = publisherRevenue;
        adConfig.ecpm = ecpm;
        AdReportLogger.report(adConfig);
    }


    /**
     * This reports a close, then empties and hides the container.
     */
    public void close() {
        // The close is reported before destroy empties the container.
        report(AdReportKey.AD_CLOSE);
        destroy();
    }

    public ViewGroup getContainer() {
        // The cached container is cleared only by loadBannerInto, which sets it to the caller's
        // value; loadBanner passes null, so the placement lookup below runs again.
        if (container != null) {
            return container;
        }
        /**
         * 注意某个广告位置改变了 要在这里重新设置容器
         */
        if ("b6476bea1ce5d9".equals(placementId)) {
            return container = AppContextHolder.activity.findViewById(ViewIds.getBannerContainerPrimary());
        } else if ("b6476bf04048f7".equals(placementId)) {
            return container = AppContextHolder.activity.findViewById(ViewIds.getBannerContainerSecondary());
        } else {
            return container = AppContextHolder.activity.findViewById(ViewIds.getBannerContainerDefault());
        }
    }

    public void createBannerView(String placementid) {
        // The sizing below reads the placementId field, not this parameter; loadBannerInto sets
        // both to the same value just before this call.
        bannerView = new ATBannerView(AppContextHolder.activity);
        bannerView.setPlacementId(placementid);

        int screenWidth = ResourceUtils.getResources().getDisplayMetrics().widthPixels;

        int adHeight;
        /**banner展示的位置与宽高比例不一样。因此要做区分*/
        if (placementId.equals("b6476bf04048f7") || placementId.equals("b6476bea1ce5d9")) {
            // For a 1080 px wide screen this gives 1080 / 6.4 = 168.75, cut to 168 px; the other
            // branch gives 1080 / 3.2 = 337.5, cut to 337 px.
            adHeight = (int) (screenWidth / 6.4f);    /*320/50*/
        } else {
            adHeight = (int) (screenWidth / 3.2f);
        }
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adHeight));
        getContainer().addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                // Request and request-success are both reported only on success; a failed load
                // sends only the error report.
                loaded = true;
                report(AdReportKey.AD_REQUEST);
                report(AdReportKey.AD_REQUEST_SUCCESS);
                getContainer().setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                loaded = false;
                // The SDK's error code string must be numeric for parseInt to produce the reason.
                reportFailure(AdReportKey.AD_REQUEST_ERROR, Integer.parseInt(adError.getCode()));
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                report(AdReportKey.AD_CLICK);
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                // The ad info is stored before the show report, so this report and every later one
                // carry this ad's ecpm, revenue and network ids.
                updateAdInfo(entity);
                report(AdReportKey.AD_SHOW);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Only the banner view is detached here; unlike close, the banner is not destroyed
                // and the container keeps its visibility.
                if (bannerView != null) {
                    if (bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                }
                report(AdReportKey.AD_CLOSE);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onDeeplinkCallback(boolean success, ATAdInfo entity, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });
    }

    /**
     * 加载banner广告
     */
    public void loadBanner(String placementid) {
        loadBannerInto(placementid, null);
    }

    /**
     * 加载banner广告到指定容器，容器为空时按广告位取默认容器
     */
    public void loadBannerInto(String placementid, ViewGroup container) {
        if (bannerView != null) {
            // The previous banner is released and leaves its container before the next one.
            bannerView.destroy();
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
        // A null container here makes the next getContainer call choose the view by placement.
        this.container = container;
        this.placementId = placementid;
        createBannerView(placementid);
        // The load starts only after the view is in the container and the listener is attached, so
        // every callback finds both in place.
        bannerView.loadAd();
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Every child of the container is removed, not only the banner, and the container is then
        // hidden until the next successful load.
        getContainer().removeAllViews();
        getContainer().setVisibility(View.GONE);
    }

    public void updateAdInfo(ATAdInfo adInfo) {

        if (adInfo != null) {
            // ecpm is multiplied by 100 before it becomes text; for example an ecpm of 12.5 is
            // stored as "1250.0".
            this.ecpm = String.valueOf(adInfo.getEcpm() * 100);
            this.networkPlacementId = adInfo.getNetworkPlacementId();
            this.topOnPlacementId = adInfo.getTopOnPlacementId();
            this.networkFirmId = String.valueOf(adInfo.getNetworkFirmId());
            this.publisherRevenue = String.valueOf(adInfo.getPublisherRevenue());
        }
    }
}
