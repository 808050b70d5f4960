/*
 * Lists predefined box names in a RecyclerView, plus one extra last row whose text comes from a
 * string resource, and reports the tapped row's text to a listener. getItemCount adds one to the
 * list size, and both binding and the click handler treat the last position as that extra row. For
 * example, three names give four rows: positions 0 to 2 show and report the names, and position 3
 * shows and reports the resource string.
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

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class PredefinedBoxNamesAdapter extends RecyclerView.Adapter<PredefinedBoxNamesAdapter.PredefinedBoxesViewHolder> {
    @Keep
    private PredefinedBoxNameClickListener mListener;
    @Keep
    private Context mContext;
    /**
     * Raw list read by index; its elements are cast to CharSequence for display and to String on
     * click, so they must be strings.
     */
    @Keep
    private List predefinedStbNames;

    @Keep
    public PredefinedBoxNamesAdapter(PredefinedBoxNameClickListener listener, Context context, List predefinedBoxes) {
        mListener = listener;
        mContext = context;
        predefinedStbNames = predefinedBoxes;
    }

    @Keep
    @NonNull
    @Override
    public PredefinedBoxesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.predefined_box_names_item, parent, false);
        return new PredefinedBoxesViewHolder(view);
    }

    @Keep
    @Override
    public void onBindViewHolder(@NonNull PredefinedBoxesViewHolder holder, final int position) {
        // The extra row is found by position, not by content, so an empty list still shows it as
        // the only row, at position 0.
        if (position == getItemCount() - 1) {
            holder.boxName.setText(mContext.getResources().getString(R.string.predefined_boxes_list_item));
        } else {
            holder.boxName.setText((CharSequence) predefinedStbNames.get(position));
        }

        // The handler keeps the position from bind time and compares it with the item count when
        // tapped to choose between the resource string and a list name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                if (position == getItemCount() - 1) {
                    mListener.onBoxNameClicked(mContext.getResources().getString(R.string.predefined_boxes_list_item));
                } else {
                    mListener.onBoxNameClicked((String) predefinedStbNames.get(position));
                }
            }
        });
    }

    @Keep
    @Override
    public int getItemCount() {
        return predefinedStbNames.size() + 1;
    }

    @Keep
    public class PredefinedBoxesViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @BindView(R.id.box_name)
        CustomTextView boxName;

        /**
         * Hides RecyclerView.ViewHolder.itemView, so holder.itemView in the adapter means this
         * ConstraintLayout.
         */
        @Keep
        @BindView(R.id.predefined_boxname_item)
        ConstraintLayout itemView;

        @Keep
        public PredefinedBoxesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Keep
    public interface PredefinedBoxNameClickListener {
        @Keep
        void onBoxNameClicked(String item);
    }
}
