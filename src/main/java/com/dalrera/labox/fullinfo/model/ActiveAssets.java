/*
 * Gson-mapped record holding title and asset IDs, an offset, an active flag, a purchase time and
 * remaining view and play times, which can also pass between components as a Parcelable. JSON keys
 * come from the @SerializedName values. The Parcel form depends only on the fixed field order
 * shared by writeToParcel and CREATOR, so a field added to one must be added to the other at the
 * same position.
 */
package com.dalrera.labox.fullinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public  class ActiveAssets implements Parcelable {

    @SerializedName("titleId")
    @Keep
    private int titleId;
    @SerializedName("assetId")
    @Keep
    private int assetId;
    @SerializedName("offset")
    @Keep
    private int offset;
    @SerializedName("isActive")
    @Keep
    private boolean isActive;
    @SerializedName("purchaseTime")
    @Keep
    private String purchaseTime;
    @SerializedName("remainingViewTimeInDate")
    @Keep
    private String remainingViewTimeInDate;
    @SerializedName("remainingViewTime")
    @Keep
    private int remainingViewTime;
    @SerializedName("remainingPlayTime")
    @Keep
    private int remainingPlayTime;

    /**
     * CREATOR uses this no-arg constructor to build an empty instance before filling it, and Gson
     * also uses it when present, so fields start at 0, false or null.
     */
    @Keep
    public ActiveAssets(){
    }
    @Keep
    public int getRemainingPlayTime() {
        return remainingPlayTime;
    }
    @Keep
    public void setRemainingPlayTime(int remainingPlayTime) {
        this.remainingPlayTime = remainingPlayTime;
    }
    @Keep
    public int getRemainingViewTime() {
        return remainingViewTime;
    }
    @Keep
    public void setRemainingViewTime(int remainingViewTime) {
        this.remainingViewTime = remainingViewTime;
    }
    @Keep
    public String getRemainingViewTimeInDate() {
        return remainingViewTimeInDate;
    }
    @Keep
    public void setRemainingViewTimeInDate(String remainingViewTimeInDate) {
        this.remainingViewTimeInDate = remainingViewTimeInDate;
    }
    @Keep
    public String getPurchaseTime() {
        return purchaseTime;
    }
    @Keep
    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
    @Keep
    public boolean isActive() {
        return isActive;
    }
    @Keep
    public void setActive(boolean active) {
        isActive = active;
    }
    @Keep
    public int getOffset() {
        return offset;
    }
    @Keep
    public void setOffset(int offset) {
        this.offset = offset;
    }
    @Keep
    public int getAssetId() {
        return assetId;
    }
    @Keep
    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }
    @Keep
    public int getTitleId() {
        return titleId;
    }
    @Keep
    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel.
     */
    @Keep
    public static final Creator<ActiveAssets> CREATOR = new Creator<ActiveAssets>() {
        @Keep
        @Override
        public ActiveAssets createFromParcel(Parcel in) {
            ActiveAssets instance = new ActiveAssets();
            // Reads must follow the write order exactly: titleId, assetId, offset, isActive,
            // purchaseTime, remainingViewTimeInDate, remainingViewTime, remainingPlayTime.
            // readValue returns the boxed Integer or Boolean that writeValue stored, and each cast
            // unboxes it.
            instance.titleId = ((int) in.readValue((int.class.getClassLoader())));
            instance.assetId = ((int) in.readValue((int.class.getClassLoader())));
            instance.offset = ((int) in.readValue((int.class.getClassLoader())));
            instance.isActive = ((boolean) in.readValue((boolean.class.getClassLoader())));
            // A null string written by writeValue comes back as null here.
            instance.purchaseTime = ((String) in.readValue((String.class.getClassLoader())));
            instance.remainingViewTimeInDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.remainingViewTime = ((int) in.readValue((int.class.getClassLoader())));
            instance.remainingPlayTime = ((int) in.readValue((int.class.getClassLoader())));
            return instance;
        }
        @Keep
        @Override
        public ActiveAssets[] newArray(int size) {
            return new ActiveAssets[size];
        }

    };

    @Keep
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
    @Keep
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so primitives go in boxed as Integer or
        // Boolean and strings may be null; this order is the contract that CREATOR reads back.
        dest.writeValue(titleId);
        dest.writeValue(assetId);
        dest.writeValue(offset);
        dest.writeValue(isActive);
        dest.writeValue(purchaseTime);
        dest.writeValue(remainingViewTimeInDate);
        dest.writeValue(remainingViewTime);
        dest.writeValue(remainingPlayTime);
    }
    @Keep
    @Override
    public String toString() {
        // Debug text listing every field; unset strings print as "null".
        return "ActiveAssets{" +
                "titleId='" + titleId + '\'' +
                ", assetId=" + assetId +
                ", offset=" + offset +
                ", isActive=" + isActive +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", remainingViewTimeInDate=" + remainingViewTimeInDate +
                ", remainingViewTime=" + remainingViewTime +
                ", remainingPlayTime=" + remainingPlayTime +
                '}';
    }
}
