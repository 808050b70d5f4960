/*
 * Stores strings in an ACache built from the application context. Gson turns cached JSON back into
 * AccountEntity, IPCheckEntity or SeriesList objects. Each reader goes through getString, so a
 * read that throws leaves an empty string, which parses to null.
 */
package com.dalrera.labox.data.localdata;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.AccountEntity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.login.model.IPCheckEntity;
import com.dalrera.labox.recordings.model.seriesList.SeriesList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import libcore.io.ACache;

@Keep
public class CacheHelper {
    @Keep
    private ACache mCache;

    @Keep
    public CacheHelper() {
       // Each CacheHelper gets its cache from ACache.get with LaBoxApplication's context.
       if( mCache == null)
        mCache = ACache.get(LaBoxApplication.getContext());
    }

    /**
     * saves the string in cache by key
     */
    @Keep
    public void saveString(String key, String value) {
        if (getString(key) != null)
            mCache.remove(key);
        mCache.put(key, value);
    }

    /**
     * Gets string from cache by key
     */
    @Keep
    public String getString(String key) {
        // The empty string is returned only if the cache is missing or getAsString throws.
        // Otherwise whatever getAsString returns is passed through.
        String value = "";
        try {
            if (mCache != null) {
                value = mCache.getAsString(key);
            }
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
        }
        return value;
    }

    /**
     * gets json String from cache by key and convert it to AccountEntity entity
     */
    @Keep
    public AccountEntity getAccountDetailsResponse(String key) {
        AccountEntity response = null;
        String jsonString = getString(key);
        try {
            // A null string skips parsing. An empty string reaches Gson, whose fromJson returns
            // null for empty input, so either way the result is null. Parse errors are logged and
            // also give null.
            if (jsonString != null) {
                Gson gson = new Gson();
                Type responseType = new TypeToken<AccountEntity>() {
                }.getType();
                response =gson.fromJson(jsonString, responseType);
            }
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
        }
        return response;
    }

    /**
     *gets json String from cache by key and convert it to IPCheckEntity entity
     */
    @Keep
    public IPCheckEntity getIPDetailsResponse(String key) {
        IPCheckEntity response = null;
        String jsonString = getString(key);
        // Same flow as getAccountDetailsResponse, but exceptions are only printed as a stack
        // trace, not logged to crash reporting.
        try {
            if (jsonString != null) {
                Gson gson = new Gson();
                Type responseType = new TypeToken<IPCheckEntity>() {
                }.getType();
                response =gson.fromJson(jsonString, responseType);
            }
        } catch (Exception ex) { ex.printStackTrace();}
        return response;
    }

    /**
     * gets series list from cache
     */
    @Keep
    public SeriesList getSeriesList() {
        SeriesList response = null;
        String jsonString = getString(LaBoxConstants.SERIES_LIST_CACHE_KEY);
        // There is no try block here, so malformed JSON throws JsonSyntaxException out to the
        // caller rather than returning null.
        if (jsonString != null) {
            Gson gson = new Gson();
            Type responseType = new TypeToken<SeriesList>() {
            }.getType();
            response =gson.fromJson(jsonString, responseType);
        }
        return response;
    }
}
