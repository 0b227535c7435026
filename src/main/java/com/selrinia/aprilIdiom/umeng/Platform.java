/*
 * Sign-in platforms; WECHAT is the only one defined.
 */
package com.selrinia.aprilIdiom.umeng;

public enum Platform {
    WECHAT
}
