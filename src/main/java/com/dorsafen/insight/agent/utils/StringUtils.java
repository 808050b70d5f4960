package com.dorsafen.insight.agent.utils;

/** String helpers for the agent's reports. */
public final class StringUtils {
    /** Longest free text that a report carries. */
    public static final int MAX_LENGTH = 256;

    private StringUtils() {
    }

    /** The text cut to MAX_LENGTH characters; null stays null. */
    public static String limitStringLengthIfTooLong(String text) {
        if (text == null || text.length() <= MAX_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_LENGTH);
    }
}
