package com.ixnotec.dragon.toolkit;

/** How the toolkit was built: DEBUG turns on its debug traces (off in this build). */
public final class Build {
    public static final boolean DEBUG = false;

    private Build() {
    }
}
