/*
 * Holds one customer account that Gson maps from JSON whose keys match the field names, m prefix
 * included. String getters turn a missing value into an empty string and the box getter turns a
 * missing list into a new empty list, so callers need no null checks. Boolean flags read false
 * when unset. Setters store their argument as given, and a null stored this way is again read back
 * as the default.
 */
package com.dalrera.labox.common.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LAccount
{
    @Keep
    @SerializedName(value = "mCustType")
    private String mCustType;

    @Keep
    @SerializedName(value = "mFirstName")
    private String mFirstName;

    @Keep
    @SerializedName(value = "mLastName")
    private String mLastName;

    @Keep
    @SerializedName(value = "mCidx")
    private String mCidx;

    @Keep
    @SerializedName(value = "mLineupId")
    private String mLineupId;

    @Keep
    @SerializedName(value = "mbHasCallerId")
    private boolean mbHasCallerId;

    @Keep
    @SerializedName(value = "mbHasDvr")
    private boolean mbHasDvr;

    @Keep
    @SerializedName(value = "mbHasRec")
    private boolean mbHasRec;

    /**
     * Filled from the mDvrBoxList JSON array. It is written by setBoxes and read by getDvrBoxes.
     */
    @Keep
    @SerializedName(value = "mDvrBoxList")
    private List<LDvrBox> mDvrBoxList;

    @Keep
    @SerializedName(value = "mGreenMessage")
    private String mGreenMessage;

    @Keep
    @SerializedName(value = "mDeviceId")
    private String mDeviceId;

    /**
     * A no-argument constructor lets an empty account be built with new LAccount(), where every
     * getter returns its default.
     */
    @Keep
    public LAccount()
    {
    }

    @Keep
    public String getFirstName()
    {
        // Null here, from an absent key or from setFirstName(null), becomes an empty string, and
        // each string getter below works the same way.
        return (mFirstName == null) ? "" : mFirstName;
    }

    @Keep
    public void setFirstName(String firstName)
    {
        mFirstName = firstName;
    }

    @Keep
    public String getLastName()
    {
        return (mLastName == null) ? "" : mLastName;
    }

    @Keep
    public void setLastName(String lastName)
    {
        mLastName = lastName;
    }

    @Keep
    public String getCustType()
    {
        return (mCustType == null) ? "" : mCustType;
    }

    @Keep
    public void setCustType(String custType)
    {
        mCustType = custType;
    }

    @Keep
    public String getCidx()
    {
        return (mCidx == null) ? "" : mCidx;
    }

    @Keep
    public void setCidx(String cidx)
    {
        mCidx = cidx;
    }

    @Keep
    public String getLineupId()
    {
        return (mLineupId == null) ? "" : mLineupId;
    }

    @Keep
    public void setLineupId(String lineupId)
    {
        mLineupId = lineupId;
    }

    @Keep
    public boolean hasRec()
    {
        return mbHasRec;
    }

    @Keep
    public void setHasRec(boolean mbHasRec)
    {
        this.mbHasRec = mbHasRec;
    }

    @Keep
    public boolean hasDvr()
    {
        return mbHasDvr;
    }

    @Keep
    public void setHasDvr(boolean mbHasDvr)
    {
        this.mbHasDvr = mbHasDvr;
    }

    @Keep
    public boolean hasCallerId()
    {
        return mbHasCallerId;
    }

    @Keep
    public void setHasCallerId(boolean mbHasCallerId)
    {
        this.mbHasCallerId = mbHasCallerId;
    }

    @Keep
    public List<LDvrBox> getDvrBoxes()
    {
        // When no list is stored, each call returns a separate new list, so items added to it are
        // not kept in the account.
        return (mDvrBoxList == null) ? new ArrayList<LDvrBox>() : mDvrBoxList;
    }

    /**
     * Replaces the list wholesale and keeps the caller's list object rather than a copy made here,
     * so later changes to that list show through getDvrBoxes.
     */
    @Keep
    public void setBoxes(List<LDvrBox> mBoxes)
    {
        this.mDvrBoxList = mBoxes;
    }

    @Keep
    public String getGreenMessage()
    {
        return (mGreenMessage == null) ? "" : mGreenMessage;
    }

    @Keep
    public void setGreenMessage(String greenMessage)
    {
        mGreenMessage = greenMessage;
    }

    @Keep
    public String getDeviceId()
    {
        return (mDeviceId == null) ? "" : mDeviceId;
    }

    @Keep
    public void setDeviceId(String deviceId)
    {
        mDeviceId = deviceId;
    }
}
