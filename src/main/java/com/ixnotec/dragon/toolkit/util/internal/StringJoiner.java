package com.ixnotec.dragon.toolkit.util.internal;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Utility for joining, concatenating and encoding strings.
 */
@Keep
public class StringJoiner {

    /**
     * Join a collection of strings into a single string, separating each of the original strings with the specified
     * separator.
     * 
     * @param strings is the collection of strings to be concatenated.
     * @param separator is the string to separate the strings.
     * @return the concatenated string.
     */
    @Keep
    public static String join(Iterable<?> strings, String separator) {
        StringBuffer sb = new StringBuffer();

        boolean firstTime = true;
        // Empty input gives an empty string. The separator goes only between items, so a, b, c
        // joined with ", " gives "a, b, c".
        for (Object s : strings) {
            if (!firstTime) {
                sb.append(separator);
            } else {
                firstTime = false;
            }

            // Every element must be non-null, because toString is called on it directly.
            sb.append(s.toString());
        }

        return sb.toString();
    }

    /**
     * Joins two parts of a phrase with one space; a null part is left out, and two nulls give
     * null. For example "orbit" and "station" give "orbit station".
     */
    @Keep
    public static String join(String s1, String s2) {
        if (s1 == null) return s2;
        if (s2 == null) return s1;
        return s1 + " " + s2;
    }

    /**
     * A null argument acts as empty, except that two nulls return null rather than "".
     */
    @Keep
    public static String concat(String s1, String s2) {
        String result = null;
        if (s1 == null) {
            result = s2;
        } else if (s2 == null) {
            result = s1;
        } else {
            result = s1 + s2;
        }
        return result;
    }

    /**
     * Returns null after logging if the encoding is unavailable. str must be non-null.
     */
    @Keep
    public static byte[] getUtf8Bytes(String str) {
        byte[] utf8Bytes = null;
        try {
            utf8Bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            final String error = "getUTF8Bytes() failed obtaining the UTF-8 bytes";
            Logger.error(StringJoiner.class, error);
        }

        return utf8Bytes;
    }

    @Keep
    private static String createString(byte[] b, String charsetName) {
        String result = null;
        try {
            result = new String(b, charsetName);
        } catch (UnsupportedEncodingException e) {
            final String error = "createString() failed using encoding:" + charsetName;
            Logger.error(StringJoiner.class, error);
        }

        return result;
    }

    /**
     * Returns null after logging if the string cannot be built with UTF-8.
     */
    @Keep
    public static String createUtf8String(byte[] b) {
        return createString(b, "UTF-8");
    }
}
