/*
 * Shows discovered set-top boxes as a tappable list and starts pairing with the box the user
 * picks. The constructor or updateList stores the list. onBindViewHolder draws each row's label
 * and its selected or plain look from selectedIndex, and attaches a click handler. The click marks
 * the row, records selectedIndex and calls refreshUI on the listener right away. After 500 ms it
 * calls launchRemotePairStb with the entity at that position. One shared Handler carries the
 * delayed call, and each tap cancels the pending one, so only the last tap within the delay starts
 * pairing.
 */
package com.dalrera.labox.stbpicker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.LaboxFontProvider;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class STBPickerAdapter extends RecyclerView.Adapter<STBPickerAdapter.STBPickerViewHolder> {

    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private Context mContext;

    /**
     * A raw List whose elements are cast to DialServerEntity wherever they are read.
     */
    @Keep
    private List discoveredBoxes;

    /**
     * Holds one false entry per list element and is rebuilt to the new size whenever the list is
     * replaced.
     */
    @Keep
    private Boolean[] positionArray;

    /**
     * Position of the last tapped row, or -1 for none; updateList leaves it unchanged, so the same
     * index stays highlighted after the list is swapped.
     */
    @Keep
    private int selectedIndex = -1;

    @Keep
    private STBPickerAdapter.STBPickerListener mListener;
    /**
     * One Handler for all rows lets removeCallbacksAndMessages(null) cancel whatever pairing call
     * is still pending; it runs on the looper of the thread that builds the adapter.
     */
    @Keep
    private final Handler mPairHandler = new Handler();
    @Keep
    public STBPickerAdapter(Context context, List<DialServerEntity> discoveredBoxesList, STBPickerAdapter.STBPickerListener listener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.discoveredBoxes = discoveredBoxesList;
        this.mListener = listener;
        selectedIndex = -1;

        positionArray = new Boolean[discoveredBoxesList.size()];

        for(int i = 0; i < discoveredBoxesList.size(); i++) {
            positionArray[i] = false;
        }
    }
    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }
    @Keep
    public void updateList(List<DialServerEntity> discoveredBoxesList) {
        this.discoveredBoxes = discoveredBoxesList;
        positionArray = new Boolean[discoveredBoxesList.size()];

        for(int i = 0; i < discoveredBoxesList.size(); i++) {
            positionArray[i] = false;
        }
        notifyDataSetChanged();
    }

    @Keep
    @Override
    public STBPickerAdapter.STBPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView adds the row to the parent itself, so the view is inflated with the
        // parent's layout params but not attached.
        View view = mLayoutInflater.inflate(R.layout.stb_picker_itemlist, parent, false);
        return new  STBPickerAdapter.STBPickerViewHolder(view);
    }

    @Keep
    @Override
    public void onBindViewHolder(final STBPickerAdapter.STBPickerViewHolder holder, final int position) {
        // Binds only positions inside the current list, for example 0 to 2 for three boxes; any
        // other position skips binding and requests a full redraw instead.
        if (position >= 0 && position <= discoveredBoxes.size()-1) {
            if(discoveredBoxes.get(position) != null) {
                // The label falls back to the box's UUID when it has no friendly name.
                if((DialServerEntity) discoveredBoxes.get(position) != null && ((DialServerEntity) discoveredBoxes.get(position)).getFriendlyName() != null) {
                    holder.selectableValue.setText(((DialServerEntity) discoveredBoxes.get(position)).getFriendlyName());
                } else {
                    holder.selectableValue.setText(((DialServerEntity) discoveredBoxes.get(position)).getUuid());
                }
            }

            // Both branches set the typeface, text color, image and tint, so a recycled row never
            // keeps another row's selected look.
            if(selectedIndex == position) {
                holder.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
                holder.selectableValue.setTextColor(ContextCompat.getColor(mContext,
                        R.color.dvr_settings_checkbox_text_selected_color));
                holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
                holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorFullInfoButtonBG));
            } else {
                holder.selectableValue.setTypeface(holder.defaultTypeface);
                holder.selectableValue.setTextColor(ContextCompat.getColor(mContext,
                        R.color.dvr_settings_checkbox_text_default_color));
                holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_none);
                holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.settings_modify_default_bkg_color));
            }

            // Each bind replaces the row's click listener, so the handler always uses the position
            // and holder of the latest bind.
            holder.commonLayout.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    // Only this row's typeface and checkbox change here. The text color is left as
                    // it was, and a previously selected row keeps its checked look until it is
                    // bound again.
                    selectedIndex = position;
                    holder.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
                    holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
                    holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorFullInfoButtonBG));

                    // Launch pairing after a short delay so the selection is shown first.
                    mPairHandler.removeCallbacksAndMessages(null);
                    mPairHandler.postDelayed(new Runnable() {
                        @Keep
                        @Override
                        public void run() {
                            // The list can be replaced during the 500 ms delay, so range and null
                            // are checked again. The position is fixed at bind time: if box 2 is
                            // tapped and the list then shrinks to two boxes, nothing is launched.
                            if (mListener != null
                                    && position >= 0 && position <= discoveredBoxes.size()-1
                                    && discoveredBoxes.get(position) != null) {
                                mListener.launchRemotePairStb((DialServerEntity) discoveredBoxes.get(position));
                            }
                        }
                    }, 500);

                    // refreshUI runs at once, before the delayed pairing call.
                    if (mListener != null) {
                        mListener.refreshUI();
                    }
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return discoveredBoxes.size();
    }

    @Keep
    public class STBPickerViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @BindView(R.id.row_layout)
        @Nullable
        RelativeLayout commonLayout;

        @Keep
        @BindView(R.id.stb_picker_checkbox)
        @Nullable
        ImageView checkBox;

        @Keep
        @BindView(R.id.selectable_value)
        @Nullable
        TextView selectableValue;

        /**
         * Typeface captured when the row is created, so an unselected row can drop the bold face a
         * selection gave it.
         */
        Typeface defaultTypeface;

        @Keep
        public STBPickerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read after ButterKnife.bind, because selectableValue is set only by that call.
            defaultTypeface = selectableValue.getTypeface();
        }
    }

    /**
     * Host callbacks: refreshUI is called right after a tap, and launchRemotePairStb is called 500
     * ms later with the tapped box.
     */
    @Keep
    public interface STBPickerListener {
        @Keep
        void launchRemotePairStb(DialServerEntity entity);
        @Keep
        void dismissLoading();
        @Keep
        void refreshUI();
    }
}
