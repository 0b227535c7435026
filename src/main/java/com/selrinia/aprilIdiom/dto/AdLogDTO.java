/*
 * Response envelope that adds the ad-limit code beside code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class AdLogDTO extends BaseDTO {

    public String adLimitCode;
}
