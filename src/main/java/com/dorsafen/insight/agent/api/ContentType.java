package com.dorsafen.insight.agent.api;

/** Kind of content: live channel, on demand, recording, catch-up. */
public enum ContentType {
    LIVE, VOD, DVR, CU;

    /** True when the name is one of the constants (null and unknown names are not). */
    public static boolean isMember(String name) {
        if (name == null) {
            return false;
        }
        for (ContentType type : values()) {
            if (type.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
