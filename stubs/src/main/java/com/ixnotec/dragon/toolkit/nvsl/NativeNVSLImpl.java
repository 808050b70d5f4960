package com.ixnotec.dragon.toolkit.nvsl;

/**
 * Stand-in for the native voiceprint engine (a device library that does not exist here): its
 * library never loads, so the toolkit sees voiceprints as unavailable.
 */
public final class NativeNVSLImpl {
    public static final boolean libraryLoaded = false;

    private NativeNVSLImpl() {
    }
}
