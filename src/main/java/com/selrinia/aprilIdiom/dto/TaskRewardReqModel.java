/*
 * Request model of reward identifiers with plain getters and setters, except setRewardId, which
 * also rewrites taskId, cashId and rewardId based on the current taskId.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskRewardReqModel {


    /**
     * 广告位id
     */
    private String adCodeId;

    private String boxId; // 宝箱奖励标识

    private int cashId;

    private String moreId; // 加量类型

    private String requestId;

    private int rewardId; // 奖励类型

    private int taskId;

    private String userId;

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getBoxId() {
        return boxId;
    }

    public int getCashId() {
        return cashId;
    }

    public String getMoreId() {
        return moreId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRewardId() {
        return rewardId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCashId(int cashId) {
        this.cashId = cashId;
    }

    public void setMoreId(String moreId) {
        this.moreId = moreId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Reads the current taskId, so setTaskId must be called first. A zero argument takes taskId; a
     * taskId of 31 is replaced by the raw argument, even 0; then taskId 20 is copied into cashId
     * and 310 into rewardId. Example: taskId 31 and setRewardId(20) give rewardId 20, taskId 20,
     * cashId 20; taskId 31 and setRewardId(0) give rewardId 31 and taskId 0.
     */
    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
        if (rewardId == 0) this.rewardId = this.taskId;
        if (this.taskId == 31) this.taskId = rewardId;
        if (this.taskId == 20) setCashId(this.taskId);
        else if (this.taskId == 310) this.rewardId = this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
