/*
 * Shows a single-choice list of reminder strings, marking one row with a checked icon and bold
 * title. The chosen row comes from selectedPosition or, while reminderSelectedValue is non-empty,
 * from matching that string against the items as rows are bound. The first match moves the choice
 * into selectedPosition and empties the string. setSelectedPosition redraws all rows, while
 * setReminderSelectedValue only stores the string for later binds.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.LaboxFontProvider;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class ProgramReminderAdapter extends RecyclerView.Adapter<ProgramReminderAdapter.ProgramReminderViewholder> {

    /**
     * Raw list whose elements are cast to CharSequence and String on bind, so it must hold
     * strings; a null element skips the string match.
     */
    @Keep
    ArrayList mFavItems;
    @Keep
    private final ReminderClickListener mListener;
    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * -1 matches no row; the constructor replaces it with the caller's selection.
     */
    @Keep
    private int selectedPosition = -1;
    /**
     * Text still waiting to be matched against the items; once it is emptied, selectedPosition
     * alone decides the checked row.
     */
    @Keep
    private String reminderSelectedValue;
    @Keep
    private Context mContext;


    @Keep
    public ProgramReminderAdapter(Context context, ArrayList items, ReminderClickListener listener,
                                  int selection, String reminderValueSelection) {
        mFavItems = items;
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        selectedPosition = selection;
        reminderSelectedValue = reminderValueSelection;
        mContext = context;
    }

    @Keep
    public void setReminderSelectedValue(String reminderSelectedValue) {
        this.reminderSelectedValue = reminderSelectedValue;
    }

    @Keep
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Keep
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old choice loses its checked style and the new one gets it.
        notifyDataSetChanged();
    }

    @Keep
    public interface ReminderClickListener {
    }


    @Keep
    @Override
    public ProgramReminderViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramReminderViewholder(
                mLayoutInflater.inflate(R.layout.setting_reminder_list_item, parent,
                        false));
    }

    @Keep
    @Override
    public void onBindViewHolder(ProgramReminderViewholder viewHolderClass, int position) {
        viewHolderClass.remItemTitle.setText((CharSequence) mFavItems.get(position));
        // While a value is pending, each non-null row is styled only by whether it matches,
        // ignoring selectedPosition. Example: items [A, B], selectedPosition 0, pending "b": row 0
        // is drawn unchecked, and row 1 matches, becomes selectedPosition 1 and empties the
        // pending value.
        if ((!TextUtils.isEmpty(reminderSelectedValue)) && mFavItems.get(position) != null) {
            if (((String) mFavItems.get(position)).equalsIgnoreCase(reminderSelectedValue)) {
                // Emptying the value stops later binds from matching again, so rows bound after
                // this follow selectedPosition.
                reminderSelectedValue = "";
                selectedPosition = position;
                viewHolderClass.remIcon.setImageResource(R.drawable.pgmreminder_checkbox_checked);
                viewHolderClass.remItemTitle.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));

            } else {
                viewHolderClass.remIcon.setImageResource(R.drawable.pgmreminder_checkbox_none);
                viewHolderClass.remItemTitle.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));

            }

        }
        else if (position == selectedPosition) {

            viewHolderClass.remIcon.setImageResource(R.drawable.pgmreminder_checkbox_checked);
            viewHolderClass.remItemTitle.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
        } else {

            viewHolderClass.remIcon.setImageResource(R.drawable.pgmreminder_checkbox_none);
            viewHolderClass.remItemTitle.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
        }


    }

    @Keep
    @Override
    public int getItemCount() {
        return mFavItems.size();
    }

    @Keep
    public class ProgramReminderViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.reminder_list_item_layout)
        @Keep
        RelativeLayout remItemLayout;
        @BindView(R.id.reminder_item_title)
        @Keep
        TextView remItemTitle;
        @BindView(R.id.reminder_imageview)
        @Keep
        ImageView remIcon;

        @Keep
        public ProgramReminderViewholder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
