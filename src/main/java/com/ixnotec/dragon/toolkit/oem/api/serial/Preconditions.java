package com.ixnotec.dragon.toolkit.oem.api.serial;

/** Argument checks of the toolkit's public calls; a failed check throws IllegalArgumentException. */
public final class Preconditions {

    private Preconditions() {
    }

    /** The argument must not be null. */
    public static void checkArgument(String name, Object value) {
        if (value == null) throw new IllegalArgumentException(name + " must not be null");
    }

    /** The argument must meet a condition, described as what it must be. */
    public static void checkArgument(String name, String requirement, boolean ok) {
        if (!ok) throw new IllegalArgumentException(name + " must be " + requirement);
    }

    public static void checkCondition(String name, String requirement, boolean ok) {
        checkArgument(name, requirement, ok);
    }

    public static void checkNotNull(String name, Object value) {
        checkArgument(name, value);
    }

    /** Each string must be neither null nor empty. */
    public static void checkStrings(String name, String[] values) {
        checkArgument(name, values);
        for (String v : values) {
            if (v == null || v.isEmpty()) throw new IllegalArgumentException(name + " must not be null or empty");
        }
    }
}
