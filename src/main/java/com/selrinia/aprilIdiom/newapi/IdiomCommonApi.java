/*
 * Static facade over the IdiomCommonService Retrofit interface. Each method forwards its arguments
 * unchanged to the matching service method and enqueues the Call, so it returns at once and the
 * result arrives later through the supplied BaseCallback. BaseCallback must be a Retrofit Callback
 * for that response type, since enqueue accepts it. One service proxy, created from BaseApi's
 * shared Retrofit instance when this class is initialised, serves every method.
 */
package com.selrinia.aprilIdiom.newapi;

import com.selrinia.aprilIdiom.dto.AdConfigDataDTO;
import com.selrinia.aprilIdiom.dto.AdLogDTO;
import com.selrinia.aprilIdiom.dto.AppUpGradeDto;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.BigWheelDTO;
import com.selrinia.aprilIdiom.dto.BindWXResultDto;
import com.selrinia.aprilIdiom.dto.GetUserGoldDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.dto.LevelWithdrawDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.dto.RedEnvelopeDTO;
import com.selrinia.aprilIdiom.dto.TaskListDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardDTO;
import com.selrinia.aprilIdiom.dto.WithdrawDTO;
import com.selrinia.aprilIdiom.dto.WithdrawHistoryDTO;
import com.selrinia.aprilIdiom.network.BaseCallback;

import java.util.HashMap;

public class IdiomCommonApi extends BaseApi {

    /**
     * Built once and shared by all callers. Every method below sends through this single proxy.
     */
    private static final IdiomCommonService SERVICE = RETROFIT.create(IdiomCommonService.class);

    public static void appUpgrade(String appId, BaseCallback<AppUpGradeDto> callback) {
        SERVICE.appUpgrade(appId).enqueue(callback);
    }

    public static void bindWx(String userId, String userName, String avatar, String openid, BaseCallback<BindWXResultDto> callback) {
        SERVICE.bindWX(userId, userName, avatar, openid).enqueue(callback);
    }


    /**
     * adType is a primitive int, so it is always sent. Retrofit drops any String field whose value
     * is null.
     */
    public static void getAd(String requestId, String adCodeId, String boxId, String userId, int adType, BaseCallback<JudgeRewardAdShowDTO> callback) {
        SERVICE.getAd(requestId, adCodeId, boxId, userId, adType).enqueue(callback);
    }

    public static void getAdConfig(String appId, BaseCallback<AdConfigDataDTO> adConfigDataDTOBaseCallback) {
        SERVICE.getAdConfig(appId).enqueue(adConfigDataDTOBaseCallback);
    }


    public static void getAudit(String boxId, BaseCallback<HomeAuditDTO> auditDTOBaseCallback) {
        SERVICE.getAudit(boxId).enqueue(auditDTOBaseCallback);
    }

    /**
     * userId is a primitive int here, while showTaskList and similar methods take an Integer.
     */
    public static void getUserGold(int userId, BaseCallback<GetUserGoldDTO> callback) {
        SERVICE.getUserGold(userId).enqueue(callback);
    }

    public static void inviterAndStudent(int userId, BaseCallback<InviterGoldAndStudentDTO> callback) {
        SERVICE.inviterAndStudent(userId).enqueue(callback);
    }

    /**
     * The Integer is unboxed for the service's int parameter. A null userId therefore throws
     * NullPointerException before any request exists.
     */
    public static void levelWithdraw(Integer userId, BaseCallback<LevelWithdrawDTO> callback) {
        SERVICE.levelWithdraw(userId).enqueue(callback);
    }

    public static void login(String openId, String inviteId, String boxId, BaseCallback<LoginResultDto> callback) {
        SERVICE.login(openId, inviteId, boxId).enqueue(callback);
    }

    public static void redeemReward(String requestId, Integer taskId, String userId, String address, String email, String mobile, String name, BaseCallback<TaskRewardDTO> callback) {
        SERVICE.redeemReward(requestId, taskId, userId, address, email, mobile, name).enqueue(callback);
    }

    /**
     * Called by AdReportLogger. The thirteen values map one to one onto the ad log form fields,
     * with topOn last.
     */
    public static void reportAdInfo(String boxId, int dpi, String requestId, String adsenseId, String type,
                                    int status, int reason, String adCodeId, String revenue, String ecpm,
                                    String userId, String transId, Integer topOn, BaseCallback<AdLogDTO> callback) {
        SERVICE.reportAdInfo(boxId, dpi, requestId, adsenseId, type, status, reason, adCodeId, revenue, ecpm, userId, transId, topOn).enqueue(callback);
    }

    /**
     * Called by EventReporter, which passes the event's extraInfo as reason and density already
     * turned into a String.
     */
    public static void reportDeviceInfo(int dpi, String logType, String appName, String userId, int origin,
                                        String taskId, String density, String reason, BaseCallback<BaseDTO> callback) {
        SERVICE.reportDeviceInfo(dpi, logType, appName, userId, origin, taskId, density, reason).enqueue(callback);
    }

    /**
     * params are sent as a form field map. Retrofit fails the call if the map holds a null key or
     * value.
     */
    public static void saveTaskReward(HashMap<String, Object> params, BaseCallback<TaskRewardDTO> callback) {
        SERVICE.saveTaskReward(params).enqueue(callback);
    }

    /**
     * userId stays an Integer all the way to the service, so a null value is dropped from the form
     * instead of throwing.
     */
    public static void showBigWheel(Integer userId, BaseCallback<BigWheelDTO> callback) {
        SERVICE.showBigWheel(userId).enqueue(callback);
    }

    public static void showRedEnvelope(Integer userId, BaseCallback<RedEnvelopeDTO> callback) {
        SERVICE.showRedEnvelope(userId).enqueue(callback);
    }

    public static void showTaskList(Integer userId, BaseCallback<TaskListDTO> dataCallback) {
        SERVICE.showTaskList(userId).enqueue(dataCallback);
    }

    /**
     * bindWxWithdraw goes out under the form name isBindWxWithdraw, as "true" or "false".
     */
    public static void withdraw(String adCodeId, String boxId, int serveType, String serveValue, String userId, String rid, boolean bindWxWithdraw, BaseCallback<WithdrawDTO> callback) {
        SERVICE.withdraw(adCodeId, boxId, serveType, serveValue, userId, rid, bindWxWithdraw).enqueue(callback);
    }

    /**
     * Like getUserGold, this takes a primitive int userId.
     */
    public static void withdrawDetail(int userId, BaseCallback<WithdrawHistoryDTO> callback) {
        SERVICE.withdrawDetail(userId).enqueue(callback);
    }



}
