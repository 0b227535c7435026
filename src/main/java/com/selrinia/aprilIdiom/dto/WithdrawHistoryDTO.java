/*
 * Withdrawal-history answer; no list is mapped, only code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class WithdrawHistoryDTO extends BaseDTO {
}
