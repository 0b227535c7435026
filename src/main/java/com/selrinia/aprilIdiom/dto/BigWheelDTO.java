/*
 * Response with no payload beyond the common code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class BigWheelDTO extends BaseDTO {
}
