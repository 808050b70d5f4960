package com.ixnotec.dragon.toolkit.oem.api.json;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONArray;
import org.json.JSONObject;

/** A JSON array that is itself JSON compliant, so it can be put into a JsonBuilder. */
public final class JsonArrayBuilder extends JSONArray implements JSONCompliant {

    public JsonArrayBuilder() {
    }

    public final JsonArrayBuilder add(JSONObject value) {
        put(value);
        return this;
    }

    /** The array wrapped in an object under "array", as JsonBuilder.putCompliant needs an object. */
    @Override
    public final JSONObject toJSON() {
        JsonBuilder b = new JsonBuilder();
        b.putValue("array", this);
        return b;
    }
}
