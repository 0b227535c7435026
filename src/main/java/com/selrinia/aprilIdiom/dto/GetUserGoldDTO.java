/*
 * Gold-balance response that carries just the shared code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class GetUserGoldDTO extends BaseDTO {
}
