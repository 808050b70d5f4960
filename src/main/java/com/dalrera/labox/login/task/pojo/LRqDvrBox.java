/*
 * Holds one set-top box entry from an account reply, filled by Gson, with string getters that
 * never return null.
 */
package com.dalrera.labox.login.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Response Object for LaBox DvrBox
 */
@Keep
public class LRqDvrBox {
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
     * hd is false when the key is absent.
     */
    @SerializedName("hd")
    @Keep
    private boolean hd;

    @Keep
    public LRqDvrBox() {
    }

    @Keep
    public String getBoxName() {
        // Returns an empty string instead of null, as do the other string getters here.
        return boxName == null ? "" : boxName;
    }

    @Keep
    public String getModel() {
        return model == null ? "" : model;
    }

    @Keep
    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    @Keep
    public String getMacAddress() {
        return macAddress == null ? "" : macAddress;
    }

    @Keep
    public boolean isHd() {
        return hd;
    }
}
