package com.ixnotec.dragon.toolkit.recognition;

/** A recognition result that can't be read into choices. */
public class InterpretException extends Exception {
    public InterpretException(String message) {
        super(message);
    }
}
