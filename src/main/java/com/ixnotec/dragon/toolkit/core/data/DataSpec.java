package com.ixnotec.dragon.toolkit.core.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which keys of a result dictionary are wanted: process keeps those (in this order) and gives
 * null when a required one is missing.
 */
public class DataSpec {

    private final List<String> required;
    private final List<String> optional;

    public DataSpec(String[] required, String[] optional) {
        this.required = required == null ? new ArrayList<>() : Arrays.asList(required);
        this.optional = optional == null ? new ArrayList<>() : Arrays.asList(optional);
    }

    public Data process(Data.Dictionary input) {
        if (input == null) return null;
        Data.Dictionary out = new Data.Dictionary();
        for (String key : required) {
            Data value = input.get(key);
            if (value == null) return null;
            out.put(key, value);
        }
        for (String key : optional) {
            Data value = input.get(key);
            if (value != null) out.put(key, value);
        }
        return out;
    }
}
