package com.ixnotec.dragon.toolkit.oem.api.json;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A generic class for building and manipulating JSON objects, as defined by <a
 * href="http://www.json.org/">http://www.json.org/</a>.
 *
 * The JsonBuilder extends the <a
 * href="http://json.org/java/index.html">org.json.JSONObject</a> implementation, and therefore supports the same API
 * extended with a few convenience methods.
 *
 * Values can be directly added to the objects, or existing JSONCompliant objects can be embedded within the JSON via
 * the putCompliant method. Beware of potentially conflicting values.
 */
@Keep
public final class JsonBuilder extends JSONObject implements JSONCompliant {

    /** A builder is already JSON. */
    @Override
    public final JSONObject toJSON() {
        return this;
    }
    @Keep
    public JsonBuilder() {
    }

    @Keep
    public final boolean putCompliant(String name, JSONCompliant compliant) {
        if (compliant != null) {
            try {
                put(name, compliant.toJSON());
                return true;
            } catch (JSONException e) {
                Logger.error(this, "Error adding to JSON");
                return false;
            }
        }
        return false;
    }

    @Keep
    public final boolean putValue(String name, Object value) {
        if (value != null) {
            try {
                put(name, value);
                return true;
            } catch (JSONException e) {
                Logger.error(this, "Error adding to JSON");
                return false;
            }
        }
        return false;
    }

    @Keep
    public final boolean putCompliantList(String name, List list) {
        if (list != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                JSONObject json = ((JSONCompliant) it.next()).toJSON();
                if (json == null) {
                    return false;
                }
                jsonArray.put(json);
            }
            return putValue(name, jsonArray);
        }
        return false;
    }

    @Keep
    public final boolean putStringList(String name, List list) {
        if (list != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put((String) it.next());
            }
            return putValue(name, jsonArray);
        }
        return false;
    }
}
