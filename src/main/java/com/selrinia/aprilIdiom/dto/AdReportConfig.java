/*
 * Plain public-field record of one ad event; unset ints stay 0 and unset strings stay null.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * One ad event as AdReportLogger sends it to /app/ad/log.
 */
public class AdReportConfig {

    public String adReportId;

    public String adsenseId;

    public String adsenseName;

    public String adCodeId;

    public String adCodeName;

    public String type;

    public int status;

    public int reason;

    public String revenue;

    public String ecpm;

    public String boxId;

    public String transId;
}
