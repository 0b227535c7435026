/*
 * Red-envelope answer that carries only code and message.
 */
package com.selrinia.aprilIdiom.dto;

public class RedEnvelopeDTO extends BaseDTO {
}
