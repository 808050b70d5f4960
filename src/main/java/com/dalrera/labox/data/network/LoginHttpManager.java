package com.dalrera.labox.data.network;

import androidx.annotation.Keep;

/**
 * The Retrofit client used by the sign-in calls. It keeps its own connection pool, apart from
 * {@link HttpManager}, so that cancelling the app's calls leaves a sign-in running.
 */
@Keep
public class LoginHttpManager extends HttpManager {
    @Keep
    private static LoginHttpManager mLoginInstance;

    @Keep
    private LoginHttpManager(String baseUrl) {
        super(baseUrl);
    }

    @Keep
    public static synchronized LoginHttpManager getInstance() {
        if (mLoginInstance == null || !HttpHandler.API_URL.equals(mLoginInstance.baseUrl())) {
            mLoginInstance = new LoginHttpManager(HttpHandler.API_URL);
        }
        return mLoginInstance;
    }
}
