package com.ixnotec.b.a.a.a.d;

/** A protocol code: its value. */
public class d {
    protected final short value;

    protected d(short value) {
        this.value = value;
    }
}
