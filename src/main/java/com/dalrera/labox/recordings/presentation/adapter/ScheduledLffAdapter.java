/*
 * Binds scheduled recordings into grid tiles and tracks one selected tile by position. A tile
 * draws its selection overlay only when the itemSelected flag is true and its position equals
 * selectedPosition, so selectItem alone marks a tile and setItemSelected(true) must also be set
 * before the next bind shows it. selectItem redraws only the old and new tiles, while
 * resetSelections, clearSelections and clearDataSet clear both values and redraw everything.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

/**
 * Grid (LFF) adapter of the scheduled recordings. A long press selects one tile at a time (the
 * cancel dialog then acts on it); the selection holds until it is reset or cleared.
 */
@Keep
public class ScheduledLffAdapter extends RecyclerView.Adapter<RecordedLffViewHolder> {

    @Keep
    public final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Held as returned by getRecordingListEntry(); clearDataSet calls clear() on this same
     * reference.
     */
    private final List mRecordingListEntryList;
    private boolean itemSelected;
    /**
     * -1 means no tile is selected; otherwise it lies between 0 and getItemCount() - 1.
     */
    private int selectedPosition = -1;

    public ScheduledLffAdapter(Context context, RecordingList recordingList) {
        mContext = context;
        mRecordingListEntryList = recordingList.getRecordingListEntry();
    }

    @NonNull
    @Override
    public RecordedLffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recordings_lff_rails_item, null);
        return new RecordedLffViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordedLffViewHolder holder, int position) {
        holder.bind((RecordingListEntryList) mRecordingListEntryList.get(position), TAG);
        if (itemSelected && position == selectedPosition) {
            holder.rlSelectionContainer.setVisibility(View.VISIBLE);
            holder.setChecked(true);
        } else {
            holder.rlSelectionContainer.setVisibility(View.INVISIBLE);
        }
        holder.setSelectorIcon(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so selectItem and getSelectedItem then reject every
        // position.
        return mRecordingListEntryList != null ? mRecordingListEntryList.size() : 0;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    /** Selects the tile at a position (ignored outside the list). */
    public void selectItem(int position) {
        // Example: with 3 tiles, position 3 or -1 returns without touching the selection.
        if (position < 0 || position >= getItemCount()) return;
        int previousPosition = selectedPosition;
        selectedPosition = position;
        // The old tile is redrawn only when one existed and differs, so reselecting the same tile
        // redraws it once.
        if (previousPosition >= 0 && previousPosition != position) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(position);
    }

    /** The selected scheduled recording, null when none. */
    public RecordingListEntryList getSelectedItem() {
        // Rechecked against the current size, so a position left from a longer list yields null.
        if (selectedPosition < 0 || selectedPosition >= getItemCount()) return null;
        return (RecordingListEntryList) mRecordingListEntryList.get(selectedPosition);
    }

    /** Drops the selection and redraws. */
    public void resetSelections() {
        itemSelected = false;
        selectedPosition = -1;
        // A full redraw, because the old selected position is gone after the reset.
        notifyDataSetChanged();
    }

    public void clearSelections() {
        resetSelections();
    }

    public void clearDataSet() {
        if (mRecordingListEntryList != null) {
            // Clearing first lets the redraw in resetSelections show the grid empty.
            mRecordingListEntryList.clear();
        }
        resetSelections();
    }
}
