package com.ixnotec.nmsp.util;

import android.util.Log;

/** Makes the loggers of the transport layer, one a class, tagged with its simple name. */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    /** A logger whose trace lines are written only when the platform log has VERBOSE on for its tag. */
    public static final class HexLogger {
        private final String tag;

        HexLogger(String tag) {
            this.tag = tag.length() > 23 ? tag.substring(0, 23) : tag;
        }

        public boolean isTraceEnabled() {
            return Log.isLoggable(tag, Log.VERBOSE);
        }
    }

    public static HexLogger createLogger(Class<?> c) {
        return new HexLogger(c.getSimpleName());
    }
}
