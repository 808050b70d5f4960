/*
 * Builds a JSONObject by reflection over the runtime class and then each super class up to Object.
 * Each value goes through toJsonValue, which recurses into entities, collections and maps.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Writes an entity's own fields (and those of its super classes) as JSON: nested entities through
 * their toJson, lists and maps item by item, enums by name. Null fields are left out.
 */
@Keep
public abstract class AbstractJsonEntity implements JsonEntity {

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The walk starts at the subclass, so its fields are written first.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // The has() check keeps the subclass value when a super class declares a field of
                // the same name.
                if (Modifier.isStatic(mod) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                try {
                    // Needed because the entity fields are private.
                    field.setAccessible(true);
                    Object value = toJsonValue(field.get(this));
                    if (value != null) {
                        json.put(field.getName(), value);
                    }
                } catch (IllegalAccessException | JSONException | RuntimeException ignored) {
                    // a field that can't be read is left out
                }
            }
        }
        return json;
    }

    /**
     * Gives null for null input, so toJson leaves such fields out.
     */
    static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JsonEntity) {
            return ((JsonEntity) value).toJson();
        }
        if (value instanceof Enum) {
            // Uses toString, which is the constant's name unless the enum overrides it.
            return value.toString();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Keys become text through String.valueOf, so a null key is written as "null".
                    // A null value removes the key under org.json put semantics.
                    object.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
                } catch (JSONException ignored) {
                }
            }
            return object;
        }
        // Strings, numbers, booleans and other values are passed through as-is for JSONObject to
        // handle.
        return value;
    }
}
