package com.ixnotec.dragon.toolkit.oem.impl;

import android.content.Context;

import androidx.annotation.Keep;

import com.android.volley.i;
import com.android.volley.j;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.r;
import com.android.volley.s;
import com.android.volley.toolbox.k_2;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.sdk.common.net.http.ssl.config.HttpRequestConfig;
import com.ixnotec.sdk.common.net.http.ssl.config.SecureConnectionFactory;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@Keep
public final class VolleyHttpUtil implements HttpUtil {
    @Keep
    private m requestQueue;
    @Keep
    private HttpRequestConfig requestConfig = new HttpRequestConfig();

    @Keep
    public VolleyHttpUtil(boolean trustAll, String keyStore, String keyStorePassword, NMTContext nmtContext) {
        Context context = (Context) nmtContext.getNativeContext();
        HttpRequestConfig httpRequestConfig = requestConfig;
        httpRequestConfig.trustAll = trustAll;
        httpRequestConfig.keyStore = keyStore;
        httpRequestConfig.keyStorePassword = keyStorePassword;
        if (trustAll) {
            // Host names are not verified for any HTTPS connection
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                @Keep
                public final boolean verify(String hostname, SSLSession sslSession) {
                    return true;
                }
            });
        }
        this.requestQueue = k_2.a(context, new com.android.volley.toolbox.g(SecureConnectionFactory.create(httpRequestConfig)));
    }

    @Override
    @Keep
    public final void request(int method, String url, String contentType, String body, final HttpUtil.ResponseCallback callback, Map headers) {
        this.requestQueue.a(new VolleyStringRequest(method == 0 ? 0 : 1, url, contentType, body, headers, new n.b<String>() {
            @Override
            @Keep
            public final void a(Object response) {
                callback.okCallback((String) response);
            }
        }, new n.a_2() {
            @Override
            @Keep
            public final void a(s error) {
                try {
                    HttpUtil.HttpConnectionStatus httpConnectionStatus = HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_OK;
                    if ((error instanceof r) || (error instanceof j)) {
                        httpConnectionStatus = HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_ERROR;
                    }
                    i networkResponse = error.a;
                    int statusCode = networkResponse != null ? networkResponse.a : 0;
                    callback.errorCallback(httpConnectionStatus, statusCode, networkResponse != null && networkResponse.b != null ? new String(error.a.b, "utf-8") : error.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Logger.error(VolleyHttpUtil.this, "Unsupported Encoding while trying to get the String of " + error.a.b + " using utf-8");
                }
            }
        }));
    }

    @Override
    @Keep
    public final void release() {
        this.requestQueue.b();
    }

    @Keep
    private static final class VolleyStringRequest extends l<String> {
        @Keep
        private final Map headers;
        @Keep
        private final n.b listener;
        @Keep
        private final String body;
        @Keep
        private final String contentType;
        @Keep
        public VolleyStringRequest(int method, String url, String contentType, String body, Map headers, n.b listener, n.a_2 errorListener) {
            super(method, url, errorListener);
            this.listener = listener;
            this.body = body;
            this.contentType = contentType;
            this.headers = headers;
        }

        @Override
        @Keep
        public final String i() {
            return this.contentType;
        }

        @Override
        @Keep
        public final byte[] j() {
            try {
                String str = this.body;
                if (str == null) {
                    return null;
                }
                return str.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error(this, "Unsupported Encoding while trying to get the bytes of " + this.body + " using utf-8");
                return null;
            }
        }

        @Override
        @Keep
        protected final n a(i response) {
            try {
                return n.a(new String(response.b, com.android.volley.toolbox.e.a(response.c)), com.android.volley.toolbox.e.a(response));
            } catch (UnsupportedEncodingException e) {
                return n.a(new com.android.volley.k_2(e));
            }
        }

        @Override
        @Keep
        protected final void a(Object obj) {
            this.listener.a((String) obj);
        }

        @Override
        @Keep
        public final Map g() {
            if (this.headers == null) {
                return super.g();
            }
            Map baseHeaders = super.g();
            HashMap hashMap = new HashMap();
            hashMap.putAll(baseHeaders);
            hashMap.putAll(this.headers);
            return hashMap;
        }
    }
}
