/*
 * Withdrawal answer holding only the base code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class WithdrawDTO extends BaseDTO {
}
