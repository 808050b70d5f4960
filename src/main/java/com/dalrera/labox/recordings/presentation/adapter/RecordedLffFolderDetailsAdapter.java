/*
 * Supplies RecyclerView rows for the recordings inside one folder and tracks which rows are
 * selected for deletion. Row creation, binding and multi-select behaviour follow the same pattern
 * as the top-level recordings list. Here the selected count is simply the number of selected
 * positions. The recording list can be replaced through notifyDataSetChanged(List). The context is
 * dropped on detach and restored from the RecyclerView on attach.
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

import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.presentation.DVRItemInterface;
import com.alticeusa.alticeone.prod.R;

import java.util.List;
import java.util.Map;

@Keep
public class RecordedLffFolderDetailsAdapter extends RecyclerView.Adapter<RecordedLffViewHolder> {

    @Keep
    private DVRItemInterface selectedItemInterface;

    /**
     * May be null; getItemCount() treats null as 0, but binding and clearDataSet rely on it being
     * set or checked.
     */
    @Keep
    private List mFolderRecordings;
    @Keep
    private Context mContext;
    @Keep
    private SparseBooleanArray selectedItems;
    @Keep
    private boolean inMultiSelectMode;
    @Keep
    public final String TAG = this.getClass().getSimpleName();

    @Keep
    public RecordedLffFolderDetailsAdapter(Context context, List mFolderRecordings, DVRItemInterface selectedItemsForDeletion) {
        this.mFolderRecordings = mFolderRecordings;
        this.mContext = context;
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

    @Override
    @Keep
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detach the adapter cannot create new rows until it is attached again, since
        // onCreateViewHolder inflates with mContext.
        mContext = null;
    }

    @Override
    @Keep
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only fills in a missing context, so a context passed to the constructor is kept for as
        // long as the adapter stays attached.
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    @NonNull
    @Override
    @Keep
    public RecordedLffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same inflation as the top-level adapter, with a null parent; mContext must be non-null
        // here, which holds while the adapter is attached.
        View v = LayoutInflater.from(mContext).inflate(R.layout.recordings_lff_rails_item, null);
        return new RecordedLffViewHolder(v, mContext);
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull RecordedLffViewHolder holder, int position) {
        holder.bind((RecordingListEntryList) mFolderRecordings.get(position), this.TAG);
        if (inMultiSelectMode) {
            holder.rlSelectionContainer.setVisibility(View.VISIBLE);
            holder.setChecked(selectedItems.get(position, false));
        } else {
            holder.rlSelectionContainer.setVisibility(View.INVISIBLE);
        }
        holder.setSelectorIcon(true);
    }

    @Override
    @Keep
    public int getItemCount() {
        return mFolderRecordings != null ? mFolderRecordings.size() : 0;

    }

    @Keep
    public void toggleSelection(int pos) {
        // Unlike the top-level adapter, nothing is counted per recording, so a selected entry
        // always counts as exactly one.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
            inMultiSelectMode = true;
        }
        // As in the top-level adapter, a full rebind happens while at most one entry is selected,
        // so that every row shows its selection box on the first pick.
        if (getSelectedItemCount() <= 1) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(pos);
        }
    }

    @Keep
    public void clearSelections() {
        selectedItems.clear();
        inMultiSelectMode = false;
        notifyDataSetChanged();
    }

    @Keep
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    @Keep
    public Map getSelectedItemsMap() {
        return selectedItemInterface.getSelectedItemsforDeletion(mFolderRecordings, selectedItems);
    }

    @Keep
    public void notifyDataSetChanged(List updatedFolderRecordings) {
        // Keeps the existing selectedItems, so selected positions now refer to whatever entries
        // sit at those indexes in the new list.
        this.mFolderRecordings = updatedFolderRecordings;
        notifyDataSetChanged();
    }

    @Keep
    public List getFolderRecordingsList() {
        // Returns the adapter's own list reference, so changes made by the caller show up in the
        // adapter without notification.
        return this.mFolderRecordings;
    }
    @Keep
    public void clearDataSet() {
        if (mFolderRecordings != null) {
            // Clears in place, so the list object passed to the constructor or to
            // notifyDataSetChanged(List) is emptied for every holder of that reference.
            mFolderRecordings.clear();
        }
        notifyDataSetChanged();
    }
}
