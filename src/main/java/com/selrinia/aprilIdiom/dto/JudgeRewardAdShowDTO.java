/*
 * Response that wraps a JudgeRewardAdShowInfo payload in data.
 */
package com.selrinia.aprilIdiom.dto;

public class JudgeRewardAdShowDTO extends BaseDTO {

    public JudgeRewardAdShowInfo data;
}
