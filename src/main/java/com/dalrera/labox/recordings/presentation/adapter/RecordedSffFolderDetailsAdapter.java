package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.recordings.presentation.DVRItemInterface;
import com.dalrera.labox.recordings.presentation.SwipeFragment;

import java.util.List;

/**
 * List (SFF) adapter of the recordings in one folder: the rows of RecordedSffAdapter (swipe to
 * delete with undo, long press for multi-select), over a list that the folder replaces.
 */
@Keep
public class RecordedSffFolderDetailsAdapter extends RecordedSffAdapter {

    public RecordedSffFolderDetailsAdapter(SwipeFragment fragment, Context context, List recordingListEntryList,
                              DVRItemInterface itemInterface, SwipeClickListener onItemTouchListener) {
        super(fragment, context, recordingListEntryList, itemInterface, onItemTouchListener);
    }

    public boolean isInMultiSelectMode() {
        return mSwipeFragment.isActionMode();
    }

    /** Shows the folder's recordings anew (selections stay by position). */
    public void notifyDataSetChanged(List updatedFolderRecordings) {
        mRecordingListEntryList = updatedFolderRecordings;
        notifyDataSetChanged();
    }

    /** The folder's recordings, as shown. */
    public List getFolderRecordingsList() {
        return mRecordingListEntryList;
    }

    /** Takes back the swipe of the open row. */
    public void undo() {
        checkOverlay = true;
        mSwipeSubscription.undo();
        swipedItem = -1;
    }
}
