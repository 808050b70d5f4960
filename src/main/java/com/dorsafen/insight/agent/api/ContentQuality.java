package com.dorsafen.insight.agent.api;

/** Picture quality of the content being played. */
public enum ContentQuality {
    SD, HD, Q4K, Q8K, UNKNOWN
}
