package com.ixnotec.dragon.toolkit.oem.api;

/** The platform context the toolkit runs in (an android.content.Context on Android). */
public interface NMTContext {
    Object getNativeContext();
}
