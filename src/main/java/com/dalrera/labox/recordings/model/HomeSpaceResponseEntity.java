package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.google.gson.annotations.SerializedName;

/** The recorder's disk space: total and used, in minutes of recording. */
@Keep
public class HomeSpaceResponseEntity {

    @SerializedName("resultStatus") private ResultStatus resultStatus;
    @SerializedName("totalSpace") private long totalSpace;
    @SerializedName("usedSpace") private long usedSpace;

    public HomeSpaceResponseEntity() {
    }

    public ResultStatus getResultStatus() { return resultStatus; }
    public long getTotalSpace() { return totalSpace; }
    public long getUsedSpace() { return usedSpace; }

    /** Space still free, never below zero. */
    public long getAvailableSpace() { return Math.max(0, totalSpace - usedSpace); }

    /** Share of the disk in use, 0 to 100 (0 when the total is unknown). */
    public int getUsedPercentage() {
        if (totalSpace <= 0) return 0;
        return (int) Math.min(100, Math.max(0, usedSpace * 100 / totalSpace));
    }
}
