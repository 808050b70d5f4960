/*
 * Holds the status block of a search service answer, filled by Gson from its serialized names. It
 * moves between Android components as a Parcelable that writes its two strings one field at a
 * time.
 */
package com.dalrera.labox.global.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** The status block of a search service answer: a code ("200" on success) and its description. */
@Keep
public class StatusEntity implements Parcelable {

    @SerializedName("code") private String code;
    @SerializedName("description") private String description;

    public StatusEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, code then description; changing one
     * order without the other swaps the two values.
     */
    protected StatusEntity(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public static final Creator<StatusEntity> CREATOR = new Creator<StatusEntity>() {
        @Override
        public StatusEntity createFromParcel(Parcel in) {
            return new StatusEntity(in);
        }

        @Override
        public StatusEntity[] newArray(int size) {
            return new StatusEntity[size];
        }
    };

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }
}
