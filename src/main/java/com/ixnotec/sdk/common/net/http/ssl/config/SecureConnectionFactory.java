package com.ixnotec.sdk.common.net.http.ssl.config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Makes the socket factory of HTTPS connections from a HttpRequestConfig. */
public final class SecureConnectionFactory {

    private SecureConnectionFactory() {
    }

    /**
     * trustAll (server certificates still checked against the platform's trusted certificates), the
     * config's key store, or (neither, or a key store that can't be read) the platform default.
     */
    public static SSLSocketFactory create(HttpRequestConfig config) {
        try {
            TrustManager[] trust = null;
            if (config.trustAll) {
                TrustManagerFactory platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                platform.init((KeyStore) null);
                final X509TrustManager platformTrust = (X509TrustManager) platform.getTrustManagers()[0];
                trust = new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        platformTrust.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }};
            } else if (config.keyStore != null) {
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                char[] password = config.keyStorePassword != null ? config.keyStorePassword.toCharArray() : null;
                try (InputStream in = new FileInputStream(config.keyStore)) {
                    ks.load(in, password);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);
                trust = tmf.getTrustManagers();
            }
            if (trust == null) return HttpsURLConnection.getDefaultSSLSocketFactory();
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }
}
