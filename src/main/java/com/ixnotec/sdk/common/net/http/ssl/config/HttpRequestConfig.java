package com.ixnotec.sdk.common.net.http.ssl.config;

/** How HTTPS connections are trusted: the platform's trusted servers (trustAll), or the servers of a key store file. */
public class HttpRequestConfig {
    public boolean trustAll;
    public String keyStore;
    public String keyStorePassword;
}
