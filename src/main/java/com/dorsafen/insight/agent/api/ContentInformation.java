package com.dorsafen.insight.agent.api;

/** What is being played, as the collector sees it. */
public interface ContentInformation extends JsonEntity {
    ContentType getContentType();
}
