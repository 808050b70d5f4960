package com.dalrera.labox.recordings.presentation;

import android.util.SparseBooleanArray;

import androidx.annotation.Keep;

import com.dalrera.labox.recordings.model.RecordingListEntryList;

import java.util.List;
import java.util.Map;

/**
 * Kept from shrinking and renaming, as is each method, so implementers and callers still agree on
 * these names after the code is minified.
 */
@Keep
public interface DVRItemInterface {

    @Keep
    Map getSelectedItemsforDeletion(List mRecordingsList, SparseBooleanArray sparseBooleanArray);

    @Keep
    void deleteRecordingsAPICall(Map deleteFolderMap, int position);

    @Keep
    void onClickSeriesManagerItem(int episodecount);

    @Keep
    void setrecording(RecordingsContract.Presenter mPresenter);

    @Keep
    Map getSwipedItemsforDeletion(RecordingListEntryList recordingListEntryArrayList);

    @Keep
    void deleteSwipedRecordingsAPICall(boolean isFolderCollapsed, Map map, int position);

    @Keep
    void updateStorageMeterSpace(int totalRecordMinutes);
}
