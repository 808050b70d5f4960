/*
 * Supplies RecyclerView rows for the top-level entries of a RecordingList and tracks which entries
 * the user has selected for deletion. The constructor takes the entry list from the RecordingList.
 * onBindViewHolder shows or hides each row's selection box from the inMultiSelectMode flag and the
 * position-keyed selectedItems array. toggleSelection updates selectedItems together with a
 * running count of recordings, where a folder counts as all the recordings it contains.
 * getSelectedItemsMap passes the same list and selection array to the DVRItemInterface callback to
 * build the deletion map.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.presentation.DVRItemInterface;
import com.alticeusa.alticeone.prod.R;

import java.util.List;
import java.util.Map;

@Keep
public class RecordedLffAdapter extends RecyclerView.Adapter<RecordedLffViewHolder> {

    @Keep
    public final String TAG = this.getClass().getSimpleName();

    @Keep
    private DVRItemInterface selectedItemInterface;

    @Keep
    private List mRecordingListEntryList;
    @Keep
    private Context mContext;
    /**
     * Keyed by adapter position; only selected positions are stored, because deselection deletes
     * the key.
     */
    @Keep
    private SparseBooleanArray selectedItems;
    @Keep
    private RecordingList mRecordingList;
    /**
     * Counts recordings, not entries. Example: selecting a folder that holds 3 recordings and then
     * one single recording gives 4 here, while checkSelectedItems() returns 2.
     */
    @Keep
    private int totalNumberOfRecordings;
    @Keep
    private boolean inMultiSelectMode;

    @Keep
    public RecordedLffAdapter(Context context, RecordingList recordingList, DVRItemInterface selectedItemsForDeletion) {
        this.mContext = context;
        this.mRecordingList = recordingList;
        this.mRecordingListEntryList = recordingList.getRecordingListEntry();
        selectedItems = new SparseBooleanArray();
        inMultiSelectMode = false;
        this.selectedItemInterface = selectedItemsForDeletion;
    }

    @Keep
    public boolean isInMultiSelectMode() {
        return inMultiSelectMode;
    }

    @Keep
    public void setInMultiSelectMode(boolean inMultiSelectMode) {
        this.inMultiSelectMode = inMultiSelectMode;
    }

    @NonNull
    @Override
    @Keep
    public RecordedLffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item's root element are
        // not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.recordings_lff_rails_item, null);
        return new RecordedLffViewHolder( v, mContext);
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull RecordedLffViewHolder holder, int position) {

        // The list is raw, so each element is cast; an element of any other type throws
        // ClassCastException here.
        holder.bind((RecordingListEntryList) mRecordingListEntryList.get(position), this.TAG);
        if (inMultiSelectMode) {
            holder.rlSelectionContainer.setVisibility(View.VISIBLE);
            // Positions missing from selectedItems default to unchecked.
            holder.setChecked(selectedItems.get(position, false));
        } else {
            holder.rlSelectionContainer.setVisibility(View.INVISIBLE);
        }
        holder.setSelectorIcon(true);
    }

    @Override
    @Keep
    public int getItemCount() {
        return mRecordingListEntryList.size();
    }

    @Keep
    public void toggleSelection(int pos) {
        // Deselecting leaves inMultiSelectMode unchanged, even when no selection remains.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            // Subtracts the same folder size that was added on selection. If the folder's
            // recording list changed between the two calls, the count drifts.
            if (mRecordingListEntryList != null && ((RecordingListEntryList) mRecordingListEntryList.get(pos)).isFolder())
                totalNumberOfRecordings = totalNumberOfRecordings - ((RecordingListEntryList) mRecordingListEntryList.get(pos)).getRecordingList().size();
            else
                totalNumberOfRecordings = totalNumberOfRecordings - 1;
        } else {
            selectedItems.put(pos, true);
            if (mRecordingListEntryList != null && ((RecordingListEntryList) mRecordingListEntryList.get(pos)).isFolder())
                totalNumberOfRecordings = totalNumberOfRecordings + ((RecordingListEntryList) mRecordingListEntryList.get(pos)).getRecordingList().size();
            else
                totalNumberOfRecordings = totalNumberOfRecordings + 1;
            inMultiSelectMode = true;
        }

        // At most one selected entry means the mode may just have switched on, so every row is
        // rebound to show its selection box. Example: the first selection gives a size of 1 and a
        // full refresh; the second gives 2 and refreshes only pos.
        if (checkSelectedItems() <= 1) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(pos);
        }
    }

    @Keep
    public void clearSelections() {
        if (selectedItems != null)
            selectedItems.clear();
        // Resets the recording count with the selections, because the count is only kept in step
        // by toggleSelection.
        totalNumberOfRecordings = 0;
        inMultiSelectMode = false;
        notifyDataSetChanged();
    }

    @Keep
    public int getSelectedItemCount() {
        return totalNumberOfRecordings;
    }

    @Keep
    public int checkSelectedItems() {
        return selectedItems.size();
    }


    @Keep
    public Map getSelectedItemsMap() {
        // The callback gets the live list and selection array, so the positions it reads must
        // still match the current list.
        return selectedItemInterface.getSelectedItemsforDeletion(mRecordingListEntryList, selectedItems);
    }

    @Keep
    public String getSelectedFolderTitle(int pos) {
        // Positions at or beyond the end of the list return "" instead of throwing.
        if (pos < mRecordingListEntryList.size()) {
            // Prefers the long title and falls back to the short title only when the long title is
            // null.
            if (((RecordingListEntryList) mRecordingListEntryList.get(pos)).getLongTitle() != null) {
                return ((RecordingListEntryList) mRecordingListEntryList.get(pos)).getLongTitle();
            } else {
                return ((RecordingListEntryList) mRecordingListEntryList.get(pos)).getShortTitle();
            }
        } else {
            return "";
        }
    }

    @Keep
    public boolean isFolder(int pos) {
        // Positions at or beyond the end of the list count as not a folder.
        if (pos < mRecordingListEntryList.size()) {
            return ((RecordingListEntryList) mRecordingListEntryList.get(pos)).isFolder();
        } else {
            return false;
        }
    }

    @Keep
    public void clearDataSet() {
        if (mRecordingListEntryList != null) {
            // Empties the shared list object in place rather than replacing it, so getItemCount()
            // then returns 0.
            mRecordingListEntryList.clear();
        }
        notifyDataSetChanged();
    }
}
