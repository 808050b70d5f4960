/*
 * Gson-mapped holder for the recorder's entry list. The list starts empty, so a response without
 * the key reads as an empty list rather than null.
 */
package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The recorder's list of recordings (or folders of them), under "recordingListEntry". */
@Keep
public class RecordingList {

    @SerializedName("recordingListEntry")
    private List<RecordingListEntryList> recordingListEntry = new ArrayList<>();

    public RecordingList() {
    }

    public List<RecordingListEntryList> getRecordingListEntry() {
        return recordingListEntry;
    }

    public void setRecordingListEntry(List recordingListEntry) {
        this.recordingListEntry = recordingListEntry;
    }

    /**
     * Treats a null list, left by the setter or by an explicit JSON null, the same as an empty
     * one, so callers need only this one check.
     */
    public boolean isEmpty() {
        return recordingListEntry == null || recordingListEntry.isEmpty();
    }
}
