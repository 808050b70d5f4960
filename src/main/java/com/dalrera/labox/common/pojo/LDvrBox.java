/*
 * Holds one DVR box as a name and a serial number that Gson maps by those JSON keys. Values are
 * set only through the constructor, and the getters return them unchanged, null included.
 */
package com.dalrera.labox.common.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LDvrBox
{
    @Keep
    @SerializedName(value = "serialNumber")
    private String serialNumber;

    @Keep
    @SerializedName(value = "boxName")
    private String boxName;

    /**
     * The name comes first and the serial second, which is the reverse of the field order.
     */
    @Keep
    public LDvrBox(String boxName, String serialNumber)
    {
        this.boxName = boxName;
        this.serialNumber = serialNumber;
    }

    @Keep
    public String getBoxName()
    {
        return boxName;
    }

    @Keep
    public String getSerialNumber()
    {
        return serialNumber;
    }
}
