/*
 * Shows series entries in one of two row layouts, chosen by the mIsLFF flag fixed at construction.
 * The same flag selects which view in the bound row receives taps. Those taps pass the row's
 * bind-time position to itemInterface. The data can be emptied in place with clearDataSet, or
 * replaced by another list with swapData, which then redraws every row.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.recordings.presentation.DVRItemInterface;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class SeriesManagerAdapter extends RecyclerView.Adapter<SeriesManagerViewHolder> {

    @Keep
    private static final String TAG = SeriesManagerAdapter.class.getSimpleName() ;
    @Keep
    private Context mContext;
    @Keep
    private ArrayList seriesListEntries;
    @Keep
    private final LayoutInflater mLayoutInflater;
    @Keep
    private DVRItemInterface itemInterface;
    /**
     * Picks both the layout inflated in onCreateViewHolder and which view gets the click listener
     * when binding.
     */
    @Keep
    private boolean mIsLFF = false;

    @Keep
    public SeriesManagerAdapter(Context context, DVRItemInterface itemInterface, ArrayList seriesListEntries, boolean mIsLFF) {
        mContext = context;
        this.seriesListEntries = seriesListEntries;
        mLayoutInflater=LayoutInflater.from(context);
        this.itemInterface = itemInterface;
        this.mIsLFF = mIsLFF;
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }


    @Keep
    @Override
    public SeriesManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Check the flag to populate the correct UI
        if(!mIsLFF){
            // The program-list layout is used when the flag is false; otherwise the rails item
            // layout.
            return new SeriesManagerViewHolder(mLayoutInflater.inflate(R.layout.recordings_recorded_programlist, parent, false));
        }
        return new SeriesManagerViewHolder(mLayoutInflater.inflate(R.layout.recordings_lff_rails_item, parent, false));

    }

    @Keep
    @Override
    public void onBindViewHolder(final SeriesManagerViewHolder holder, final int position) {
        // The flag is passed to bind as well, so the holder fills the views of the layout it was
        // created with.
        holder.bind((SeriesListEntry)seriesListEntries.get(position), mIsLFF);

        if(!mIsLFF){
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    // The click is ignored when itemInterface is null; otherwise only the
                    // bind-time position is passed on.
                    if(itemInterface != null){
                        itemInterface.onClickSeriesManagerItem(position);
                    }
                }
            });
        }else{
            // Rails rows take clicks on llRailsItem instead of mainLayout, matching the other
            // layout.
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    if(itemInterface != null){
                        itemInterface.onClickSeriesManagerItem(position);
                    }
                }
            });
        }
    }


    @Keep
    @Override
    public void onViewAttachedToWindow(SeriesManagerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @Keep
    @Override
    public void onViewDetachedFromWindow(SeriesManagerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Keep
    @Override
    public int getItemCount() {
        if(seriesListEntries != null){
            return seriesListEntries.size();
        }
        else
            return 0;
    }


    @Keep
    public void clearDataSet(){
        // Clears the current list object in place, which also empties any list the caller still
        // holds.
        if(seriesListEntries != null){
            seriesListEntries.clear();
        }
        notifyDataSetChanged();
    }

    @Keep
    public void swapData(ArrayList data){
        // Swaps in the new list reference without copying; later changes to that list show up
        // after the next notify.
        this.seriesListEntries=data;
        notifyDataSetChanged();
    }


    @Keep
    @Override
    public int getItemViewType(int position) {
        // A single view type; the layout choice comes from mIsLFF, not from the position.
        return 1;
    }


}
