package dorsafen.insight.agent.utils;

import org.json.JSONObject;

/** A holder that can write itself as JSON (for logs). */
public interface IJSONSerializable {
    JSONObject toJSON();
}
