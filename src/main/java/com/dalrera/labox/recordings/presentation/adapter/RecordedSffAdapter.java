/*
 * Binds each RecordingListEntryList of a raw list to a row and keeps the swipe and selection state
 * that all rows share. Opening a row's swipe menu loads that entry into the single
 * SwipeSubscription, so a later delete tap builds its deletion map from the row opened last,
 * through DVRItemInterface. checkOverlay and swipedItem decide whether a detached or tapped-away
 * row undoes its swipe. selectedItems and totalNumberOfRecordings track multi-select and are kept
 * in step by toggleSelection and clearSelections.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.SwipeMenu.SwipeListener;
import com.dalrera.labox.common.SwipeMenu.SwipeView;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.presentation.DVRItemInterface;
import com.dalrera.labox.recordings.presentation.SwipeFragment;
import com.dalrera.labox.recordings.presentation.SwipeSubscription;
import com.alticeusa.alticeone.prod.R;

import java.util.List;
import java.util.Map;

/**
 * List (SFF) adapter of the recorded programs and folders: a row swipes open to delete it (a
 * folder deletes all its recordings), with undo while the delete waits; a long press starts
 * multi-select, where the count is of recordings, a folder counting all of its own.
 */
@Keep
public class RecordedSffAdapter extends RecyclerView.Adapter<ProgramRowViewHolder> {

    @Keep
    public final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    protected List mRecordingListEntryList;
    protected final SwipeFragment mSwipeFragment;
    private final LayoutInflater mLayoutInflater;
    private final DVRItemInterface itemInterface;
    private final SwipeClickListener mOnItemTouchListener;
    protected final SwipeSubscription mSwipeSubscription = new SwipeSubscription();
    /**
     * Adapter positions selected in action mode; a position that is absent reads as unselected.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Running sum of the recordings in selectedItems, so a folder holding 3 recordings adds 3, not
     * 1.
     */
    private int totalNumberOfRecordings;
    /**
     * True while no delete waits; a delete tap sets it false, so scrolling or tapping elsewhere no
     * longer undoes the pending swipe.
     */
    protected boolean checkOverlay = true;
    /**
     * Position whose swipe menu is open, -1 when none is open.
     */
    protected int swipedItem = -1;

    public RecordedSffAdapter(SwipeFragment fragment, Context context, List recordingListEntryList,
                              DVRItemInterface itemInterface, SwipeClickListener onItemTouchListener) {
        mSwipeFragment = fragment;
        mContext = context;
        mRecordingListEntryList = recordingListEntryList;
        mLayoutInflater = LayoutInflater.from(context);
        this.itemInterface = itemInterface;
        mOnItemTouchListener = onItemTouchListener;
    }

    @Override
    public ProgramRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramRowViewHolder(mLayoutInflater.inflate(R.layout.recordings_recorded_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProgramRowViewHolder holder, final int position) {
        // The list is raw, so each element is cast here; an element of another type would throw
        // ClassCastException.
        final RecordingListEntryList entry = (RecordingListEntryList) mRecordingListEntryList.get(position);
        // Both swipe menus are hidden first because holders are reused and may still show an
        // earlier row's menu.
        holder.episodeSwipeMenu.setVisibility(View.GONE);
        holder.setSeriesSwipeMenuVisibility(View.GONE);
        holder.bind(entry, TAG);
        final SwipeView swipeView = holder.recyclerViewSwipeMenuLayout;
        swipeView.setSwipeListener(new SwipeListener() {
            @Override
            public void onReset() {
                swipeView.enableSwipe();
                mSwipeFragment.setIsSwiped(false);
                swipedItem = -1;
                holder.scheduleSwipeView.setVisibility(View.GONE);
            }

            @Override
            public void onSwipeStart() {
                swipeView.disableSwipe();
            }

            @Override
            public void onMenuOpen() {
                // Records the bound position and loads this entry and holder into the shared
                // subscription; the delete tap below relies on this having run first.
                swipedItem = position;
                swipeView.disableSwipe();
                mSwipeFragment.setIsSwiped(true);
                mSwipeSubscription.reInitialize(entry, holder);
                mSwipeSubscription.setPosition(position);
            }
        });

        // Delete: the row shows its undo strip while the delete waits to be sent.
        holder.tv_recorded_delete.setOnClickListener(v -> {
            checkOverlay = false;
            entry.setSwiped(true);
            holder.scheduleSwipeView.setVisibility(View.VISIBLE);
            // Builds the deletion map from the subscription's item, the row whose menu opened
            // last, and starts the pending delete.
            mSwipeSubscription.subscribe(mOnItemTouchListener, getSwipeItemsMap(), true);
        });

        holder.setUndoClickListener(v -> {
            checkOverlay = true;
            entry.setSwiped(false);
            // Cancels the pending delete and restores checkOverlay, so the next open swipe can
            // again be closed by a tap elsewhere.
            mSwipeSubscription.undo();
            if (mOnItemTouchListener != null) {
                mOnItemTouchListener.onUndoClick(v, position);
            }
            swipedItem = -1;
        });

        // In action mode a rebound row shows its selection from selectedItems; otherwise any
        // leftover long-press state is cleared.
        if (mSwipeFragment.isActionMode()) {
            holder.onTouchAction(selectedItems.get(position, false));
        } else {
            holder.cancelLongPress();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ProgramRowViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A row scrolling off with its menu open and no delete pending is undone; otherwise,
        // including while a delete waits, the swipe layout is only reset.
        if (checkOverlay && holder.getRecyclerViewSwipeMenuLayout().isSwiped()) {
            mSwipeSubscription.undo();
        } else {
            holder.getRecyclerViewSwipeMenuLayout().reset();
        }
    }

    @Override
    public int getItemCount() {
        return mRecordingListEntryList != null ? mRecordingListEntryList.size() : 0;
    }

    /** A tap on another row closes the open swipe, unless a delete waits. */
    public void onItemClick(int position) {
        // Tapping the row whose menu is open leaves it open, and while a delete is pending
        // (checkOverlay false) nothing is undone.
        if (checkOverlay && swipedItem != position) {
            mSwipeSubscription.undo();
        }
    }

    public Map getSwipeItemsMap() {
        return itemInterface.getSwipedItemsforDeletion(mSwipeSubscription.getItem());
    }

    public void unsubscribe() {
        mSwipeSubscription.unsubscribe();
    }

    public boolean hasSubscriber() {
        return mSwipeSubscription.isRunning();
    }

    public void toggleSelection(int pos) {
        if (pos < 0 || pos >= getItemCount()) return;
        RecordingListEntryList entry = (RecordingListEntryList) mRecordingListEntryList.get(pos);
        // A folder counts its recordings and a single recording counts 1: selecting a 4-recording
        // folder and one program gives 5, and unselecting subtracts the same count.
        int count = entry.isFolder() ? entry.getRecordingList().size() : 1;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            totalNumberOfRecordings -= count;
        } else {
            selectedItems.put(pos, true);
            totalNumberOfRecordings += count;
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selectedItems.clear();
        totalNumberOfRecordings = 0;
        // A whole-list refresh, so every visible row drops its selected look.
        notifyDataSetChanged();
    }

    /** The number of recordings selected (a folder counts all of its recordings). */
    public int getSelectedItemCount() {
        return totalNumberOfRecordings;
    }

    public Map getSelectedItemsMap() {
        return itemInterface.getSelectedItemsforDeletion(mRecordingListEntryList, selectedItems);
    }

    public boolean isFolder(int pos) {
        return pos >= 0 && pos < getItemCount() && ((RecordingListEntryList) mRecordingListEntryList.get(pos)).isFolder();
    }

    /** The long title (else the short one) of a row; "" past the end. */
    public String getSelectedFolderTitle(int pos) {
        if (pos < 0 || pos >= getItemCount()) return "";
        RecordingListEntryList entry = (RecordingListEntryList) mRecordingListEntryList.get(pos);
        return entry.getLongTitle() != null ? entry.getLongTitle() : entry.getShortTitle();
    }

    public void clearDataSet() {
        if (mRecordingListEntryList != null) {
            // Clears the caller's list in place, since the adapter keeps the list reference it was
            // given.
            mRecordingListEntryList.clear();
        }
        notifyDataSetChanged();
    }
}
