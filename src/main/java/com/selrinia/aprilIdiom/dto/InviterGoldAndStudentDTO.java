/*
 * Response that wraps the invite count and gold payload in data.
 */
package com.selrinia.aprilIdiom.dto;

public class InviterGoldAndStudentDTO extends BaseDTO {

    public InviterGoldAndStudentInfo data;
}
