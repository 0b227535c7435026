/*
 * Superclass of the response types, which add their own payload beside code and message.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * Common envelope of every backend answer: code 0 means success.
 */
public class BaseDTO {

    public int code;

    public String message;

    public boolean isSucceeded() {
        return code == 0;
    }
}
