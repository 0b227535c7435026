/*
 * Handles WeChat sign-in and account binding for a client reached through JsBridge. autoLogin
 * first looks for the user id and sign saved in UserSession. If both exist, it reports
 * loginComplete at once. If not, it starts WeChat authorization through UmengAuthorizer, and
 * completion passes through onAuthComplete and handleAuthResult into loginWithCode, which calls
 * the server and saves the returned credentials. bindWeChat runs its own authorization and links
 * the WeChat profile to the current user id. Every successful login, whether cached or fresh, also
 * initialises RewardVideoManager.
 */
package com.selrinia.aprilIdiom.wechat;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.application.AppInfoHolder;
import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.network.BaseCallback;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.BindWXResultDto;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.common.LogUtils;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.StringUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.network.logReport.EventReporter;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.umeng.Platform;
import com.selrinia.aprilIdiom.umeng.PlatformCallbacks;
import com.selrinia.aprilIdiom.umeng.PlatformListener;
import com.selrinia.aprilIdiom.umeng.ThirdPartyUserInfo;
import com.selrinia.aprilIdiom.umeng.UmengAuthorizer;
import com.selrinia.aprilIdiom.account.login.LoginStateManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.RewardVideoManager;

public class WechatLogin {

    /**
     * Reloaded from SpUtils on each server login and sent with it; it is an empty string when
     * nothing is stored.
     */
    public String shareUserId;

    private static WechatLogin instance = null;

    /**
     * Every call takes the class lock, so concurrent first calls still create only one instance.
     */
    public static WechatLogin getInstance() {
        synchronized (WechatLogin.class) {
            if (instance == null) {
                synchronized (WechatLogin.class) {
                    instance = new WechatLogin();
                }
            }
            return instance;
        }
    }


    /**
     * Returns null if either saved value is empty or reading them throws. autoLogin takes null to
     * mean there is no saved session and falls back to authorization.
     */
    private JSONObject buildLoginJson() {
        try {
            String userId = UserSession.getUserId();
            String sign = UserSession.getSign();
            if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(sign)) {
                return null;
            }
            JSONObject result = new JSONObject();
            result.put("userId", userId);
            result.put("sign", sign);
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    private void handleAuthResult(Platform p, ThirdPartyUserInfo info) {
        // A missing user info object stops the flow with a toast only, and the client gets no
        // loginFail.
        if (info == null) {
            ToastUtils.show("微信登录异常");
            return;
        }
        // The open id from the authorization result is what goes to the server as the login code.
        loginWithCode(info.getOpenId());
        return;
    }

    private void loginWithCode(String code) {
        shareUserId = SpUtils.getString("shareUserId", "");

        String channel = AppInfoHolder.getInstance().getChannel();
        IdiomCommonApi.login(code, shareUserId, channel, new BaseCallback<LoginResultDto>() {
            @Override
            public void onRequestSuccess(LoginResultDto loginResultDto) {

                LogUtils.log("登陆成功");
                JSONObject retData = null;
                try {
                    retData = new JSONObject();
                    // The client payload carries userId, sign taken from getMd5User, and ts. These
                    // are the same values the next autoLogin rebuilds, except ts.
                    retData.put("userId", loginResultDto.data.getUserId());
                    retData.put("sign", loginResultDto.data.getMd5User());
                    retData.put("ts", loginResultDto.data.getTs());
                } catch (JSONException e) {
                    // If the payload cannot be built, the client is told loginFail and no
                    // credentials are saved.
                    JsBridge.callClient("loginFail", null);
                    ToastUtils.show("登录异常");
                    return;
                }
                // 登录信息保存
                try {
                    // Credentials are saved only after the payload was built, so a later autoLogin
                    // can skip authorization. A failure here is only printed, and the client still
                    // receives loginComplete.
                    UserSession.setUserId(String.valueOf(loginResultDto.data.getUserId()));
                    UserSession.setSign(String.valueOf(loginResultDto.data.getMd5User()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JsBridge.callClient("loginComplete", retData);

                // Reward video setup runs only after a login succeeds.
                RewardVideoManager.getInstance().init(AppContextHolder.appContext);
            }

            @Override
            public void onRequestError(BaseDTO errorDTO) {
                super.onRequestError(errorDTO);
                // A server error gives the client loginFail plus a toast, and nothing is saved.
                JsBridge.callClient("loginFail", null);
                ToastUtils.show("登录异常");
            }
        });

        return;

    }


    public void autoLogin() {

        JSONObject loginData = buildLoginJson();
        if (loginData != null) {

            JsBridge.callClient("loginComplete", loginData);

            RewardVideoManager.getInstance().init(AppContextHolder.appContext);

        } else {

            // MainActivity.getInstance() supplies the activity that authorization starts from.
            // Errors and cancellations go to PlatformCallbacks, and only completion moves on to
            // the server login.
            UmengAuthorizer.authorize(MainActivity.getInstance(), Platform.WECHAT, new PlatformListener() {
                @Override
                public void onError(Platform platform, Throwable throwable) {
                    PlatformCallbacks.onError(this, platform, throwable);
                }

                @Override
                public void onCancel(Platform platform) {
                    PlatformCallbacks.onCancel(this, platform);
                }

                @Override
                public void onComplete(Platform platform, final ThirdPartyUserInfo userInfo) {

                    onAuthComplete(platform, userInfo);

                }
            });
        }
    }

    /**
     * 绑定微信
     */
    public void bindWeChat(final String openId, final int type, final String token, final String unionId) {

        UmengAuthorizer.authorize(MainActivity.getInstance(), Platform.WECHAT, new PlatformListener() {
            @Override
            public void onComplete(Platform platform, final ThirdPartyUserInfo userInfo) {
                if (userInfo == null) {
                    ToastUtils.show("微信登录异常");
                    return;
                } else {

                    // If reading the saved id throws, userId stays an empty string and the bind
                    // request is still sent.
                    String userId = "";

                    try {
                        userId = UserSession.getUserId();
                    } catch (Exception e) {

                    }

                    // Sends the nickname, avatar URL and open id from this new authorization, not
                    // the values passed to bindWeChat.
                    IdiomCommonApi.bindWx(userId, userInfo.getUserName(), userInfo.getIconUrl(), userInfo.getOpenId(), new BaseCallback<BindWXResultDto>() {
                        @Override
                        public void onRequestSuccess(BindWXResultDto bindResultDto) {
                            LogUtils.log("登陆成功");

                            EventReporter.logEvent("bindWeChat");

                            // The openId, type, token and unionId given to bindWeChat, not the
                            // authorized profile, are what LoginStateManager saves, with a true
                            // flag.
                            LoginStateManager.getInstance().saveLogin(openId, type, token, unionId, true);
                        }

                        @Override
                        public void onRequestError(BaseDTO errorDTO) {
                            super.onRequestError(errorDTO);
                            // The server message is appended only when present; an empty one
                            // leaves the toast ending in a colon.
                            ToastUtils.show("登录异常"+":"+ (StringUtils.isEmpty(errorDTO.message) ? "" : errorDTO.message));
                        }
                    });
                }

            }

            @Override
            public void onError(Platform platform, Throwable throwable) {
                PlatformCallbacks.onError(this, platform, throwable);
                ToastUtils.show("登录异常");
            }

            @Override
            public void onCancel(Platform platform) {
                PlatformCallbacks.onCancel(this, platform);
            }
        });
        return;

    }

    /**
     * 授权完成
     */
    public void onAuthComplete(Platform p, final ThirdPartyUserInfo userInfo) {

        // Public entry point for authorization completion, so callers outside autoLogin can resume
        // the server login with a result they received.
        handleAuthResult(p, userInfo);
    }

}
