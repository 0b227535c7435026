/*
 * Task-reward answer that maps just code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskRewardDTO extends BaseDTO {
}
