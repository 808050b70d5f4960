package com.dalrera.labox.data.network;

import androidx.annotation.Keep;

import com.dalrera.labox.util.Utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit client of the app's back end, built on {@link HttpHandler#API_URL}.
 */
@Keep
public class HttpManager {
    @Keep
    private static HttpManager mInstance;

    @Keep
    private final OkHttpClient okHttpClient;
    @Keep
    private final Retrofit retrofit;
    @Keep
    private final HttpService httpService;
    @Keep
    private final String baseUrl;

    @Keep
    protected HttpManager(String baseUrl) {
        this.baseUrl = baseUrl;
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(HttpManager::addAccessToken)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        httpService = retrofit.create(HttpService.class);
    }

    /** Sends the signed-in user's access token with every call that does not carry its own. */
    @Keep
    private static okhttp3.Response addAccessToken(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = Utils.access_token;
        if (token != null && !token.isEmpty() && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }

    /** The client for the current {@link HttpHandler#API_URL}; built again when that URL changes. */
    @Keep
    public static synchronized HttpManager getInstance() {
        if (mInstance == null || !mInstance.baseUrl.equals(HttpHandler.API_URL)) {
            mInstance = new HttpManager(HttpHandler.API_URL);
        }
        return mInstance;
    }

    @Keep
    String baseUrl() {
        return baseUrl;
    }

    @Keep
    public HttpService getHttpService() {
        return httpService;
    }

    /** Cancels every call that is queued or running on this client. */
    @Keep
    public void cancelAllRequests() {
        okHttpClient.dispatcher().cancelAll();
    }

    /** Reads the error body of a failed response as the given type; null when there is none. */
    @Keep
    public <T> T getErrorBodyAs(Response<?> response, Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
