package com.dalrera.labox.global.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A program of a search or more-like-this answer. It is a rail item (type, channel, times,
 * ratings, full info, image precedence); a FOLDER item also names the folder and the query string
 * that opens it in search.
 */
@Keep
public class ProgramEntity extends RailsItemResponseEntity implements Parcelable {

    @SerializedName("folderTitle") private String folderTitle;
    @SerializedName("queryString") private String queryString;
    /** A VOD program's title id: full info loads a VOD title by it. */
    @SerializedName("titleId") private int titleId;

    public ProgramEntity() {
    }

    public String getFolderTitle() { return folderTitle; }
    public void setFolderTitle(String folderTitle) { this.folderTitle = folderTitle; }
    public String getQueryString() { return queryString; }
    public void setQueryString(String queryString) { this.queryString = queryString; }

    @Override
    public LinearMoreInfoBean getFullInfo() {
        LinearMoreInfoBean bean = super.getFullInfo();
        bean.setTitleId(titleId);
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ProgramEntity> CREATOR = new Creator<ProgramEntity>() {
        @Override
        public ProgramEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ProgramEntity.class);
        }

        @Override
        public ProgramEntity[] newArray(int size) {
            return new ProgramEntity[size];
        }
    };
}
