/*
 * Holds what the on-demand screen lists: section title strings, one Title and the catalog menu
 * entries, and can be sent through a Parcel. Only titles and title go into the parcel;
 * writeToParcel writes them and the protected Parcel constructor, called by CREATOR, reads them
 * back in that order. The menu list is set through setCatlogurMenuList and is not part of the
 * parcel.
 */
package com.dalrera.labox.ondemand.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.ondemand.model.MenuEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class VODList implements Parcelable {
    @SerializedName("PROGRAM_COUNT")
    @Keep
    public static final int PROGRAM_COUNT = 12;
    @SerializedName("titleIDMap")
    @Keep
    private static final HashMap<String, HashMap<String, Title>> titleIDMap = new HashMap<String, HashMap<String, Title>>();
    @SerializedName("CREATOR")
    @Keep
    public static final Creator<VODList> CREATOR = new Creator<VODList>() {
        @Keep
        @Override
        public VODList createFromParcel(Parcel in) {
            return new VODList(in);
        }

        @Keep
        @Override
        public VODList[] newArray(int size) {
            return new VODList[size];
        }
    };
    @SerializedName("titles")
    @Keep
    private ArrayList<String> titles;
    @SerializedName("title")
    @Keep
    private Title title;
    @SerializedName("catlogurMenuList")
    @Keep
    private List<MenuEntity> catlogurMenuList;

    @Keep
    public List<MenuEntity> getCatlogurMenuList() {
        return this.catlogurMenuList;
    }

    @Keep
    public void setCatlogurMenuList(List<MenuEntity> catalogList) {
        this.catlogurMenuList = catalogList;
    }

    @Keep
    public VODList() {
        // Starts with an empty list so setTitles can append to it straight away.
        titles = new ArrayList<String>();
    }

    @Keep
    protected VODList(Parcel in) {
        // createStringArrayList pairs with writeStringList and must run before readParcelable,
        // mirroring the write order.
        titles = in.createStringArrayList();
        title = in.readParcelable(Title.class.getClassLoader());
    }

    @Keep
    public ArrayList<String> getTitles() {
        return titles;
    }

    @Keep
    public void setTitles(ArrayList<String> titles) {
        // Appends to the current list instead of replacing it, so two calls with the same three
        // titles leave six entries. A null argument makes addAll throw NullPointerException.
        this.titles.addAll(titles);
    }

    @Keep
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(titles);
        dest.writeParcelable(title, flags);
    }

    @Keep
    public int describeContents() {
        return 0;
    }
}
