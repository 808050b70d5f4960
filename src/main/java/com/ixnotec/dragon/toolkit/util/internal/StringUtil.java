package com.ixnotec.dragon.toolkit.util.internal;

/** Null-safe comparisons. */
public final class StringUtil {

    private StringUtil() {
    }

    /** Both null, or equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }
}
