/*
 * Holds one account record as Gson fills it from JSON using the SerializedName keys, with the
 * account's boxes nested as LRqDvrBox entries. There are no setters, so values come only from
 * deserialization and are read back through the getters.
 */
package com.dalrera.labox.login.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response Object for LaBox Account
 */
@Keep
public class LRqAccount {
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
     * Stored as a long, and 0 when the key is missing.
     */
    @SerializedName("cidx")
    @Keep
    private long cidx;
    @SerializedName("boxes")
    @Keep
    private List<LRqDvrBox> boxes;
    /**
     * These flags are false when their keys are absent from the JSON.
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
    @SerializedName("username")
    @Keep
    private String username;
    @SerializedName("arg0")
    @Keep
    private String arg0;
    @SerializedName("arg1")
    @Keep
    private String arg1;

    @SerializedName("greenMessage")
    @Keep
    private String greenMessage;

    /**
     * Public no-argument constructor lets Gson create an instance before filling its fields.
     */
    @Keep
    public LRqAccount() {
    }

    @Keep
    public long getCidx() {
        return cidx;
    }

    @Keep
    public String getCustType() {

        // Null-safe getters like this one return an empty string for a missing value, so callers
        // can use the result without checks.
        return custType == null ? "" : custType;
    }

    @Keep
    public String getFirstName() {
        return firstName == null ? "" : firstName;
    }

    @Keep
    public String getLastName() {
        return lastName == null ? "" : lastName;
    }


    @Keep
    public String getLineupId() {
        return lineupId == null ? "" : lineupId;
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

    /**
     * The list is returned as stored: it is null when the key was missing, and changes made to it
     * affect this object.
     */
    @Keep
    public List<LRqDvrBox> getBoxes() {
        return boxes;
    }

    @Keep
    public String getGreenMessage() {
        return greenMessage == null ? "" : greenMessage;
    }

    /**
     * Unlike the name getters, username, arg0 and arg1 return null when missing.
     */
    @Keep
    public String getUsername() {
        return username;
    }

    @Keep
    public String getArg0() {
        return arg0;
    }

    @Keep
    public String getArg1() {
        return arg1;
    }

    @Keep
    @Override
    public String toString() {
        // cidx is quoted in the text even though it is numeric, and hasCallerId is not included.
        return "LRqAccount{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", lineupId='" + lineupId + '\'' +
                ", custType='" + custType + '\'' +
                ", cidx='" + cidx + '\'' +
                ", boxes=" + boxes +
                ", hasDvr=" + hasDvr +
                ", hasRec=" + hasRec +
                ", greenMessage= " + greenMessage +
                ", userName= " + username +
                ", arg0 sdptoken encrypted homeid username" + arg0 +
                ", arg1 sdptoken password " + arg1 +
                '}';
    }
}
