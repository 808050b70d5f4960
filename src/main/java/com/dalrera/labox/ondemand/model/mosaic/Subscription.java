/*
 * Holds one subscription record as filled in by Gson: each field is bound by its @SerializedName
 * key to the matching JSON property, and every member carries @Keep so that code shrinking keeps
 * the names that reflection-based mapping and the getters rely on. All values, including price and
 * flag-like entries, are stored as raw Strings, so any parsing into numbers or booleans is left to
 * the caller. Setters only assign and getters only return, with no validation, and JSON keys that
 * are absent leave their fields null.
 */
package com.dalrera.labox.ondemand.model.mosaic;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Gson and callers use the implicit no-argument one and start with
 * every field null.
 */
@Keep
public class Subscription {

    @SerializedName("subscriptionGroupId")
    @Keep
    private String subscriptionGroupId;
    @SerializedName("title")
    @Keep
    private String title;
    @SerializedName("fecm")
    @Keep
    private String fecm;
    @SerializedName("callSign")
    @Keep
    private String callSign;
    @SerializedName("salesCode")
    @Keep
    private String salesCode;
    @SerializedName("upsell")
    @Keep
    private String upsell;
    @SerializedName("callSignAlt")
    @Keep
    private String callSignAlt;
    @SerializedName("eid")
    @Keep
    private String eid;
    /**
     * Kept as text exactly as received, so a check such as whether the price is zero has to
     * compare the string or parse it first.
     */
    @SerializedName("subPrice")
    @Keep
    private String subPrice;
    @SerializedName("parentType")
    @Keep
    private String parentType;
    /**
     * Held as a String rather than a boolean, so whatever flag text the JSON carries passes
     * through unchanged, and a missing key leaves it null rather than false.
     */
    @SerializedName("skipAuth")
    @Keep
    private String skipAuth;

    /**
     * @return The subscriptionGroupId
     */
    @Keep
    public String getSubscriptionGroupId() {
        return subscriptionGroupId;
    }

    /**
     * @param subscriptionGroupId The subscriptionGroupId
     */
    @Keep
    public void setSubscriptionGroupId(String subscriptionGroupId) {
        this.subscriptionGroupId = subscriptionGroupId;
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
     * @return The upsell
     */
    @Keep
    public String getUpsell() {
        return upsell;
    }

    /**
     * @param upsell The upsell
     */
    @Keep
    public void setUpsell(String upsell) {
        this.upsell = upsell;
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

    /**
     * @return The skipAuth
     */
    @Keep
    public String getSkipAuth() {
        return skipAuth;
    }

    /**
     * @param skipAuth The skipAuth
     */
    @Keep
    public void setSkipAuth(String skipAuth) {
        this.skipAuth = skipAuth;
    }

    @Override
    @Keep
    public String toString() {
        // Prints all eleven fields in declaration order under the fixed label ClassPojo rather
        // than the class name, and string concatenation prints null fields as the word null.
        return "ClassPojo [subscriptionGroupId = " + subscriptionGroupId + ", title = " + title + ", fecm = " + fecm + ", callSign = " + callSign + ", salesCode = " + salesCode + ", upsell = " + upsell + ", callSignAlt = " + callSignAlt + ", eid = " + eid + ", subPrice = " + subPrice + ", parentType = " + parentType + ", skipAuth = " + skipAuth + "]";
    }
}
