package com.dalrera.labox.data.localdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;

/**
 * Stores strings in two private SharedPreferences files chosen by an int code: 2 for
 * preference_opt, 3 for preference_sdl.
 */
@Keep
public class PreferencesHelper {
    @Keep
    private Context mContext;

    @Keep
    public PreferencesHelper() {
        // The context is read once, so each instance keeps the context it got at construction.
        mContext = LaBoxApplication.getContext();
    }

    /**
     * sets the preference in pref based on pref type
     * (2: opt preference, 3: sdl preference)
     */
    @Keep
    public void setStringToPref(String key, String value, int pref) {
        // Any other code writes nothing and reports nothing.
        switch (pref) {
            case 2:
                setString(key, value, "preference_opt");
                break;
            case 3:
                setString(key, value, "preference_sdl");
                break;
        }
    }

    /**
     * gets the preference in pref based on pref type
     * (2: opt preference, 3: sdl preference)
     */
    @Keep
    public String getStringFromPref(String key, int pref) {
        switch (pref) {
            case 2:
                return getString(key, "preference_opt");

            case 3:
                return getString(key, "preference_sdl");
        }
        // Unknown codes give null, the same as a missing key.
        return null;
    }

    /**
     * flush the preference  based on pref type
     * (2: opt preference, 3: sdl preference, 4: both)
     */
    @Keep
    public void clearPref(int pref) {
        switch (pref) {
            case 2:
                clearPref("preference_opt");
                break;
            case 3:
                clearPref("preference_sdl");
                break;
            // 4 clears both files. Codes other than 2, 3 and 4 clear nothing.
            case 4:
                clearPref("preference_sdl");
                clearPref("preference_opt");
                break;
        }
    }

    /**
     * flush given preference
     */
    @Keep
    private void clearPref(String shared_pref) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
        // apply() clears the in-memory values at once and writes to disk in the background, unlike
        // the commit() in setString.
        if (sharedPref != null)
            sharedPref.edit().clear().apply();
    }

    /**
     * stores string to shared preference
     */
    @Keep
    private boolean setString(String field_name, String value, String shared_pref) {
        boolean result = false;
        SharedPreferences sharedPref = mContext.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
        if (sharedPref != null) {
            // A null or empty key is never written, and the method returns false.
            if (!TextUtils.isEmpty(field_name)) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(field_name, value);
                // commit() writes to disk before returning and reports whether it succeeded;
                // setStringToPref ignores this result.
                result = editor.commit();
            }
        }
        return result;
    }

    /**
     * fetches string from shared preferences based on shared pref name
     */
    @Keep
    private String getString(String field_name, String shared_pref) {
        String result = null;
        SharedPreferences sharedPref = mContext.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
        if (sharedPref != null) {
            result = sharedPref.getString(field_name, null);
        }
        return result;
    }
}
