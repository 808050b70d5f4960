/*
 * Typed wrapper over the private SharedPreferences file "preference_asm". Keys are enum constants
 * whose toString yields the lower-cased name, so SIGNOUT_SCREEN is stored as "signout_screen".
 * Each put and clear is applied with apply(), and each getter supplies a default when the key is
 * absent: null for strings, false for booleans and 0 for longs. getInstance returns the static
 * instance when it is set, otherwise a new wrapper. Only the Context passed to the Preference
 * superclass and to getSharedPreferences is used.
 */
package com.dalrera.labox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class AppStatePreference extends Preference {

    @Keep
    public enum StringKeys {
        @Keep
        APP_IS_FOREGROUND,
        @Keep
        OS_VERSION,
        @Keep
        APP_VERSION;

        @Override
        @Keep
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    @Keep
    public enum BooleanKeys {
        @Keep
        SIGNOUT_SCREEN;

        @Override
        @Keep
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    @Keep
    public enum IntKeys {
        @Keep
        EXAMPLE3;

        @Override
        @Keep
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    @Keep
    public enum LongKeys {
        @Keep
        APP_PUSHED_BACKGROUNDTIME,
        @Keep
        APP_LAST_CRASHTIME;

        @Override
        @Keep
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    @Keep
    private SharedPreferences sharedPreferences;

    @Keep
    public static AppStatePreference instance;
    @Keep
    private AppStatePreference(Context context) {
        super(context);
        sharedPreferences = context.getSharedPreferences("preference_asm", Context.MODE_PRIVATE);
    }

    @Keep
    public static AppStatePreference getInstance(Context context) {
        if (instance!=null)
            return instance;
        else
            return new AppStatePreference(context);
    }

    @Keep
    public void putString(StringKeys key, String value) {
        // apply() updates the in-memory map at once and writes to disk asynchronously without
        // reporting failure.
        sharedPreferences.edit().putString(key.toString(), value).apply();
    }

    @Keep
    public String getString(StringKeys key) {
        return sharedPreferences.getString(key.toString(), null);
    }

    @Keep
    public void putBoolean(BooleanKeys key, boolean value) {
        sharedPreferences.edit().putBoolean(key.toString(), value).apply();
    }

    @Keep
    public boolean getBoolean(BooleanKeys key) {
        return sharedPreferences.getBoolean(key.toString(), false);
    }

    @Keep
    public void putLong(LongKeys key, long value) {
        sharedPreferences.edit().putLong(key.toString(), value).apply();
    }

    /**
     * Returns a boxed Long; a missing key yields 0 rather than null.
     */
    @Keep
    public Long getLong(LongKeys key) {
        return sharedPreferences.getLong(key.toString(), 0L);
    }

    /**
     * Removing the key makes the next getString return null again.
     */
    @Keep
    public void clearPreference(StringKeys key) {
        sharedPreferences.edit().remove(key.toString()).apply();
    }

    @Keep
    public void clearPreference(BooleanKeys key) {
        sharedPreferences.edit().remove(key.toString()).apply();
    }

    @Keep
    public void clearPreference(LongKeys key) {
        sharedPreferences.edit().remove(key.toString()).apply();
    }
}
