package com.ixnotec.dragon.toolkit.oem.api;

import android.util.Log;

/** The toolkit's log: each line is tagged with the simple class name of the object that logs it. */
public final class Logger {

    private Logger() {
    }

    private static String tag(Object source) {
        if (source == null) return "DragonToolkit";
        Class<?> c = source instanceof Class ? (Class<?>) source : source.getClass();
        String name = c.getSimpleName();
        return name.isEmpty() ? c.getName() : name;
    }

    public static void error(Object source, String message) {
        Log.e(tag(source), message);
    }

    public static void error(Object source, String message, Throwable t) {
        Log.e(tag(source), message, t);
    }

    public static void warn(Object source, String message) {
        Log.w(tag(source), message);
    }

    public static void info(Object source, String message) {
        Log.i(tag(source), message);
    }
}
