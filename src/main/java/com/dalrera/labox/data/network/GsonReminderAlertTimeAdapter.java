/*
 * Gson adapter for Long time fields that writes and reads strings in one shared pattern,
 * yyyyMMddHHmmss'+0000'. The quoted +0000 is literal text in the pattern, not an offset that gets
 * parsed. Both directions go through DateNTimeUtils with that same layout.
 */
package com.dalrera.labox.data.network;

import androidx.annotation.Keep;

import com.dalrera.labox.util.DateNTimeUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Keep
public class GsonReminderAlertTimeAdapter extends TypeAdapter<Long> {
    @Keep
    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(DateNTimeUtils.parseTimeToFormat(value, "yyyyMMddHHmmss'+0000'", true));
    }

    @Keep
    @Override
    public Long read(JsonReader in) throws IOException {
        return DateNTimeUtils.parseTimeFromFormat(in.nextString(), "yyyyMMddHHmmss'+0000'");
    }
}
