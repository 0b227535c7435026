/*
 * Response type that carries only the common code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class AdConfigDataDTO extends BaseDTO {
}
