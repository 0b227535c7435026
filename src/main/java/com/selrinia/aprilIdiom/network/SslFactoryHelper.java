/*
 * Creates a TLS socket factory from a fresh context.
 */
package com.selrinia.aprilIdiom.network;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslFactoryHelper {

    /**
     * TLS with the platform's default trust.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null managers and a null random source make the context use the platform's default
            // key store, trust store and randomness.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
