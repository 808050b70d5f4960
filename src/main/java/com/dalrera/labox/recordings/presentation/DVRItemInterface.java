/*
 * Declares the callbacks that a recordings list host implements: choosing recordings for deletion,
 * requesting their deletion, handling a series manager item click, receiving a presenter, and
 * updating the storage meter.
 */
package com.dalrera.labox.recordings.presentation;

import android.util.SparseBooleanArray;

import androidx.annotation.Keep;

import com.dalrera.labox.recordings.model.RecordingListEntryList;

import java.util.List;
import java.util.Map;

@Keep
public interface DVRItemInterface {

    /**
     * Pairs a list with a SparseBooleanArray of selected positions and returns a raw Map; this
     * signature does not fix the key or value types.
     */
    @Keep
    Map getSelectedItemsforDeletion(List mRecordingsList, SparseBooleanArray sparseBooleanArray);

    @Keep
    void deleteRecordingsAPICall(Map deleteData, int accountLimit);

    @Keep
    void onClickSeriesManagerItem(int position);

    @Keep
    void setrecording(RecordingsContract.Presenter presenter);

    @Keep
    Map getSwipedItemsforDeletion(RecordingListEntryList data);

    /**
     * The swipe variant adds a flag to the same map and account limit that deleteRecordingsAPICall
     * takes.
     */
    @Keep
    void deleteSwipedRecordingsAPICall(boolean isSwiped, Map deleteData, int accountLimit);

    @Keep
    void updateStorageMeterSpace(int totalRecordMinutes);
}
