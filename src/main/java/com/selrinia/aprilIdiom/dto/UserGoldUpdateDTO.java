/*
 * Gold-update answer with no fields of its own.
 */
package com.selrinia.aprilIdiom.dto;

public class UserGoldUpdateDTO extends BaseDTO {
}
