package com.ixnotec.dragon.toolkit.recognition;

/** A result of a recogniser that runs on the device (the grammar or the embedded recogniser). */
public abstract class LocalRecognitionResult {

    /** How many ranked choices the result holds. */
    public abstract int getChoiceCount();
}
