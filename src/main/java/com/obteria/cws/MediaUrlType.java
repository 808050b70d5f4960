/*
 * Maps each URL type to the integer that MediaStream passes to the engine.
 */
package com.obteria.cws;

public enum MediaUrlType {
    HLS(0),
    IIS(1),
    ENVELOPE(2);

    private int value;

    private MediaUrlType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
