/*
 * Answer to a WeChat bind request; only code and message are mapped.
 */
package com.selrinia.aprilIdiom.dto;

public class BindWXResultDto extends BaseDTO {
}
