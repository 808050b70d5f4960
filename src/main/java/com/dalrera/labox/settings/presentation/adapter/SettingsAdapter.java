/*
 * Shows settings rows in two view types, headers and clickable items, chosen by Settings.isHeader.
 * selectedPosition marks one item row; it is drawn selected only while the listener reports
 * isInnerFragment(), and every change to it redraws the whole list. A click moves the selection to
 * the row's current position, then asks the listener to open the item.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.settings.model.Settings;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

/**
 * The settings menu: header rows and item rows, as Settings.getSettings() lists them. Tapping an
 * item opens its page through the listener; in two-pane mode the open item stays highlighted.
 */
@Keep
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    @Keep
    private static final int TYPE_HEADER = 0;
    @Keep
    private static final int TYPE_ITEM = 1;

    @Keep
    private final List<Settings> mItems;
    @Keep
    private final SettingClickListener mListener;
    @Keep
    private final LayoutInflater mLayoutInflater;
    /**
     * Adapter position of the highlighted item; it is not bounds-checked, so a value matching no
     * item row highlights nothing.
     */
    @Keep
    private int selectedPosition;

    @Keep
    public SettingsAdapter(Context context, SettingClickListener listener, List<Settings> items, int selected) {
        mItems = items;
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        selectedPosition = selected;
    }

    @Keep
    public interface SettingClickListener {
        @Keep
        void showInnerSettings(String itemName, String displayName);

        @Keep
        boolean isInnerFragment();
    }

    @Keep
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full redraw, because the position of the row highlighted before is not kept.
        notifyDataSetChanged();
    }

    /** Highlights the row at this position again (after a cancelled PIN prompt). */
    @Keep
    public void notifyDataSet(int position) {
        setSelectedPosition(position);
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isHeader() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Keep
    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and items use different layouts, so a recycled header holder is never bound to
        // an item row or the reverse.
        int layout = viewType == TYPE_HEADER ? R.layout.settings_header_item : R.layout.settings_list_item;
        return new SettingsViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @Keep
    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        final Settings item = mItems.get(position);
        holder.title.setText(item.getDisplayText());
        if (item.isHeader()) {
            // Header rows return before the icon, selection and click wiring below.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The icon view is null when the layout has no settings_item_icon, and -1 marks an item
        // without an icon.
        if (holder.icon != null && item.getIcon() != -1) {
            holder.icon.setImageResource(item.getIcon());
        }
        holder.itemView.setSelected(mListener.isInnerFragment() && position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, because rows can move
                // after binding; NO_POSITION skips the highlight but the item still opens.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    setSelectedPosition(current);
                }
                mListener.showInnerSettings(item.getItemName(), item.getDisplayText());
            }
        });
    }

    @Keep
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Keep
    public static class SettingsViewHolder extends RecyclerView.ViewHolder {
        @Keep
        final TextView title;
        @Keep
        final ImageView icon;

        @Keep
        SettingsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.settings_item_title);
            // findViewById returns null when the inflated layout lacks the id, which is why
            // onBindViewHolder checks icon for null.
            icon = itemView.findViewById(R.id.settings_item_icon);
        }
    }
}
