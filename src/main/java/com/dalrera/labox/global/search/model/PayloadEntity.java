/*
 * Carries one search payload between the search services' JSON and Android components. Gson fills
 * the fields by their serialized names. Equality and hashing look only at the display name and
 * query string, so the program list never decides whether two payloads match. Parcelling passes
 * the whole object as one JSON string.
 */
package com.dalrera.labox.global.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A search payload: a recent search (its display name and the query string that runs it again)
 * or the program list of a more-like-this answer. Two payloads with the same name and query are
 * the same recent search.
 */
@Keep
public class PayloadEntity implements Parcelable {

    @SerializedName("displayName") private String displayName;
    @SerializedName("queryString") private String queryString;
    @SerializedName("programs") private List<ProgramEntity> programs = new ArrayList<>();

    public PayloadEntity() {
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getQueryString() { return queryString; }
    public void setQueryString(String queryString) { this.queryString = queryString; }
    public List<ProgramEntity> getPrograms() { return programs; }
    public void setPrograms(List<ProgramEntity> programs) { this.programs = programs; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PayloadEntity)) return false;
        PayloadEntity that = (PayloadEntity) o;
        // Objects.equals counts two nulls as equal, so two payloads with null names and null
        // queries are equal even when their program lists differ.
        return Objects.equals(displayName, that.displayName) && Objects.equals(queryString, that.queryString);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal payloads always get the same
        // hash code as map or set keys.
        return Objects.hash(displayName, queryString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Gson writes the whole object, programs included, as one string; createFromParcel
        // must read exactly that one string back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PayloadEntity> CREATOR = new Creator<PayloadEntity>() {
        @Override
        public PayloadEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PayloadEntity.class);
        }

        @Override
        public PayloadEntity[] newArray(int size) {
            return new PayloadEntity[size];
        }
    };
}
