/*
 * Level withdrawal answer with only the shared code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class LevelWithdrawDTO extends BaseDTO {
}
