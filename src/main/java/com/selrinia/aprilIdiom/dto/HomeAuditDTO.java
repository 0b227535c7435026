/*
 * Response that wraps a HomeAuditInfo payload in data, beside code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class HomeAuditDTO extends BaseDTO {

    public HomeAuditInfo data;
}
