package com.dorsafen.insight.agent.api.enums;

/** Media of a network request. */
public enum MediaType {
    AUDIO, VIDEO, SUBTITLE, UNKNOWN
}
