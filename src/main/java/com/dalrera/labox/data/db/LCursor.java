/*
 * Wraps an Android cursor so that rows are read by column name, with a fallback value instead of
 * an error.
 */
package com.dalrera.labox.data.db;

import android.database.Cursor;

import androidx.annotation.Keep;

/** A cursor read by column name; a missing column or a null value gives the default. */
@Keep
class LCursor {

    @Keep
    private final Cursor cursor;

    @Keep
    LCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Keep
    int getCount() {
        return cursor.getCount();
    }

    @Keep
    boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Keep
    boolean moveToNext() {
        return cursor.moveToNext();
    }

    @Keep
    void close() {
        cursor.close();
    }

    @Keep
    private int column(String name) {
        // A column that is not in the result and a SQL NULL both come back as -1, so each getter
        // falls back to its default: null, the given value or false.
        int index = cursor.getColumnIndex(name);
        return index >= 0 && !cursor.isNull(index) ? index : -1;
    }

    @Keep
    String getString(String name) {
        int index = column(name);
        return index < 0 ? null : cursor.getString(index);
    }

    @Keep
    int getInt(String name, int defaultValue) {
        int index = column(name);
        return index < 0 ? defaultValue : cursor.getInt(index);
    }

    @Keep
    long getLong(String name, long defaultValue) {
        int index = column(name);
        return index < 0 ? defaultValue : cursor.getLong(index);
    }

    /** True for a non-zero number or the text "true". */
    @Keep
    boolean getBoolean(String name) {
        int index = column(name);
        if (index < 0) {
            return false;
        }
        // Text is matched to "true" without regard to case, or exactly to "1", so "TRUE" gives
        // true and "yes" gives false. A number is true for any non-zero value, such as 2.
        if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
            return "true".equalsIgnoreCase(cursor.getString(index)) || "1".equals(cursor.getString(index));
        }
        return cursor.getLong(index) != 0;
    }
}
