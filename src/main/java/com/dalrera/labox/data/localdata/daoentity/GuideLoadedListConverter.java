package com.dalrera.labox.data.localdata.daoentity;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

/** Stores the loaded-days slots of {@link GuideLoadedInfo} in one text column, e.g. "20261217,1,0". */
@Keep
public class GuideLoadedListConverter {

    @Keep
    public GuideLoadedListConverter() {
    }

    @Keep
    @TypeConverter
    public String convertToDatabaseValue(int[] days) {
        if (days == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(days[i]);
        }
        return sb.toString();
    }

    /** The slots read back; a slot that is not a number reads as 0 (not loaded). */
    @Keep
    @TypeConverter
    public int[] convertToEntityProperty(String value) {
        if (TextUtils.isEmpty(value)) {
            return new int[0];
        }
        String[] parts = value.split(",");
        int[] days = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                days[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                days[i] = 0;
            }
        }
        return days;
    }
}
