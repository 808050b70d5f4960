package com.dorsafen.insight.agent.api;

import org.json.JSONObject;

/** An object that the collector sends as one JSON object. */
public interface JsonEntity {
    JSONObject toJson();
}
