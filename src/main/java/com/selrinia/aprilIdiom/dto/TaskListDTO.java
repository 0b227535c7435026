/*
 * Task-list answer; nothing beyond code and message is mapped.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskListDTO extends BaseDTO {
}
