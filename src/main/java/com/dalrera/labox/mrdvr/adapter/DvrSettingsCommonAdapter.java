/*
 * Shows the option values of one DVR setting as a single-choice list and reports the choice back.
 * The constructor turns the current display text into an index, currentSelection. Each bind then
 * draws the row at that index bold and checked and every other row plain. A tap on a row moves
 * currentSelection and rebinds the whole list. Under the start header, a row can be tapped only
 * when its minute offset fits before the program starts, or when the record option is the series
 * option. Series-option rows whose text contains "HH:MM" are rewritten as "All at" plus a start
 * time. selectedValue copies the chosen option into a new DVRSettingsBean.
 */
package com.dalrera.labox.mrdvr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.LaboxFontProvider;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.mrdvr.model.DVRSettingsCommonBean;
import com.dalrera.labox.mrdvr.model.DVRSettingsOptionValueBean;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.util.DateNTimeUtils;
import com.alticeusa.alticeone.prod.R;

import java.util.Date;
import java.util.List;

@Keep
public class DvrSettingsCommonAdapter extends RecyclerView.Adapter<DvrSettingsCommonAdapter.DVRSettingsCommonViewHolder> {

    @Keep
    private Context mContext;
    @Keep
    private DVRSettingsCommonBean dvrSettingsCommonBean;
    @Keep
    private DVRSettingsCommonListener mListener;
    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * Index into the option values of the row shown as chosen. It stays 0 when no display text
     * matches in the constructor, so the first row is selected by default.
     */
    @Keep
    private int currentSelection = 0;
    @Keep
    private boolean check = true;
    @Keep
    private String currentHeader;
    @Keep
    private String recordOptions;
    @Keep
    private String dvrAction;

    @Keep
    private LinearMoreInfoBean curInfoBean;

    @Keep
    public DvrSettingsCommonAdapter(Context context, DVRSettingsCommonBean dvrSettingsCommonBean, String currentSpinnerText, String recordOptions, DVRSettingsCommonListener listener, String header, LinearMoreInfoBean linearMoreInfoBean, String action) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.dvrSettingsCommonBean = dvrSettingsCommonBean;
        mListener = listener;
        currentHeader = header;
        this.recordOptions=recordOptions;
        curInfoBean = linearMoreInfoBean;
        dvrAction = action;
        // Matching ignores case, and the loop doesn't break, so with repeated display texts the
        // last match wins. A null currentSpinnerText matches nothing and leaves the selection at
        // 0.
        for (int i = 0; i < this.dvrSettingsCommonBean.getOptionValues().size(); i++) {
            if (this.dvrSettingsCommonBean.getOptionValues().get(i).getDisplayText().equalsIgnoreCase(currentSpinnerText)) {
                currentSelection = i;
            }
        }
    }

    @Override
    @Keep
    public DVRSettingsCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DVRSettingsCommonViewHolder(mLayoutInflater.inflate(R.layout.dvr_settings_common_itemlist, parent, false));
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    @Override
    @Keep
    public void onBindViewHolder(DVRSettingsCommonViewHolder holder, final int position) {
        // Text and default color are set first on every bind, because a recycled holder may still
        // carry the disabled color from another row.
        holder.selectableValue.setText(dvrSettingsCommonBean.getOptionValues().get(position).getDisplayText());
        holder.selectableValue.setTextColor(ContextCompat.getColor(mContext, R.color.dvr_settings_checkbox_text_default_color));
        // Only the start header limits which rows are tappable. Every other header makes every row
        // clickable in the else branch below.
        if(currentHeader.equalsIgnoreCase(DVRSettingsBean.getStartHeader())){
            // For example, with the program 30 minutes away, an option value of "-15" gives 15 <
            // 31 and is enabled, while "45" is not. A series recording enables every offset
            // regardless of time.
            if(isMinutesEnabled(dvrSettingsCommonBean.getOptionValues().get(position).getOptionValue())||recordOptions.equalsIgnoreCase(DVRSettingsBean.RECORD_SERIES)) {
                holder.checkBox.setEnabled(true);
                holder.selectableValue.setTextColor(ContextCompat.getColor(mContext, R.color.dvr_settings_checkbox_text_default_color));

                holder.commonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View v) {
                        // Every pass styles this same clicked holder, so its look after the loop
                        // depends only on the last index. The notifyDataSetChanged call that
                        // follows rebinds every row from currentSelection, and that decides what
                        // is finally shown.
                        for (int i = 0; i < dvrSettingsCommonBean.getOptionValues().size(); i++) {
                            if (i == position) {
                                currentSelection = i;
                                holder.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
                                holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
                                holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorFullInfoButtonBG));
                            } else {
                                holder.selectableValue.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
                                holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_none);
                                holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.settings_modify_default_bkg_color));
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            else{
                // The listener is removed as well, so a recycled holder can't keep a click handler
                // that would change the selection on a disabled row.
                holder.checkBox.setEnabled(false);
                holder.commonLayout.setOnClickListener(null);
                holder.selectableValue.setTextColor(ContextCompat.getColor(mContext, R.color.dvr_settings_checkbox_text_disabled_color));

            }
        }
        else {
            holder.commonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    // Here the selection moves without any time check. The styling loop below
                    // behaves as in the start-header branch, and the rebind settles the final
                    // look.
                    currentSelection = position;
                    for (int i = 0; i < dvrSettingsCommonBean.getOptionValues().size(); i++) {
                        if (i == position) {
                            holder.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
                            holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
                            holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorFullInfoButtonBG));
                        } else {
                            holder.selectableValue.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
                            holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_none);
                            holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.settings_modify_default_bkg_color));
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
        // The row text is replaced with "All at " plus the series start time. The pattern adds the
        // weekday when the text also contains "Ddd", and is hour and minutes only otherwise.
        if(currentHeader.equalsIgnoreCase(DVRSettingsBean.getSeriesOptionsHeader()) && dvrSettingsCommonBean.getOptionValues().get(position).getDisplayText().contains("HH:MM"))
        {
            // When editing, the start time comes from the cached series list. Otherwise the
            // program's own start time is first reformatted from the compact yyyyMMdd'T'HHmmss'Z'
            // form.
            String startTime = dvrAction.equalsIgnoreCase("dvr edit") ? getSeriesStartTime() : DateNTimeUtils.parseTimeToFormat(curInfoBean.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true);
            String time;
            if (dvrSettingsCommonBean.getOptionValues().get(position).getDisplayText().contains("Ddd")) {
                time = DateNTimeUtils.parseTimeToFormat(startTime, "h:mma' on 'EEE", false);

            } else {
                time = DateNTimeUtils.parseTimeToFormat(startTime, "h:mma", false);
            }
            holder.selectableValue.setText("All at " + time);
        }

        // This final styling runs on every bind, so each recycled holder shows the check state of
        // its current position, not of the row it last held.
        if (currentSelection == position) {
            holder.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
            holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
            holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorFullInfoButtonBG));
        } else {
            holder.selectableValue.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
            holder.checkBox.setImageResource(R.drawable.smartphone_checkbox_none);
            holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.settings_modify_default_bkg_color));
        }

    }

    @Override
    @Keep
    public int getItemCount() {
        return dvrSettingsCommonBean.getOptionValues().size();
    }

    @Keep
    public DVRSettingsBean selectedValue() {
        DVRSettingsBean dvrSettingsBean = new DVRSettingsBean();
        // With an empty option list, currentSelection 0 isn't less than size 0, so the returned
        // bean has neither value nor text set.
        if (currentSelection < dvrSettingsCommonBean.getOptionValues().size()) {
            dvrSettingsBean.setOptionValue(dvrSettingsCommonBean.getOptionValues().get(currentSelection).getOptionValue());
            dvrSettingsBean.setOptionString(dvrSettingsCommonBean.getOptionValues().get(currentSelection).getDisplayText());
        }
        return dvrSettingsBean;
    }

    @Keep
    public interface DVRSettingsCommonListener {

    }

    /**
     * The fields are package-visible so that ButterKnife.bind can assign them through the binding
     * class. They are null until the constructor has bound the view.
     */
    @Keep
    public class DVRSettingsCommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_row_layout)
        @Keep
        RelativeLayout commonLayout;
        @BindView(R.id.common_checkbox)
        @Keep
        ImageView checkBox;
        @BindView(R.id.selectable_value)
        @Keep
        TextView selectableValue;

        @Keep
        public DVRSettingsCommonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // An offset is selectable only if it is smaller than the minutes left until the program starts
    @Keep
    private boolean isMinutesEnabled(String minutes) {
        Date epochTime = new Date(curInfoBean.getStartTime());
        long epochTimeInMills = epochTime.getTime();
        long currentTimeInMills = DateNTimeUtils.getCurrentTimeInMills();
        // Integer division truncates toward zero, so 90 seconds left becomes 1 minute.
        long timeDifferenceInSeconds = (epochTimeInMills - currentTimeInMills) / 1000;
        long timeDifferenceInMinutes = timeDifferenceInSeconds / 60;
        long timeDifferenceInHour = timeDifferenceInMinutes / 60;
        long timeDifferenceInDays = timeDifferenceInHour / 24;
        // For example, a start 5 minutes past gives mins = -5, and no offset can satisfy abs < -4.
        // Within the last minute, mins is 0 and only "0" passes. Option values must parse as
        // integers, or parseInt throws NumberFormatException.
        int mins = (int) timeDifferenceInMinutes;
        return (Math.abs(Integer.parseInt(minutes)) <mins + 1);
    }

    @Keep
    private String getSeriesStartTime() {
        // Returns "" when the program has no series id or no cached entry matches. Every entry is
        // scanned, so the last match wins.
        String startTime="";
        if (curInfoBean.getSeriesId() != null) {
            List<SeriesListEntry> seriesListEntryList = new CacheHelper().getSeriesList().getSeriesListEntries();
            for (SeriesListEntry entity : seriesListEntryList) {
                if (curInfoBean.getSeriesId().equalsIgnoreCase(entity.getSeriesId()))
                    startTime = entity.getStartTimeGmt();
            }
        }
        return startTime;
    }

}
