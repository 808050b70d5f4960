/*
 * Holds the account reply as Gson fills it, using the JSON names in each SerializedName. There are
 * getters only, so the values stay as they were parsed.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The signed-in account as cached under "accountEntity": its line-up, boxes and what it subscribes to. */
@Keep
public class AccountEntity {

    @SerializedName("firstName")
    @Keep
    private String firstName;

    @SerializedName("lastName")
    @Keep
    private String lastName;

    @SerializedName("lineupId")
    @Keep
    private String lineupId;

    @SerializedName("custType")
    @Keep
    private String custType;

    /**
     * cidx is a long here, whereas the cidx column of TBL_ACCOUNT is TEXT.
     */
    @SerializedName("cidx")
    @Keep
    private long cidx;

    /**
     * This is null when the reply has no "boxes" key, so a caller that loops over it needs to
     * check for null first.
     */
    @SerializedName("boxes")
    @Keep
    private List<DVRBoxes> boxes;

    /**
     * A flag missing from the reply stays false, which is Gson's default for a boolean field.
     */
    @SerializedName("hasDvr")
    @Keep
    private boolean hasDvr;

    @SerializedName("hasRec")
    @Keep
    private boolean hasRec;

    @SerializedName("hasCallerId")
    @Keep
    private boolean hasCallerId;

    @SerializedName("greenMessage")
    @Keep
    private String greenMessage;

    /**
     * Gson builds instances through this no-argument constructor.
     */
    @Keep
    public AccountEntity() {
    }

    @Keep
    public String getFirstName() {
        return firstName;
    }

    @Keep
    public String getLastName() {
        return lastName;
    }

    @Keep
    public String getLineupId() {
        return lineupId;
    }

    @Keep
    public String getCustType() {
        return custType;
    }

    @Keep
    public long getCidx() {
        return cidx;
    }

    @Keep
    public List<DVRBoxes> getBoxes() {
        return boxes;
    }

    @Keep
    public boolean isHasDvr() {
        return hasDvr;
    }

    @Keep
    public boolean isHasRec() {
        return hasRec;
    }

    @Keep
    public boolean isHasCallerId() {
        return hasCallerId;
    }

    @Keep
    public String getGreenMessage() {
        return greenMessage;
    }
}
