package com.ixnotec.sdk.primary.core.pdx.items.impl;

import java.util.ArrayList;
import java.util.List;

/** A PDX sequence: typed values in order (types: 4 bytes, 5 null, 6 double, 7 boolean, 16 sequence, 22 ASCII, 192 integer, 193 UTF-8, 224 dictionary). */
public class PdxSequence {

    private final List<Short> types = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    private void add(int type, Object value) {
        types.add((short) type);
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public short getType(int index) {
        return types.get(index);
    }

    public void addBytes(byte[] value) {
        add(4, value);
    }

    public byte[] getBytes(int index) {
        return (byte[]) values.get(index);
    }

    public void addDouble(double value) {
        add(6, value);
    }

    public double getDouble(int index) {
        return (Double) values.get(index);
    }

    public void addBoolean(boolean value) {
        add(7, value);
    }

    public boolean getBoolean(int index) {
        return (Boolean) values.get(index);
    }

    public void addSequence(PdxSequence value) {
        add(16, value);
    }

    public PdxSequence getSequence(int index) {
        return (PdxSequence) values.get(index);
    }

    public void addAsciiString(String value) {
        add(22, value);
    }

    public String getAsciiString(int index) {
        return (String) values.get(index);
    }

    public void addInteger(int value) {
        add(192, value);
    }

    public int getInteger(int index) {
        return (Integer) values.get(index);
    }

    public void addUtf8String(String value) {
        add(193, value);
    }

    public String getUtf8String(int index) {
        return (String) values.get(index);
    }

    public void addDictionary(PdxDictionary value) {
        add(224, value);
    }

    public PdxDictionary getDictionary(int index) {
        return (PdxDictionary) values.get(index);
    }
}
