package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorder's answer to a recording list request. The last list fetched is also kept here
 * (flattened out of its folders) so that full info, the guide and the player can find the
 * recording of a program, its series and the other recordings of that series.
 */
@Keep
public class Recording {

    @SerializedName("recordingList")
    private RecordingList recordingList;

    private static final List<RecordingListEntryList> sStored = new ArrayList<>();

    public Recording() {
    }

    public RecordingList getRecordingList() {
        return recordingList;
    }

    public void setRecordingList(RecordingList recordingList) {
        this.recordingList = recordingList;
    }

    /** Keeps the recordings of the given list (folders opened), in place of those kept before. */
    public static synchronized void storeRecording(List<RecordingListEntryList> entries) {
        sStored.clear();
        if (entries == null) return;
        for (RecordingListEntryList entry : entries) {
            if (entry == null) continue;
            if (entry.isFolder()) {
                sStored.addAll(entry.getRecordingList());
            } else {
                sStored.add(entry);
            }
        }
    }

    /**
     * The kept recording of a program: same call sign and the same start (actual or scheduled),
     * or, when no start matches, the same call sign and title at the scheduled start. It comes
     * back with its record flag set; null when none is kept.
     */
    public static synchronized RecordingListEntryList getRecordingForFullInfoPresenter(String callSign, long startTime, String title, long scheduledStartTime) {
        for (RecordingListEntryList entry : sStored) {
            if (callSign == null || !callSign.equalsIgnoreCase(entry.getCallsign())) continue;
            boolean sameStart = (startTime != 0 && entry.getStartTime() == startTime)
                    || (scheduledStartTime != 0 && entry.getScheduledStartTime() == scheduledStartTime);
            boolean sameTitle = title != null && title.equalsIgnoreCase(entry.getTitle())
                    && scheduledStartTime != 0 && entry.getScheduledStartTime() == scheduledStartTime;
            if (sameStart || sameTitle) {
                entry.setRecordFlag(true);
                return entry;
            }
        }
        return null;
    }

    /** The series id of the kept recording with this asset id, null when none. */
    public static synchronized String getSeriesId(String assetId) {
        if (assetId == null) return null;
        for (RecordingListEntryList entry : sStored) {
            if (assetId.equals(entry.getAssetId())) return entry.getSeriesId();
        }
        return null;
    }

    /** The kept recordings of a series that are not completed yet, by asset id, in list order. */
    public static synchronized Map<String, RecordingListEntryList> getRecordingsOfSeries(String seriesId) {
        if (seriesId == null) return null;
        Map<String, RecordingListEntryList> result = new LinkedHashMap<>();
        for (RecordingListEntryList entry : sStored) {
            if (seriesId.equals(entry.getSeriesId()) && !"Completed".equalsIgnoreCase(entry.getState())) {
                result.put(entry.getAssetId(), entry);
            }
        }
        return result;
    }
}
