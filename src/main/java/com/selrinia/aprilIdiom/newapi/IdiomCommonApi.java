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

    private static final IdiomCommonService NEWS_SERVICE = NEWS_RETROFIT_GET.create(IdiomCommonService.class);

    public static void appUpgrade(String appid, BaseCallback<AppUpGradeDto> callback) {
        NEWS_SERVICE.appUpgrade(appid).enqueue(callback);
    }

    public static void bindWx(String appId, String label, String iconUrl, String openid, BaseCallback<BindWXResultDto> callback) {
        NEWS_SERVICE.bindWX(appId, label, iconUrl, openid).enqueue(callback);
    }


    public static void getAd(String adsenseId, String codeId, String boxId, String userId, int trackType, BaseCallback<JudgeRewardAdShowDTO> adJudge) {
        NEWS_SERVICE.getAd(adsenseId, codeId, boxId, userId, trackType).enqueue(adJudge);
    }

    public static void getAdConfig(String appId, BaseCallback<AdConfigDataDTO> adConfigDataDTOBaseCallback) {
        NEWS_SERVICE.getAdConfig(appId).enqueue(adConfigDataDTOBaseCallback);
    }


    public static void getAudit(String boxId, BaseCallback<HomeAuditDTO> auditDTOBaseCallback) {
        NEWS_SERVICE.getAudit(boxId).enqueue(auditDTOBaseCallback);
    }

    public static void getUserGold(int userId, BaseCallback<GetUserGoldDTO> callback) {
        NEWS_SERVICE.getUserGold(userId).enqueue(callback);
    }

    public static void inviterAndStudent(int userId, BaseCallback<InviterGoldAndStudentDTO> callback) {
        NEWS_SERVICE.inviterAndStudent(userId).enqueue(callback);
    }

    public static void levelWithdraw(Integer userId, BaseCallback<LevelWithdrawDTO> callback) {
        NEWS_SERVICE.levelWithdraw(userId).enqueue(callback);
    }

    public static void login(String userId, String inviteId, String boxId, BaseCallback<LoginResultDto> callback) {
        NEWS_SERVICE.login(userId, inviteId, boxId).enqueue(callback);
    }

    public static void redeemReward(String equipmentId, Integer taskId, String adsenseId, String begin, String requestId, String transId, String userId, BaseCallback<TaskRewardDTO> callback) {
        NEWS_SERVICE.redeemReward(equipmentId, taskId, adsenseId, begin, requestId, transId, userId).enqueue(callback);
    }

    public static void reportAdInfo(String boxId, int dpi, String requestId, String adsenseId, String type,
                                    int status, int reason, String adCodeId, String revenue, String ecpm,
                                    String userId, String transId, Integer topOn, BaseCallback<AdLogDTO> callback) {
        NEWS_SERVICE.reportAdInfo(boxId, dpi, requestId, adsenseId, type, status, reason, adCodeId, revenue, ecpm, userId, transId, topOn).enqueue(callback);
    }

    public static void reportDeviceInfo(int taskId, String origin, String pageNum, String step, int revenue,
                                        String ext1, String ext2, String trackType, BaseCallback<BaseDTO> betCallback) {
        NEWS_SERVICE.reportDeviceInfo(taskId, origin, pageNum, step, revenue, ext1, ext2, trackType).enqueue(betCallback);
    }

    public static void saveTaskReward(HashMap<String, Object> params, BaseCallback<TaskRewardDTO> callback) {
        NEWS_SERVICE.saveTaskReward(params).enqueue(callback);
    }

    public static void showBigWheel(Integer userId, BaseCallback<BigWheelDTO> callback) {
        NEWS_SERVICE.showBigWheel(userId).enqueue(callback);
    }

    public static void showRedEnvelope(Integer userId, BaseCallback<RedEnvelopeDTO> callback) {
        NEWS_SERVICE.showRedEnvelope(userId).enqueue(callback);
    }

    public static void showTaskList(Integer userId, BaseCallback<TaskListDTO> dataCallback) {
        NEWS_SERVICE.showTaskList(userId).enqueue(dataCallback);
    }

    public static void withdraw(String codeId, String planId, int ecpm, String newsId, String channelId, String requestId, boolean isTop, BaseCallback<WithdrawDTO> callback) {
        NEWS_SERVICE.withdraw(codeId, planId, ecpm, newsId, channelId, requestId, isTop).enqueue(callback);
    }

    public static void withdrawDetail(int userId, BaseCallback<WithdrawHistoryDTO> callback) {
        NEWS_SERVICE.withdrawDetail(userId).enqueue(callback);
    }



}
