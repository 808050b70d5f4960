/*
 * Looks up public methods by reflection from class and type names, and returns null instead of
 * throwing when a class or method can't be found. Type names go through getClassForName, which
 * maps Java primitive keywords to their class objects because Class.forName does not resolve them.
 * getMethodFromStrings builds the parameter type array from those names, then hands it to
 * getMethod.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

@Keep
public class ReflectionFactory {
    @Keep
    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        // A null class or method name skips the lookup and yields null, as do the exceptions
        // caught below.
        if ((className != null) && (methodName != null)) {
            try {
                return Class.forName(className).getMethod(methodName, parameterTypes);
            } catch (ClassNotFoundException | IllegalArgumentException | NoSuchMethodException e) {
                // Ignoring this exception
            }
        }
        return null;
    }

    @Keep
    public static Class getClassForName(String name) {
        Class c;
        try {
            c = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Primitive types requires special handling
            if ("int".equals(name)) {
                c = int.class;
            } else if ("boolean".equals(name)) {
                c = boolean.class;
            } else if ("float".equals(name)) {
                c = float.class;
            } else if ("double".equals(name)) {
                c = double.class;
            } else if ("char".equals(name)) {
                c = char.class;
            } else if ("byte".equals(name)) {
                c = byte.class;
            } else if ("void".equals(name)) {
                c = void.class;
            } else if ("short".equals(name)) {
                c = short.class;
            } else if ("long".equals(name)) {
                c = long.class;
            } else {
                c = null; // Can't be resolved
            }
        }
        return c;
    }

    @Keep
    public static Method getMethodFromStrings(String className, String methodName, String... parameterTypeNames) {
        // The name array is read directly, so it must not be null; a name that resolves to nothing
        // leaves a null entry in the array passed to getMethod.
        final int n = parameterTypeNames.length;
        final Class[] parameterTypes = new Class[n];
        for (int i = 0; i < n; ++i) {
            parameterTypes[i] = getClassForName(parameterTypeNames[i]);
        }

        return getMethod(className, methodName, parameterTypes);
    }
}
