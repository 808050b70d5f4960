package com.dorsafen.insight.agent.api.enums;

/** Purpose of a network request. */
public enum RequestType {
    MANIFEST, SEGMENT, TIME, LICENCE, UNKNOWN
}
