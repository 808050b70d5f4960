package com.dorsafen.insight.agent.api.enums;

/** Kind of a playback error reported to the collector. */
public enum ErrorType {
    NETWORK, PLAYER, DRM, UNKNOWN
}
