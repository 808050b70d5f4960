package com.dorsafen.insight.agent.lib;

import androidx.annotation.Keep;

@Keep
public class Check {

    /**
     * Ensures that an object reference is non null.
     * Throws exception if object is null
     *
     * @param objectName the object name
     * @param object the object to check for null reference
     * @return {@code object} if not null
     */
    @Keep
    public static Object requireNonNull(String objectName, Object object) {
        // A null value fails with IllegalArgumentException naming the argument, e.g. "session
        // cannot be null." The return type is Object, so callers must cast.
        if (object == null) {
            throw new IllegalArgumentException(objectName + " cannot be null.");
        } else {
            return object;
        }
    }
}
