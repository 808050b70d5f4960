package com.dalrera.labox.util;

import android.os.Build;

import androidx.annotation.Keep;

import java.util.TimeZone;

/**
 * Facts about the device sent to the back end with requests.
 */
@Keep
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The OS release, e.g. "14". */
    @Keep
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Maker and model, the maker left out when the model already starts with it. */
    @Keep
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /** The device's time zone id, e.g. "America/New_York". */
    @Keep
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
