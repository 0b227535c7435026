/*
 * Retrofit interface for the backend endpoints that IdiomCommonApi calls. Every method is a
 * form-encoded POST, and the @Field strings are the exact keys the server receives. Renaming a
 * Java parameter changes nothing on the wire, but editing an annotation string changes the
 * request. Retrofit generates the implementation, and each method returns an unexecuted Call that
 * the caller must enqueue or execute.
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
import com.selrinia.aprilIdiom.dto.UserGoldUpdateDTO;
import com.selrinia.aprilIdiom.dto.WithdrawDTO;
import com.selrinia.aprilIdiom.dto.WithdrawHistoryDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IdiomCommonService {

    /**
     * Paths begin with "/", so Retrofit resolves them against the host of the base URL and ignores
     * any path segment in that base URL.
     */
    @POST("/app/init/get_ad_config")
    @FormUrlEncoded
    Call<AdConfigDataDTO> getAdConfig(
            @Field("appId") String appId
    );


    /**
     * Takes the same single appId field as getAdConfig but posts to the version endpoint.
     */
    @POST("/app/init/version")
    @FormUrlEncoded
    Call<AppUpGradeDto> appUpgrade(
            @Field("appId") String appId
    );


    //微信绑定
    @POST("/app/bindWX")
    @FormUrlEncoded
    Call<BindWXResultDto> bindWX(
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("avatar") String avatar,
            @Field("openid") String openid
    );


    /**
     * Returns the server's decision for one ad request, matched by requestId.
     */
    @POST("/app/getAd")
    @FormUrlEncoded
    Call<JudgeRewardAdShowDTO> getAd(
            @Field("requestId") String requestId,
            @Field("adCodeId") String adCodeId,
            @Field("boxId") String boxId,
            @Field("userId") String userId,
            @Field("adType") int adType);

    /**
     * The Java name getAudit differs from the endpoint path getAdGroup. Callers reach it through
     * IdiomCommonApi.getAudit.
     */
    @POST("/app/init/getAdGroup")
    @FormUrlEncoded
    Call<HomeAuditDTO> getAudit(@Field("boxId") String boxId);

    /**
     * int userId is always encoded as a decimal number.
     */
    @POST("/app/gold/getCashInfo")
    @FormUrlEncoded
    Call<GetUserGoldDTO> getUserGold(
            @Field("userId") int userId
    );

    /**
     * Same single-field shape as getUserGold, on the inviter gold endpoint.
     */
    @POST("/app/gold/getInviterGold")
    @FormUrlEncoded
    Call<InviterGoldAndStudentDTO> inviterAndStudent(
            @Field("userId") int userId
    );

    /**
     * Declared with int, so IdiomCommonApi must unbox its Integer argument before calling.
     */
    @POST("/app/levCashList")
    @FormUrlEncoded
    Call<LevelWithdrawDTO> levelWithdraw(
            @Field("userId") int userId
    );

    /**
     * Any of the three String fields may be null, in which case it is left out of the form.
     */
    @POST("/app/login")
    @FormUrlEncoded
    Call<LoginResultDto> login(
            @Field("openId") String openId,
            @Field("inviteId") String inviteId,
            @Field("boxId") String boxId
    );

    /**
     * taskId is an Integer. A null taskId is omitted from the form, like a null string field.
     */
    @POST("/app/redeemReward")
    @FormUrlEncoded
    Call<TaskRewardDTO> redeemReward(
            @Field("requestId") String requestId,
            @Field("taskId") Integer taskId,
            @Field("userId") String userId,
            @Field("address") String address,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("name") String name
    );

    // 广告日志请求
    @POST("/app/ad/log")
    @FormUrlEncoded
    Call<AdLogDTO> reportAdInfo(
            @Field("boxId") String boxId,
            @Field("dpi") int dpi,
            @Field("requestId") String requestId,
            @Field("adsenseId") String adsenseId,
            @Field("type") String type,
            @Field("status") int status,
            @Field("reason") int reason,
            @Field("adCodeId") String adCodeId,
            @Field("revenue") String revenue,
            @Field("ecpm") String ecpm,
            @Field("userId") String userId,
            @Field("transId") String transId,
            @Field("topOn") Integer topOn
    );

    // 设备日志请求
    @POST("/app/log")
    @FormUrlEncoded
    Call<BaseDTO> reportDeviceInfo(
            @Field("dpi") int dpi,

            @Field("logType") String logType,
            @Field("appName") String appName,
            @Field("userId") String userId,
            @Field("origin") int origin,
            @Field("taskId") String taskId,
            @Field("density") String density,
            @Field("reason") String reason
    );

    /**
     * Every map entry becomes a form field. This is the only endpoint here whose field names come
     * from the caller instead of annotations.
     */
    @POST("/app/v2/saveTask")
    @FormUrlEncoded
    Call<TaskRewardDTO> saveTaskReward(
            @FieldMap Map<String, Object> params
    );

    /**
     * Integer userId allows null, which Retrofit then omits from the form.
     */
    @POST("/app/prizeList")
    @FormUrlEncoded
    Call<BigWheelDTO> showBigWheel(
            @Field("userId") Integer userId
    );

    /**
     * Same Integer userId shape as showBigWheel.
     */
    @POST("/app/redList")
    @FormUrlEncoded
    Call<RedEnvelopeDTO> showRedEnvelope(
            @Field("userId") Integer userId
    );

    /**
     * Same Integer userId shape as showBigWheel.
     */
    @POST("/app/getTaskList")
    @FormUrlEncoded
    Call<TaskListDTO> showTaskList(
            @Field("userId") Integer userId
    );

    /**
     * Mixes String ecpm and requestId with a primitive int userId, so the caller supplies an
     * already unboxed id.
     */
    @POST("/app/gold/updateServeValue")
    @FormUrlEncoded
    Call<UserGoldUpdateDTO> updateUserGold(
            @Field("boxId") String boxId,
            @Field("ecpm") String ecpm,
            @Field("requestId") String requestId,
            @Field("userId") int userId,
            @Field("adCodeId") String adCodeId
    );

    /**
     * serveType is always sent as a number, and the boolean travels as isBindWxWithdraw.
     */
    @POST("/app/cashOut")
    @FormUrlEncoded
    Call<WithdrawDTO> withdraw(
            @Field("adCodeId") String adCodeId,
            @Field("boxId") String boxId,
            @Field("serveType") int serveType,
            @Field("serveValue") String serveValue,
            @Field("userId") String userId,
            @Field("rid") String rid,
            @Field("isBindWxWithdraw") boolean bindWxWithdraw
    );

    /**
     * int userId, matching IdiomCommonApi.withdrawDetail, which passes it through unchanged.
     */
    @POST("/app/getUserCashDetail")
    @FormUrlEncoded
    Call<WithdrawHistoryDTO> withdrawDetail(
            @Field("userId") int userId
    );

}
