// Stand-in for ExoPlayer's OkHttp extension (extension-okhttp), which the registry does not serve:
// only the members the code calls. Its data sources are the served DefaultHttpDataSource with the
// same user agent, request properties and transfer listener (the OkHttp client's own settings are
// not applied).
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class OkHttpDataSource {
    private OkHttpDataSource() {}

    public static final class Factory implements HttpDataSource.Factory {
        private final OkHttpClient client;
        private final Map<String, String> requestProperties = new HashMap<>();
        private String userAgent;
        private TransferListener transferListener;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            requestProperties.clear();
            requestProperties.putAll(properties);
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return new DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
                    .setTransferListener(transferListener)
                    .setDefaultRequestProperties(requestProperties)
                    .createDataSource();
        }
    }
}
