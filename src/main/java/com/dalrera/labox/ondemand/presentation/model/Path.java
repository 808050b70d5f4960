/*
 * Holds one navigation entry, with a long menu id plus caption, resource id and action type
 * strings, that Gson fills from the JSON keys named in @SerializedName and that Android can pass
 * between components as a Parcel. writeToParcel and CREATOR.createFromParcel work as a pair: the
 * first writes five values in a fixed order and the second reads them back in that same order, so
 * the two must change together. The additionalProperties map travels in the parcel as well.
 */
package com.dalrera.labox.ondemand.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

@Keep
public class Path implements Parcelable {

    @SerializedName("CREATOR")
    @Keep
    public static final Creator<Path> CREATOR = new Creator<Path>() {

        @Keep
        @Override
        public Path createFromParcel(Parcel in) {
            Path instance = new Path();
            // writeToParcel boxes menuId to a Long, so readValue returns a Long here and the cast
            // unboxes it. A read out of order would hit a String here and throw
            // ClassCastException.
            instance.menuId = ((long) in.readValue((long.class.getClassLoader())));
            instance.caption = ((String) in.readValue((String.class.getClassLoader())));
            instance.resourceId = ((String) in.readValue((String.class.getClassLoader())));
            instance.actionType = ((String) in.readValue((String.class.getClassLoader())));
            instance.additionalProperties = ((Map<String, Object>) in.readValue((Map.class.getClassLoader())));
            return instance;
        }

        @Keep
        @Override
        public Path[] newArray(int size) {
            return (new Path[size]);
        }

    };
    @SerializedName("resourceId")
    @Keep
    private String resourceId;
    @SerializedName("menuId")
    @Keep
    private long menuId;
    @SerializedName("caption")
    @Keep
    private String caption;
    @SerializedName("actionType")
    @Keep
    private String actionType;
    @SerializedName("additionalProperties")
    @Keep
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    @Keep
    public Path() {
    }

    /**
     * @return The menuId
     */
    @Keep
    public long getMenuId() {
        return menuId;
    }

    /**
     * @param menuId The menuId
     */
    @Keep
    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    /**
     * @return The caption
     */
    @Keep
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption The caption
     */
    @Keep
    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Keep
    public String getResourceId() {
        return resourceId;
    }

    @Keep
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Keep
    public String getActionType() {
        return actionType;
    }

    /**
     * @param actionType The actionType
     */
    @Keep
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    @Keep
    public void writeToParcel(Parcel dest, int flags) {
        // The order is menuId, caption, resourceId, actionType, then the map, and it must match
        // the reads in createFromParcel.
        dest.writeValue(menuId);
        dest.writeValue(caption);
        dest.writeValue(resourceId);
        dest.writeValue(actionType);
        dest.writeValue(additionalProperties);
    }

    @Keep
    public int describeContents() {
        return 0;
    }

    @Keep
    public String toString() {

        // Shows only resourceId, menuId and caption; actionType and the map are left out.
        return "Path [resourceId = " + resourceId + "menuId = " + menuId +
                " caption = " + caption + "]";

    }

    @Keep
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller's edits change this object and what it
        // later writes to a parcel.
        return this.additionalProperties;
    }

    @Keep
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
