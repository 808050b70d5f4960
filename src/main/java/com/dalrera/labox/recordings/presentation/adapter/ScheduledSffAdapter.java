/*
 * Drives a list of scheduled recordings in which each row can be swiped open to cancel either one
 * episode or a whole series, with a confirmation view that offers undo. onBindViewHolder wires
 * each row's swipe listener and buttons. These share one SwipeSubscription, which holds the entry
 * and holder being acted on, and the flags checkOverlay and cancelSeries, which the host reads and
 * sets through the public accessors. Opening a menu records the row and initializes the
 * subscription. A cancel choice then subscribes it with the confirmation shown. Delete, undo,
 * detach or resetSwipeMenu end that state and, where they clear the flags, return them to their
 * defaults.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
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
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.List;
import java.util.Map;

@Keep
public class ScheduledSffAdapter extends RecyclerView.Adapter<ProgramRowViewHolder> {

    @Keep
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Set to null in onDetachedFromRecyclerView, so string lookups after detachment have no
     * context.
     */
    @Keep
    private Context mContext;
    /**
     * Raw list used as RecordingListEntryList items; the constructor keeps the caller's list
     * object, so clearing it here also empties the caller's list.
     */
    @Keep
    private List mRecordingListEntryList;
    @Keep
    private SwipeFragment mSwipeFragment;
    @Keep
    private final LayoutInflater mLayoutInflater;
    @Keep
    private SwipeClickListener mOnItemTouchListener;
    /**
     * True only after the series cancel button is tapped; cleared by episode cancel, undo, or
     * setCancelSeries.
     */
    @Keep
    private boolean cancelSeries = false;
    /**
     * Set true when an unswiped series row opens its menu or series cancel is tapped, false for
     * standalone rows and episode cancel.
     */
    @Keep
    private boolean swipedSeriesToCancel = true;
    /**
     * True while no cancel is pending; the cancel buttons set it false so rebinds, detaches and
     * outside taps leave the open confirmation alone, and undo or resetSwipeMenu set it back.
     */
    @Keep
    private boolean checkOverlay = true;
    /**
     * One subscription shared by all rows, so only one row at a time can hold the pending swipe
     * action.
     */
    @Keep
    private SwipeSubscription mSwipeSubscription;
    @Keep
    private int swipedItem = -1; // position of the row whose swipe menu is open, -1 if none

    @Keep
    public ScheduledSffAdapter(SwipeFragment fragment,
                       Context context, List recordingListEntryList,
                                 DVRItemInterface itemInterface,SwipeClickListener onItemTouchListener) {
        this.mSwipeFragment = fragment;
        mContext = context;
        mRecordingListEntryList = recordingListEntryList;
        mLayoutInflater = LayoutInflater.from(context);
        this.itemInterface = itemInterface;
        mOnItemTouchListener = onItemTouchListener;
        mSwipeSubscription = new SwipeSubscription();
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    @Keep
    @Override
    public ProgramRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramRowViewHolder(mLayoutInflater.inflate(R.layout.recordings_recorded_content, parent, false));
    }

    @Keep
    @Override
    public void onBindViewHolder(final ProgramRowViewHolder holder, final int position) {
        // Every listener below captures this bind-time position and indexes the list with it.
        final boolean series = ((RecordingListEntryList) mRecordingListEntryList.get(position)).isSeries();
        holder.episodeSwipeMenu.setVisibility(View.GONE);
        holder.bind((RecordingListEntryList) mRecordingListEntryList.get(position), TAG);
        final SwipeView recyclerViewSwipeMenuLayout = holder.recyclerViewSwipeMenuLayout;

        // Default message is the episode one; series cancel replaces it with a message carrying a
        // count.
        holder.setDeleteMessage(mContext.getString(R.string.dvr_episode_cancelled));
        recyclerViewSwipeMenuLayout.setSwipeListener(new SwipeListener() {

            // When the row closes: clear the open-row marker, restore whichever cancel menu
            // applies and hide the confirmation view.
            @Keep
            @Override
            public void onReset() {

                recyclerViewSwipeMenuLayout.enableSwipe();
                mSwipeFragment.setIsSwiped(false);
                swipedItem = -1;
                if (holder.episodeSwipeMenu.getVisibility() == View.VISIBLE) {
                    holder.episodeSwipeMenu.setVisibility(View.VISIBLE);
                } else {
                    holder.seriesSwipeMenu.setVisibility(View.VISIBLE);
                }
                holder.scheduleSwipeView.setVisibility(View.GONE);
            }

            @Keep
            @Override
            public void onSwipeStart() {

                recyclerViewSwipeMenuLayout.disableSwipe();
            }

            // Marks this row as the open one and points the shared subscription at its entry and
            // holder.
            @Keep
            @Override
            public void onMenuOpen() {

                swipedItem = position;
                recyclerViewSwipeMenuLayout.disableSwipe();
                RecordingListEntryList entry = (RecordingListEntryList) mRecordingListEntryList.get(position);
                mSwipeFragment.setIsSwiped(true);
                mSwipeSubscription.reInitialize(entry, holder);

                // A series row not yet swiped only records its position and waits for the user to
                // choose episode or series cancel; any other row subscribes at once with the items
                // to delete and a false flag.
                if (series) {
                    if (!((RecordingListEntryList) mRecordingListEntryList.get(position)).isSwiped()) {
                        swipedSeriesToCancel = true;
                        mSwipeSubscription.setPosition(position);
                    } else {
                        mSwipeSubscription.subscribe(mOnItemTouchListener, getSwipeItemsMap(), false);
                    }
                } else {
                    swipedSeriesToCancel = false;
                    mSwipeSubscription.subscribe(mOnItemTouchListener, getSwipeItemsMap(), false);
                }
            }
        });


        // Resets a recycled holder so an unswiped series row never shows a stale open menu. While
        // no cancel is pending, this also de-initializes the shared subscription.
        if (series && !((RecordingListEntryList) mRecordingListEntryList.get(position)).isSwiped()) {
            // With a cancel pending (checkOverlay false) only the layout is reset, so the
            // subscription keeps the row the user is confirming.
            if (checkOverlay) {
                gone(holder);
            } else if (holder.getRecyclerViewSwipeMenuLayout() != null) {
                holder.getRecyclerViewSwipeMenuLayout().reset();
            }
        }


        // Delete Episode TextView
        holder.tvCancelEpisode.setOnClickListener((View v) -> {
            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "swipecancel_episodes", "dvr");
            OmnitureData.setErrorActionName("asset_actiontype");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("swipecancel_episodes");
            // Marks a cancel as pending and flags the entry as swiped, so a rebind of this row
            // skips the reset block above.
            checkOverlay = false;
            swipedSeriesToCancel = false;
            cancelSeries = false;

            ((RecordingListEntryList) mRecordingListEntryList.get(position)).setSwiped(true);

            holder.setDeleteMessage(mContext.getString(R.string.dvr_episode_cancelled));
            holder.seriesSwipeMenu.setVisibility(View.GONE);
            holder.scheduleSwipeView.setVisibility(View.VISIBLE);
            // Subscribes again, now with a true flag, after the confirmation view is shown.
            mSwipeSubscription.subscribe(mOnItemTouchListener, getSwipeItemsMap(), true);

        });
        //Delete Series TextView
        holder.tvCancelSeries.setOnClickListener(v -> {
            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "swipecancel_series", "dvr");
            OmnitureData.setErrorActionName("asset_actiontype");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("swipecancel_series");
            checkOverlay = false;
            cancelSeries = true;
            swipedSeriesToCancel = true;
            ((RecordingListEntryList) mRecordingListEntryList.get(position)).setSwiped(true);
            // The count covers rows in this list sharing the series id and not marked deleted;
            // with 3 such rows the message ends in " (3)".
            int episodeCount = getEpisodeCountOfSeries(((RecordingListEntryList) mRecordingListEntryList.get(position)).getSeriesId());

            StringBuilder message = new StringBuilder();
            message.append(mContext.getString(R.string.dvr_series_cancelled));
            message.append(" (" + episodeCount + ")");
            holder.setDeleteMessage(message.toString());

            holder.seriesSwipeMenu.setVisibility(View.GONE);
            holder.scheduleSwipeView.setVisibility(View.VISIBLE);
            mSwipeSubscription.subscribe(mOnItemTouchListener, getSwipeItemsMap(), true);

        });


        //Delete item; either Episode or Series
        holder.tv_recorded_delete.setOnClickListener((View v) -> {
            // Both values are read before unsubscribe, so the listener gets what the subscription
            // held at tap time.
            RecordingListEntryList item = mSwipeSubscription.getItem();
            Map deleteMap = getSwipeItemsMap();
            mSwipeSubscription.unsubscribe();
            mOnItemTouchListener.onswipeClick(true, item, deleteMap );
            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "swipecancel_standalone", "dvr");
            OmnitureData.setErrorActionName("asset_actiontype");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("swipecancel_standalone");

        });

        // Undo clears the pending state, rolls the subscription back, tells the listener, and
        // shows the series menu again only for series rows.
        holder.setUndoClickListener((View v) -> {
            checkOverlay = true;
            cancelSeries = false;
            ((RecordingListEntryList) mRecordingListEntryList.get(position)).setSwiped(false);
            mSwipeSubscription.undo();

            if (mOnItemTouchListener != null) {
                mOnItemTouchListener.onUndoClick(v, position);
            }
            if (((RecordingListEntryList) mRecordingListEntryList.get(position)).isSeries()) {
                holder.setSeriesSwipeMenuVisibility(View.VISIBLE);
            } else {
                holder.setSeriesSwipeMenuVisibility(View.GONE);
            }
            swipedItem = -1;
        });

        // Series rows get both cancel choices; standalone rows have the series menu hidden.
        if (((RecordingListEntryList) mRecordingListEntryList.get(position)).isSeries()) {
            holder.setSeriesSwipeMenuVisibility(View.VISIBLE);
        } else {
            holder.setSeriesSwipeMenuVisibility(View.GONE);
        }

    }

    /**
     * True only when the subscription holds a row whose confirmation view is showing, that is, a
     * cancel is waiting for delete or undo.
     */
    @Keep
    public boolean isInDeleteMode() {
        return mSwipeSubscription != null && mSwipeSubscription.getLayout() != null
                && mSwipeSubscription.getLayout().scheduleSwipeView.getVisibility() == View.VISIBLE;
    }

    @Keep
    @Override
    public void onViewAttachedToWindow(ProgramRowViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * A swiped row leaving the screen while no cancel is pending rolls back the subscription; in
     * every other case the layout is just reset.
     */
    @Keep
    @Override
    public void onViewDetachedFromWindow(ProgramRowViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (checkOverlay && holder.getRecyclerViewSwipeMenuLayout().isSwiped()) {
            mSwipeSubscription.undo();
        } else {
            holder.getRecyclerViewSwipeMenuLayout().reset();
        }


    }

    @Keep
    @Override
    public int getItemCount() {
        if (mRecordingListEntryList != null) {
            return mRecordingListEntryList.size();
        } else
            return 0;
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        // A single view type; every row uses the same layout.
        return 1;
    }

    /**
     * A tap on a row other than the open one undoes the open swipe, but only while no cancel is
     * pending.
     */
    @Keep
    public void onItemClick(int position) {
        if (checkOverlay && swipedItem != position && mSwipeSubscription != null) {
            mSwipeSubscription.undo();
        }
    }

    /**
     * Empties the shared list in place and redraws; clearDataSet below has the same body.
     */
    @Keep
    public void clearDataset() {
        if (mRecordingListEntryList != null) {
            mRecordingListEntryList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Compares series ids ignoring case, e.g. "ab12" matches "AB12"; the entry passed in from
     * cancel series counts itself unless it is marked deleted.
     */
    @Keep
    private int getEpisodeCountOfSeries(String seriesId) {
        int episodeCount = 0;
        for (RecordingListEntryList e : (List<RecordingListEntryList>) mRecordingListEntryList) {
            if (e.getSeriesId().equalsIgnoreCase(seriesId) && !e.isDeleted())
                episodeCount++;
        }
        return episodeCount;
    }

    @Keep
    private DVRItemInterface itemInterface;

    /**
     * Asks itemInterface which entries go with the subscription's current item; the result depends
     * on that item at call time.
     */
    @Keep
    public Map getSwipeItemsMap() {
        return itemInterface.getSwipedItemsforDeletion(mSwipeSubscription.getItem());
    }

    @Keep
    public void unsubscribe() {
        if (mSwipeSubscription != null) {
            mSwipeSubscription.unsubscribe();
        }
    }

    /**
     * De-initializes the shared subscription before resetting the row's swipe layout; the null
     * checks let it run without a holder.
     */
    @Keep
    private void gone(ProgramRowViewHolder holder) {
        mSwipeSubscription.deInit();
        if (holder != null && holder.getRecyclerViewSwipeMenuLayout() != null) {
            holder.getRecyclerViewSwipeMenuLayout().reset();
        }
    }

    @Keep
    public boolean isCancelSeries(){
        return cancelSeries;
    }

    @Keep
    public boolean hasSubscriber(){
        return mSwipeSubscription.isRunning();
    }

    @Keep
    public void setCancelSeries(boolean cancelSeries){
        this.cancelSeries = cancelSeries;
    }

    @Keep
    public void setCheckOverlay(boolean checkOverlay){

        this.checkOverlay = checkOverlay;
    }

    /**
     * Clears the pending state using the position the subscription recorded in onMenuOpen. With -1
     * only the flags are reset. Otherwise the entry's swiped flag is cleared, the recorded
     * position is set to -1 and that row is closed.
     */
    @Keep
    public void resetSwipeMenu () {
        mSwipeFragment.setIsSwiped(false);
        checkOverlay = true;
        swipedItem = mSwipeSubscription.getPosition();
        if (swipedItem != -1) {


            ((RecordingListEntryList) mRecordingListEntryList.get(swipedItem)).setSwiped(false);
            mSwipeSubscription.setPosition(-1);
            swipedItem = -1;
            gone(mSwipeSubscription.getLayout());



        }
    }

    /**
     * Returns the entry whose menu is open, or null when swipedItem is -1.
     */
    @Keep
    public RecordingListEntryList getSwipedRecording () {
        if (swipedItem == -1) {
            return null;
        } else {
            return ((RecordingListEntryList) mRecordingListEntryList.get(swipedItem));
        }
    }

    @Keep
    public void clearDataSet(){

        if(mRecordingListEntryList != null){
            mRecordingListEntryList.clear();
        }

        notifyDataSetChanged();

    }

}
