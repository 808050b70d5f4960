package com.ixnotec.sdk.secondary.core.pdx.items.impl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/** A PDX dictionary: typed values by key (type codes as in PdxSequence). */
public class PdxDictionary {

    private final Map<String, Short> types = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();

    private void put(String key, int type, Object value) {
        types.put(key, (short) type);
        values.put(key, value);
    }

    public Enumeration<String> keys() {
        return Collections.enumeration(values.keySet());
    }

    /** The type of the key's value; 0 when there is none. */
    public short getType(String key) {
        Short t = types.get(key);
        return t == null ? 0 : t;
    }

    public void putBytes(String key, byte[] value) {
        put(key, 4, value);
    }

    public byte[] getBytes(String key) {
        return (byte[]) values.get(key);
    }

    public void putDouble(String key, double value) {
        put(key, 6, value);
    }

    public double getDouble(String key) {
        return (Double) values.get(key);
    }

    public void putBoolean(String key, boolean value) {
        put(key, 7, value);
    }

    public boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }

    public void putSequence(String key, PdxSequence value) {
        put(key, 16, value);
    }

    public PdxSequence getSequence(String key) {
        return (PdxSequence) values.get(key);
    }

    public void putAsciiString(String key, String value) {
        put(key, 22, value);
    }

    public String getAsciiString(String key) {
        return (String) values.get(key);
    }

    public void putInteger(String key, int value) {
        put(key, 192, value);
    }

    public int getInteger(String key) {
        return (Integer) values.get(key);
    }

    public void putUtf8String(String key, String value) {
        put(key, 193, value);
    }

    public String getUtf8String(String key) {
        return (String) values.get(key);
    }

    public void putDictionary(String key, PdxDictionary value) {
        put(key, 224, value);
    }

    public PdxDictionary getDictionary(String key) {
        return (PdxDictionary) values.get(key);
    }
}
