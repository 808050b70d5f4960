/*
 * Holds one box entry from the "boxes" list of the account reply as Gson parses it, with getters
 * only.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One set-top box of the account, as the account reply lists it. */
@Keep
public class DVRBoxes {

    /**
     * The fields match the columns of TBL_DVR_BOXES, where boxName is stored as name.
     */
    @SerializedName("boxName")
    @Keep
    private String boxName;

    @SerializedName("model")
    @Keep
    private String model;

    @SerializedName("serialNumber")
    @Keep
    private String serialNumber;

    @SerializedName("macAddress")
    @Keep
    private String macAddress;

    /**
     * The JSON key is "hd", and a box without that key reads as not HD.
     */
    @SerializedName("hd")
    @Keep
    private boolean hd;

    @Keep
    public DVRBoxes() {
    }

    @Keep
    public String getBoxName() {
        return boxName;
    }

    @Keep
    public String getModel() {
        return model;
    }

    @Keep
    public String getSerialNumber() {
        return serialNumber;
    }

    @Keep
    public String getMacAddress() {
        return macAddress;
    }

    @Keep
    public boolean isHd() {
        return hd;
    }
}
