/*
 * Holds one subscription record with price, title, call-sign, code and type strings and three long
 * fields, filled by Gson from the JSON keys named in @SerializedName and carried between Android
 * components as a Parcel. writeToParcel writes twelve values and CREATOR.createFromParcel reads
 * them back in exactly the same order, so adding, removing or reordering a field means changing
 * both. The long fields are primitives, so JSON that lacks one of those keys leaves it at 0. The
 * additionalProperties map is free-form and travels in the parcel too.
 */
package com.dalrera.labox.ondemand.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

@Keep
public class Subscription implements Parcelable {

    @SerializedName("CREATOR")
    @Keep
    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {

        @Keep
        @Override
        public Subscription createFromParcel(Parcel in) {
            Subscription instance = new Subscription();
            // The reads follow writeToParcel: subPrice, title, upsell, callSign, callSignAlt,
            // salesCode, fecm, eid, parentType, skipAuth, subscriptionGroupId, then the map. A
            // read shifted by one would hand a String to a long cast, or the reverse, and throw
            // ClassCastException.
            instance.subPrice = ((String) in.readValue((String.class.getClassLoader())));
            instance.title = ((String) in.readValue((String.class.getClassLoader())));
            // upsell was written through writeValue as a boxed Long, so readValue returns a Long
            // and this cast unboxes it. The same holds for skipAuth and subscriptionGroupId below.
            instance.upsell = ((long) in.readValue((long.class.getClassLoader())));
            instance.callSign = ((String) in.readValue((String.class.getClassLoader())));
            instance.callSignAlt = ((String) in.readValue((String.class.getClassLoader())));
            instance.salesCode = ((String) in.readValue((String.class.getClassLoader())));
            instance.fecm = ((String) in.readValue((String.class.getClassLoader())));
            instance.eid = ((String) in.readValue((String.class.getClassLoader())));
            instance.parentType = ((String) in.readValue((String.class.getClassLoader())));
            instance.skipAuth = ((long) in.readValue((long.class.getClassLoader())));
            instance.subscriptionGroupId = ((long) in.readValue((long.class.getClassLoader())));
            instance.additionalProperties = ((Map<String, Object>) in.readValue((Map.class.getClassLoader())));
            return instance;
        }

        @Keep
        @Override
        public Subscription[] newArray(int size) {
            return (new Subscription[size]);
        }

    };
    @SerializedName("subPrice")
    @Keep
    private String subPrice;
    @SerializedName("title")
    @Keep
    private String title;
    @SerializedName("upsell")
    @Keep
    private long upsell;
    @SerializedName("callSign")
    @Keep
    private String callSign;
    @SerializedName("callSignAlt")
    @Keep
    private String callSignAlt;
    @SerializedName("salesCode")
    @Keep
    private String salesCode;
    @SerializedName("fecm")
    @Keep
    private String fecm;
    @SerializedName("eid")
    @Keep
    private String eid;
    @SerializedName("parentType")
    @Keep
    private String parentType;
    /**
     * Primitive long, like upsell and subscriptionGroupId, so it holds 0 until it is set, parsed
     * from JSON or read from a parcel.
     */
    @SerializedName("skipAuth")
    @Keep
    private long skipAuth;
    @SerializedName("subscriptionGroupId")
    @Keep
    private long subscriptionGroupId;
    @SerializedName("additionalProperties")
    @Keep
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    @Keep
    public Subscription() {
    }

    /**
     * @return The subPrice
     */
    @Keep
    public String getSubPrice() {
        return subPrice;
    }

    /**
     * @param subPrice The subPrice
     */
    @Keep
    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    /**
     * @return The title
     */
    @Keep
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The upsell
     */
    @Keep
    public long getUpsell() {
        return upsell;
    }

    /**
     * @param upsell The upsell
     */
    @Keep
    public void setUpsell(long upsell) {
        this.upsell = upsell;
    }

    /**
     * @return The callSign
     */
    @Keep
    public String getCallSign() {
        return callSign;
    }

    /**
     * @param callSign The callSign
     */
    @Keep
    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    /**
     * @return The callSignAlt
     */
    @Keep
    public String getCallSignAlt() {
        return callSignAlt;
    }

    /**
     * @param callSignAlt The callSignAlt
     */
    @Keep
    public void setCallSignAlt(String callSignAlt) {
        this.callSignAlt = callSignAlt;
    }

    /**
     * @return The salesCode
     */
    @Keep
    public String getSalesCode() {
        return salesCode;
    }

    /**
     * @param salesCode The salesCode
     */
    @Keep
    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    /**
     * @return The fecm
     */
    @Keep
    public String getFecm() {
        return fecm;
    }

    /**
     * @param fecm The fecm
     */
    @Keep
    public void setFecm(String fecm) {
        this.fecm = fecm;
    }

    /**
     * @return The eid
     */
    @Keep
    public String getEid() {
        return eid;
    }

    /**
     * @param eid The eid
     */
    @Keep
    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * @return The parentType
     */
    @Keep
    public String getParentType() {
        return parentType;
    }

    /**
     * @param parentType The parentType
     */
    @Keep
    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    @Keep
    public long getSkipAuth() {
        return skipAuth;
    }

    @Keep
    public void setSkipAuth(long skipAuth) {
        this.skipAuth = skipAuth;
    }

    /**
     * @return The subscriptionGroupId
     */
    @Keep
    public long getSubscriptionGroupId() {
        return subscriptionGroupId;
    }

    /**
     * @param subscriptionGroupId The subscriptionGroupId
     */
    @Keep
    public void setSubscriptionGroupId(long subscriptionGroupId) {
        this.subscriptionGroupId = subscriptionGroupId;
    }

    @Keep
    public void writeToParcel(Parcel dest, int flags) {
        // Each String may be null, which writeValue records and readValue gives back as null. Each
        // long is boxed to Long on the way in.
        dest.writeValue(subPrice);
        dest.writeValue(title);
        dest.writeValue(upsell);
        dest.writeValue(callSign);
        dest.writeValue(callSignAlt);
        dest.writeValue(salesCode);
        dest.writeValue(fecm);
        dest.writeValue(eid);
        dest.writeValue(parentType);
        dest.writeValue(skipAuth);
        dest.writeValue(subscriptionGroupId);
        // The map is written as one value. Any entry whose value Parcel.writeValue cannot write
        // makes this whole call throw.
        dest.writeValue(additionalProperties);
    }

    @Keep
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Keep
    public String toString() {

        // Shows only title, subPrice, callSign, eid and salesCode; the other fields and the map
        // are left out.
        return "Subscription [title = " + title + "subPrice = " + subPrice +
                " callSign = " + callSign + "eid = " + eid + "salesCode = " + salesCode + "]";

    }

    @Keep
    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map rather than a copy, so the caller's edits change this object and
        // the next parcel written from it.
        return this.additionalProperties;
    }

    @Keep
    public void setAdditionalProperty(String name, Object value) {
        // Adds or overwrites the entry for name, so a repeated name keeps only the last value
        // given.
        this.additionalProperties.put(name, value);
    }

}
