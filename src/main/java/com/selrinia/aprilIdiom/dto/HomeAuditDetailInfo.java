/*
 * Two integer fields, adType and adStatus, kept as the server sends them.
 */
package com.selrinia.aprilIdiom.dto;

public class HomeAuditDetailInfo {

    public int adType;

    public int adStatus;
}
