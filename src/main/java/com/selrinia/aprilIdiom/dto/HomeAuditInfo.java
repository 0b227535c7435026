/*
 * Public fields only, with no logic; whatever fills it sets them by name.
 */
package com.selrinia.aprilIdiom.dto;

import java.util.List;

public class HomeAuditInfo {

    public int status;

    public String gameUrl;


    public String sharedUrl;

    public String apiHost;

    public List<HomeAuditDetailInfo> group;

}
