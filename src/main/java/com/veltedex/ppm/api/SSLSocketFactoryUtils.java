/*
 * Builds a TLS socket factory that uses the platform's default keys, trust store and randomness.
 */
package com.veltedex.ppm.api;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS 的 SSLSocketFactory
 */
public class SSLSocketFactoryUtils {

    /**
     * 用系统默认的信任证书建立的 TLS SSLSocketFactory
     */
    public static SSLSocketFactory defaultSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make JSSE use its defaults.
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // The checked failure becomes unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
