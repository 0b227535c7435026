/*
 * Sets up the ad SDK and rewarded-video auto-loading for one fixed placement, and attaches a JSON
 * payload of device and user data to its requests. init first starts interstitial auto-loading
 * through InterstitialAdManager. initAutoLoad then builds the payload with a fresh rid and
 * registers the placement, and each successful auto-load replaces the payload with one carrying a
 * new rid. getAdCacheInfo reads the first valid cached ad and pulls out its network placement id
 * and the rid stored in its payload. initSdk turns on SDK logging and checks, then starts the SDK.
 */
package app.ads;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.common.ChannelUtil;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.dto.ATAdCacheInfoModel;
import com.selrinia.aprilIdiom.util.device.DeviceIdHelper;
import com.selrinia.aprilIdiom.util.device.DeviceInfoCache;
import com.selrinia.aprilIdiom.util.device.DeviceKeys;
import com.selrinia.aprilIdiom.util.device.OaidHelper;

import config.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoManager {
    private static RewardVideoManager instance;
    /**
     * Follows localExtra, then the "user_custom_data" object, then its "rid" key. A missing key
     * makes JSONObject.get throw and a non-string rid fails the cast; both are caught and logged,
     * and any missing step gives an empty string.
     */
    private String getCustomRid(ATAdInfo adInfo) {
        try {
            if (adInfo.getLocalExtra() != null) {
                Object customData = adInfo.getLocalExtra().get("user_custom_data");
                if (customData instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) customData;
                    if (null == jsonObject || null == jsonObject.get("rid")) {
                        return "";
                    }
                    return (String) (jsonObject.get("rid") );
                }
            }
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }
        return "";

    }
    public static RewardVideoManager getInstance() {
        // The outer lock already covers the whole check, so the inner lock and second null test
        // only re-enter the same monitor.
        synchronized (RewardVideoManager.class) {
            if (instance == null){
                synchronized (RewardVideoManager.class) {
                    if (instance == null){
                        instance = new RewardVideoManager();
                    }
                }
            }
            return instance;
        }
    }
    public void init(Context context){
        // Interstitial auto-loading is started before the rewarded-video placement is registered.
        InterstitialAdManager.getInstance().init();
        initAutoLoad(context);
    }
    /**
     * 获取广告缓存的的信息（第一条）
     */
    public ATAdCacheInfoModel getAdCacheInfo() {
        // When there is no valid cache the model is returned with its fields never set.
        ATAdCacheInfoModel model = new ATAdCacheInfoModel();

        List<ATAdInfo> caches = ATRewardVideoAutoAd.checkValidAdCaches("b1eoj7i1snlckk");
        if (caches != null && caches.size() > 0) {
            ATAdInfo adInfo = caches.get(0);

            String networkPlacementId = adInfo.getNetworkPlacementId();
            String rid = getCustomRid(adInfo);
            model.setAdCodeId(networkPlacementId);
            model.setRid(rid);
        }
        return model;
    }


    public void initAutoLoad(Context context) {

        try {
            // The payload is set before the placement is registered for auto-load, so it is in
            // place when loading begins.
            String rid = UUID.randomUUID().toString().replaceAll("-", "");
            buildLocalExtra("b1eoj7i1snlckk", rid);
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, which stops initAutoLoad before the placement
            // is registered.
            throw new RuntimeException(e);
        }

        ATRewardVideoAutoAd.init(context,  new String[]{"b1eoj7i1snlckk"}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                try {
                    String rid = UUID.randomUUID().toString().replaceAll("-", "");
                    // After each loaded ad a new rid replaces the placement's payload, so the rid
                    // is not reused.
                    buildLocalExtra("b1eoj7i1snlckk", rid);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId,AdError adError) {
            }
        });
    }

    /**
     * 构建激励视频的 localExtra：header 设备信息，以及 rid、uid、adid、taskId
     *
     * @throws JSONException
     */
    public void buildLocalExtra(String placementId,String rid) throws JSONException {
        JSONObject header = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        header.put("channelNo", AppConstants.CHANNEL_NO);
        header.put("appChannel", ChannelUtil.getChannel(MyApplication.getInstance().getApplicationContext()));
        header.put("appId", "3");
        header.put(DeviceKeys.deviceIdKey, DeviceIdHelper.getDeviceId());
        // A new random UUID is made on each build and not stored, so this value differs in every
        // payload.
        UUID androidUdid = UUID.randomUUID();
        header.put(DeviceKeys.androidUdidKey, androidUdid.toString().replaceAll("-", ""));
        header.put(DeviceKeys.androidIdKey, DeviceInfoCache.getInstance().getAndroidId(MyApplication.getInstance().getApplicationContext()));
        header.put(DeviceKeys.userAgentKey, DeviceInfoCache.getInstance().getUserAgent(MyApplication.getInstance().getApplicationContext()));
        header.put(DeviceKeys.macKey, DeviceInfoCache.getInstance().getMacAddress(MyApplication.getInstance().getApplicationContext()));
        header.put(DeviceKeys.makeKey, DeviceInfoCache.getInstance().getMake());
        header.put(DeviceKeys.brandKey, DeviceInfoCache.getInstance().getBrand());
        header.put(DeviceKeys.modelKey, DeviceInfoCache.getInstance().getModel());
        header.put(DeviceKeys.osvKey, DeviceInfoCache.getInstance().getOsVersion());
        header.put("oaid", OaidHelper.getOaid());
        header.put("appVersion", "1.5.1");
        header.put(DeviceKeys.imeiKey, DeviceInfoCache.getInstance().getImei(MyApplication.getInstance()));
        header.put("sw", String.valueOf(DeviceInfoCache.getInstance().getScreenWidth(MyApplication.getInstance().getApplicationContext())));
        header.put("sh", String.valueOf(DeviceInfoCache.getInstance().getScreenHeight(MyApplication.getInstance().getApplicationContext())));
        // The body holds the header plus rid, uid, adid and a task id of 23; the extra map below
        // puts it under "user_custom_data", the key getCustomRid reads back.
        jsonBody.put("header", header);
        jsonBody.put("rid", rid);
        jsonBody.put("uid", UserSession.getUserId());
        jsonBody.put("adid", "b1eoj7i1snlckk");
        jsonBody.put("taskId", 23);
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", UserSession.getUserId());
        extra.put("user_custom_data", jsonBody);
        // The extra is set for the placement passed in, while the adid inside the body is always
        // the fixed rewarded-video placement.
        ATRewardVideoAutoAd.setLocalExtra(placementId, extra);

    }


    public void initSdk(){
        // Network logging, the integration check and the test-device query all run before
        // ATSDK.init; the device info callback ignores the value it receives.
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(MyApplication.getInstance().getApplicationContext());
        ATSDK.testModeDeviceInfo(MyApplication.getInstance().getApplicationContext(), new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {}
        });
        // Direct download is switched off for the Toutiao network before the SDK starts.
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.init(MyApplication.getInstance().getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY");
    }
}
