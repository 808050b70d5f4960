package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

@Keep
public class ReflectionFactory {
    @Keep
    public static Method getMethod(String s, String s1, Class<?>... args) {
        if ((s != null) && (s1 != null)) {
            try {
                // Only public methods, including inherited ones, are found; any lookup failure
                // returns null instead of throwing.
                return Class.forName(s).getMethod(s1, args);
            } catch (ClassNotFoundException | IllegalArgumentException | NoSuchMethodException e) {
                // Ignoring this exception
            }
        }
        return null;
    }

    @Keep
    public static Class getClassForName(String s) {
        Class c;
        try {
            // Class.forName cannot resolve primitive names such as "int", so those fall through to
            // the table below.
            c = Class.forName(s);
        } catch (ClassNotFoundException ex) {
            // Primitive types requires special handling
            if ("int".equals(s)) {
                c = int.class;
            } else if ("boolean".equals(s)) {
                c = boolean.class;
            } else if ("float".equals(s)) {
                c = float.class;
            } else if ("double".equals(s)) {
                c = double.class;
            } else if ("char".equals(s)) {
                c = char.class;
            } else if ("byte".equals(s)) {
                c = byte.class;
            } else if ("void".equals(s)) {
                c = void.class;
            } else if ("short".equals(s)) {
                c = short.class;
            } else if ("long".equals(s)) {
                c = long.class;
            } else {
                c = null; // Can't be resolved
            }
        }
        return c;
    }

    @Keep
    public static Method getMethodFromStrings(String s, String s1, String... s2) {
        final int n = s2.length;
        final Class[] array = new Class[n];
        for (int i = 0; i < n; ++i) {
            array[i] = getClassForName(s2[i]);
        }

        // A type name that cannot be resolved leaves a null entry in the parameter array.
        return getMethod(s, s1, (Class<?>[]) array);
    }
}
