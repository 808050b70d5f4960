/*
 * Lists discovered boxes by friendly name, each row with a rename button and a clickable
 * container. The button and the container both pass the box's friendly name and row position to
 * the listener, through separate callbacks. The four-argument constructor sets one visibility for
 * the rename button on every row, while the three-argument one shows it.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.CustomButton;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class RenameBoxesAdapter extends RecyclerView.Adapter<RenameBoxesAdapter.BoxesItemViewHolder> {

    /**
     * Raw list; each element is cast to DialServerEntity both when bound and when clicked.
     */
    @Keep
    private List discoveredBoxes;
    @Keep
    private RenameBoxClickListener mListener;
    @Keep
    private Context mContext;
    /**
     * Applied to the rename button of every row on each bind; the three-argument constructor sets
     * View.VISIBLE.
     */
    @Keep
    private int buttonVisibility;

    @Keep
    public RenameBoxesAdapter(Context context, List boxes, RenameBoxClickListener listener) {
        discoveredBoxes = boxes;
        this.mListener = listener;
        this.mContext = context;
        this.buttonVisibility = View.VISIBLE;
    }

    @Keep
    public RenameBoxesAdapter(Context context, List boxes, RenameBoxClickListener listener, int buttonVisibility) {
        discoveredBoxes = boxes;
        this.mListener = listener;
        this.mContext = context;
        this.buttonVisibility = buttonVisibility;
    }

    @Keep
    @NonNull
    @Override
    public BoxesItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's, attaching
        // later through RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rename_boxes_item_view, parent, false);

        return new BoxesItemViewHolder(view);
    }

    @Keep
    @Override
    public void onBindViewHolder(@NonNull BoxesItemViewHolder holder, int position) {
        holder.mBoxName.setText(((DialServerEntity) discoveredBoxes.get(position)).getFriendlyName());
        // Set on every bind, so a recycled holder always takes the adapter's current visibility.
        holder.mRenameBoxBtn.setVisibility(buttonVisibility);
        holder.mRenameBoxBtn.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing instead of throwing.
                if (mListener != null)
                    mListener.onRenameButtonClicked(((DialServerEntity) discoveredBoxes.get(position)).getFriendlyName(),
                            position);
            }
        });

        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                // Sends the same name and bind-time position as the rename button, but through
                // onItemClicked, for taps on the row container.
                if (mListener != null)
                    mListener.onItemClicked(((DialServerEntity) discoveredBoxes.get(position)).getFriendlyName(), position);
            }
        });
    }

    @Keep
    @Override
    public int getItemCount() {
        return discoveredBoxes.size();
    }


    @Keep
    public interface RenameBoxClickListener {
        @Keep
        void onRenameButtonClicked(String boxDialName, int position);

        @Keep
        void onItemClicked(String boxName, int position);
    }

    @Keep
    class BoxesItemViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @BindView(R.id.box_name)
        CustomTextView mBoxName;
        @Keep
        @BindView(R.id.box_rename_btn)
        CustomButton mRenameBoxBtn;
        @Keep
        @BindView(R.id.box_rename_container)
        ConstraintLayout mItemView;

        @Keep
        public BoxesItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
