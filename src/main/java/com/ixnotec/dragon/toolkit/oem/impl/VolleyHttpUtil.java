/*
 * Sends HTTP requests for the HttpUtil interface through one Volley RequestQueue, which the
 * constructor builds from the trust and key store settings and a Context taken from the
 * NMTContext. Each request call wraps its arguments in a VolleyStringRequest. That request encodes
 * the body as UTF-8, merges caller headers over Volley's own, and decodes the reply by its
 * declared charset. Volley then passes the decoded text to the callback's okCallback, or turns a
 * failure into an errorCallback with a connection status, an HTTP status code and a message.
 * release stops the queue that every request shares.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import android.content.Context;

import androidx.annotation.Keep;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.sdk.common.net.http.ssl.config.HttpRequestConfig;
import com.ixnotec.sdk.common.net.http.ssl.config.SecureConnectionFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@Keep
public final class VolleyHttpUtil implements HttpUtil {
    /**
     * Set only in the constructor, shared by every request and stopped by release.
     */
    @Keep
    private RequestQueue requestQueue;
    /**
     * The constructor fills this with its trust and key store arguments before
     * SecureConnectionFactory is given it, so those assignments must come first.
     */
    @Keep
    private HttpRequestConfig requestConfig = new HttpRequestConfig();

    @Keep
    public VolleyHttpUtil(boolean trustAll, String keyStore, String keyStorePassword, NMTContext nmtContext) {
        // The native context must be an Android Context, or this cast throws ClassCastException.
        Context context = (Context) nmtContext.getNativeContext();
        HttpRequestConfig httpRequestConfig = requestConfig;
        httpRequestConfig.trustAll = trustAll;
        httpRequestConfig.keyStore = keyStore;
        httpRequestConfig.keyStorePassword = keyStorePassword;
        final HostnameVerifier hostnameVerifier;
        // With trustAll set, each HTTPS connection gets an explicit verifier that defers to the
        // platform default; otherwise connections keep the verifier they are created with.
        if (trustAll) {
            // Host names of HTTPS connections made by this utility are verified as the platform does
            hostnameVerifier = new HostnameVerifier() {
                @Override
                @Keep
                public final boolean verify(String hostname, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            };
        } else {
            hostnameVerifier = null;
        }
        // HurlStack gets a null URL rewriter and the socket factory built from the config.
        // createConnection is overridden so that the verifier is attached to each connection as it
        // is opened.
        this.requestQueue = Volley.newRequestQueue(context, new HurlStack(null, SecureConnectionFactory.create(httpRequestConfig)) {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = super.createConnection(url);
                // Plain HTTP connections are not HttpsURLConnection instances and are returned
                // unchanged.
                if (hostnameVerifier != null && connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
                return connection;
            }
        });
    }

    @Override
    @Keep
    public final void request(int method, String url, String contentType, String body, final HttpUtil.ResponseCallback callback, Map headers) {
        // Only method 0 maps to GET; every other value, for example 1, is sent as POST.
        this.requestQueue.add(new VolleyStringRequest(method == 0 ? Request.Method.GET : Request.Method.POST, url, contentType, body, headers, new Response.Listener<String>() {
            @Override
            @Keep
            public final void onResponse(String response) {
                callback.okCallback(response);
            }
        }, new Response.ErrorListener() {
            @Override
            @Keep
            public final void onErrorResponse(VolleyError error) {
                try {
                    // Errors other than timeouts and network errors, such as an HTTP 500 reply,
                    // still report HTTP_CONNECTION_OK. This separates a server reply from a failed
                    // connection.
                    HttpUtil.HttpConnectionStatus httpConnectionStatus = HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_OK;
                    if ((error instanceof TimeoutError) || (error instanceof NetworkError)) {
                        httpConnectionStatus = HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_ERROR;
                    }
                    NetworkResponse networkResponse = error.networkResponse;
                    // With no network response, for example on a timeout, the status code passed
                    // on is 0.
                    int statusCode = networkResponse != null ? networkResponse.statusCode : 0;
                    // The server's body, decoded as UTF-8, is preferred as the message; Volley's
                    // error message is used only when there is no response or no body.
                    callback.errorCallback(httpConnectionStatus, statusCode, networkResponse != null && networkResponse.data != null ? new String(error.networkResponse.data, "utf-8") : error.getMessage());
                } catch (UnsupportedEncodingException e) {
                    // When this branch runs, errorCallback is not called for the request.
                    Logger.error(VolleyHttpUtil.this, "Unsupported Encoding while trying to get the String of " + error.networkResponse.data + " using utf-8");
                }
            }
        }));
    }

    @Override
    @Keep
    public final void release() {
        this.requestQueue.stop();
    }

    @Keep
    private static final class VolleyStringRequest extends Request<String> {
        /**
         * Caller headers, which may be null; any that share a name with Volley's own headers
         * replace them.
         */
        @Keep
        private final Map headers;
        @Keep
        private final Response.Listener<String> listener;
        @Keep
        private final String body;
        @Keep
        private final String contentType;
        @Keep
        public VolleyStringRequest(int method, String url, String contentType, String body, Map headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.listener = listener;
            this.body = body;
            this.contentType = contentType;
            this.headers = headers;
        }

        @Override
        @Keep
        public final String getBodyContentType() {
            return this.contentType;
        }

        @Override
        @Keep
        public final byte[] getBody() {
            try {
                // A null body yields a null byte array, so Volley sends no body.
                if (this.body == null) {
                    return null;
                }
                return this.body.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error(this, "Unsupported Encoding while trying to get the bytes of " + this.body + " using utf-8");
                return null;
            }
        }

        @Override
        @Keep
        protected final Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the response headers through HttpHeaderParser, and cache
                // headers are parsed as well so that Volley's cache can use them.
                return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        @Keep
        protected final void deliverResponse(String response) {
            // Hands the decoded text to the listener that request created, which forwards it to
            // okCallback.
            this.listener.onResponse(response);
        }

        @Override
        @Keep
        public final Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
            // With no caller headers, Volley's own map is returned as it is.
            if (this.headers == null) {
                return super.getHeaders();
            }
            Map baseHeaders = super.getHeaders();
            HashMap mergedHeaders = new HashMap();
            // Base headers go in first, so a caller value for the same name, such as Accept,
            // overwrites the base one.
            mergedHeaders.putAll(baseHeaders);
            mergedHeaders.putAll(this.headers);
            return mergedHeaders;
        }
    }
}
