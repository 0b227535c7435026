/*
 * Mutable holder for the ad code id and rid that ActionHandler sends to the page; either one is
 * null until set.
 */
package com.selrinia.aprilIdiom.dto;

public class ATAdCacheInfoModel {

    private String adCodeId;

    private String rid;

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
