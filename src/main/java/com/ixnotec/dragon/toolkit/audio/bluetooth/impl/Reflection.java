/*
 * Reflective lookups that turn every failure into null, so callers check for null instead of
 * catching exceptions.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Looks up platform classes, static field values and methods by name; null when there is none. */
public class Reflection {

    public Class getClassForName(String name) {
        return ReflectionFactory.getClassForName(name);
    }

    /**
     * getField finds public fields only, inherited ones included. get(null) reads a static value;
     * for an instance field it throws, and that is caught and gives null.
     */
    public Object getFieldValue(Class c, String name) {
        if (c == null || name == null) return null;
        try {
            Field f = c.getField(name);
            return f.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Public methods only, matched on exact parameter types.
     */
    public Method getMethod(Class c, String name, Class... parameterTypes) {
        if (c == null || name == null) return null;
        try {
            return c.getMethod(name, parameterTypes);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
