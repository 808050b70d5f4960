/*
 * Holds one node of a typed value tree per object. The abstract base fixes a type code at
 * construction, and each nested final class wraps one kind of value and defines equality and hash
 * by that value. Sequence and Dictionary hold other nodes, so trees of any depth can be built;
 * both store a null they are given as a Null node, and their typed getters cast a child or give
 * null. Inside Data the nested names String, Integer, Double and Boolean hide the java.lang ones,
 * which is why the platform types are written out in full here.
 */
package com.ixnotec.dragon.toolkit.core.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of typed values, as the recognition cloud sends and takes them: dictionaries and
 * sequences of strings, integers, doubles, booleans, bytes and nulls. Each kind has its type code
 * (the transport's): 4 bytes, 5 null, 6 double, 7 boolean, 16 sequence, 192 integer, 193 string,
 * 224 dictionary.
 */
public abstract class Data {

    /**
     * Each nested class passes exactly one of these codes to super, so a node's code follows from
     * its class alone.
     */
    public static final int TYPE_BYTES = 4, TYPE_NULL = 5, TYPE_DOUBLE = 6, TYPE_BOOLEAN = 7, TYPE_SEQUENCE = 16,
            TYPE_INTEGER = 192, TYPE_STRING = 193, TYPE_DICTIONARY = 224;

    private final int type;

    protected Data(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public static final class Null extends Data {
        public Null() {
            super(TYPE_NULL);
        }

        /**
         * Every Null equals every other Null, and all share the hash TYPE_NULL (5), which keeps
         * equals and hashCode consistent.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Null;
        }

        @Override
        public int hashCode() {
            return TYPE_NULL;
        }
    }

    public static final class String extends Data {
        public final java.lang.String value;

        public String(java.lang.String value) {
            super(TYPE_STRING);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            // Objects.equals lets two nodes that both wrap a null string compare equal instead of
            // throwing.
            return o instanceof String && java.util.Objects.equals(((String) o).value, value);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(value);
        }

        /**
         * Returns the wrapped text itself, so it is null when the node wraps null.
         */
        @Override
        public java.lang.String toString() {
            return value;
        }
    }

    public static final class Integer extends Data {
        public final int value;

        public Integer(int value) {
            super(TYPE_INTEGER);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Integer && ((Integer) o).value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }
    }

    public static final class Double extends Data {
        public final double value;

        public Double(double value) {
            super(TYPE_DOUBLE);
            this.value = value;
        }

        /**
         * Double.compare, not ==, decides equality: two NaN values count as equal and 0.0 differs
         * from -0.0, which matches Double.hashCode below.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Double && java.lang.Double.compare(((Double) o).value, value) == 0;
        }

        @Override
        public int hashCode() {
            return java.lang.Double.hashCode(value);
        }
    }

    public static final class Boolean extends Data {
        public final boolean value;

        public Boolean(boolean value) {
            super(TYPE_BOOLEAN);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Boolean && ((Boolean) o).value == value;
        }

        @Override
        public int hashCode() {
            return value ? 1 : 0;
        }
    }

    public static final class Bytes extends Data {
        public final byte[] value;

        public Bytes(byte[] value) {
            super(TYPE_BYTES);
            this.value = value;
        }

        /**
         * Arrays.equals compares contents, so two nodes over distinct arrays holding the same
         * bytes are equal, and the hash follows the contents too.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Bytes && java.util.Arrays.equals(((Bytes) o).value, value);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.hashCode(value);
        }
    }

    /** An ordered list of values; typed reads give null where the value is of another kind. */
    public static final class Sequence extends Data {
        private final List<Data> values = new ArrayList<>();

        public Sequence() {
            super(TYPE_SEQUENCE);
        }

        /**
         * A null argument is stored as a Null node, so get never returns null for an index in
         * range; an index out of range throws IndexOutOfBoundsException from the list.
         */
        public void add(Data value) {
            values.add(value == null ? new Null() : value);
        }

        public void add(java.lang.String value) {
            add(new String(value));
        }

        public void add(int value) {
            add(new Integer(value));
        }

        public int size() {
            return values.size();
        }

        public Data get(int index) {
            return values.get(index);
        }

        /**
         * The view is read-only but live: values added later show through it.
         */
        public List<Data> getValues() {
            return Collections.unmodifiableList(values);
        }

        /**
         * For a sequence holding the string "a", getString(0) gives that node while
         * getDictionary(0) gives null; an index outside 0 to size()-1 throws instead.
         */
        public Dictionary getDictionary(int index) {
            Data d = values.get(index);
            return d instanceof Dictionary ? (Dictionary) d : null;
        }

        public Sequence getSequence(int index) {
            Data d = values.get(index);
            return d instanceof Sequence ? (Sequence) d : null;
        }

        public String getString(int index) {
            Data d = values.get(index);
            return d instanceof String ? (String) d : null;
        }

        @Override
        public boolean equals(Object o) {
            // List equality depends on order: a sequence holding 1 then 2 differs from one holding
            // 2 then 1.
            return o instanceof Sequence && ((Sequence) o).values.equals(values);
        }

        @Override
        public int hashCode() {
            return values.hashCode();
        }
    }

    /** Named values in insertion order; typed reads give null for a missing key or another kind. */
    public static final class Dictionary extends Data {
        private final Map<java.lang.String, Data> entries = new LinkedHashMap<>();

        public Dictionary() {
            super(TYPE_DICTIONARY);
        }

        /**
         * Putting an existing key replaces its value but keeps that key's first position. A null
         * value is stored as Null, so get returns null only for an absent key.
         */
        public void put(java.lang.String key, Data value) {
            entries.put(key, value == null ? new Null() : value);
        }

        public void put(java.lang.String key, java.lang.String value) {
            put(key, new String(value));
        }

        public void put(java.lang.String key, int value) {
            put(key, new Integer(value));
        }

        public Data get(java.lang.String key) {
            return entries.get(key);
        }

        /**
         * Iteration follows insertion order; the view throws UnsupportedOperationException on
         * removal or setValue.
         */
        public Set<Map.Entry<java.lang.String, Data>> getEntries() {
            return Collections.unmodifiableMap(entries).entrySet();
        }

        public int size() {
            return entries.size();
        }

        public Dictionary getDictionary(java.lang.String key) {
            Data d = entries.get(key);
            return d instanceof Dictionary ? (Dictionary) d : null;
        }

        public Sequence getSequence(java.lang.String key) {
            Data d = entries.get(key);
            return d instanceof Sequence ? (Sequence) d : null;
        }

        public String getString(java.lang.String key) {
            Data d = entries.get(key);
            return d instanceof String ? (String) d : null;
        }

        /**
         * Returns the wrapper node, not an int, so a missing or non-integer entry can come back as
         * null.
         */
        public Integer getInt(java.lang.String key) {
            Data d = entries.get(key);
            return d instanceof Integer ? (Integer) d : null;
        }

        @Override
        public boolean equals(Object o) {
            // Map equality ignores order: two dictionaries with the same pairs put in different
            // orders are equal, unlike two sequences.
            return o instanceof Dictionary && ((Dictionary) o).entries.equals(entries);
        }

        @Override
        public int hashCode() {
            return entries.hashCode();
        }
    }
}
