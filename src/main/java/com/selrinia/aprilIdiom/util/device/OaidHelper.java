/*
 * Callers always get an empty string from getOaid.
 */
package com.selrinia.aprilIdiom.util.device;

public class OaidHelper {

    /**
     * No OAID provider is bundled, so there is none to give.
     */
    public static String getOaid() {
        return "";
    }
}
