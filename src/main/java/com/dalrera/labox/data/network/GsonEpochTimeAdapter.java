/*
 * Gson adapter for Long time fields. write formats the value through DateNTimeUtils in the pattern
 * yyyyMMdd'T'HHmmss'Z', with the flag passed as true. read hands the incoming JSON string to
 * DateNTimeUtils.convertISOUtcToEpoch and returns its Long.
 */
package com.dalrera.labox.data.network;

import androidx.annotation.Keep;

import com.dalrera.labox.util.DateNTimeUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Keep
public class GsonEpochTimeAdapter extends TypeAdapter<Long> {
    @Keep
    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(DateNTimeUtils.parseTimeToFormat(value, "yyyyMMdd'T'HHmmss'Z'", true));
    }

    @Keep
    @Override
    public Long read(JsonReader in) throws IOException {
        return DateNTimeUtils.convertISOUtcToEpoch(in.nextString());
    }
}
