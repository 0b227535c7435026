/*
 * Holds a show flag plus two strings, with no logic.
 */
package com.selrinia.aprilIdiom.dto;

public class JudgeRewardAdShowInfo {
    //是否展示
    public boolean show;

    public String rid;

    public String msg;
}
