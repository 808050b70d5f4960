/*
 * Lists the DVR settings summary, one row per DVRSettingsBean, showing a header, the chosen option
 * text and an edit button. Tapping the edit button passes the row's header to
 * DVRSettingsListener.loadDvrSubSettings. Binding decides per header whether editing is allowed.
 * Start is locked when editing a recorded entry, or when the current program's record option is
 * RECORD_VALUE. Stop is locked when editing a completed recording. Series-option rows with "HH:MM"
 * in their text show "All at" plus a start time, as in DvrSettingsCommonAdapter.
 */
package com.dalrera.labox.mrdvr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.util.DateNTimeUtils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DvrSettingsMainAdapter  extends RecyclerView.Adapter<DvrSettingsMainAdapter.DVRSettingsViewHolder> {

    @Keep
    private ArrayList dvrSettingsItemList;
    @Keep
    private DVRSettingsListener mListener;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private boolean isCurrentProgram;
    @Keep
    private String recordOptionValue;
    @Keep
    private String mDvrAction;
    @Keep
    private String mModuleType;
    @Keep
    private String mState;

    @Keep
    private LinearMoreInfoBean curInfoBean;

    @Keep
    public DvrSettingsMainAdapter(Context context, ArrayList dvrSettingsItemList,LinearMoreInfoBean curInfoBean, DVRSettingsListener listener, boolean isCurrentProgram,String recordOptionValue,String dvrAction,String moduleType,String state) {
        mLayoutInflater = LayoutInflater.from(context);
        this.dvrSettingsItemList = dvrSettingsItemList;
        this.mListener = listener;
        this.isCurrentProgram=isCurrentProgram;
        this.recordOptionValue=recordOptionValue;
        mDvrAction=dvrAction;
        mModuleType = moduleType;
        mState= state;
        this.curInfoBean=curInfoBean;
    }

    @Override
    @Keep
    public DVRSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DVRSettingsViewHolder(mLayoutInflater.inflate(R.layout.dvr_settings_main_itemlist, parent, false));
    }

    @Override
    @Keep
    public void onBindViewHolder(DVRSettingsViewHolder holder, int position) {
        // The list is a raw ArrayList, so every element must be a DVRSettingsBean, or this cast
        // throws ClassCastException.
        final DVRSettingsBean dvrSettingsItem = (DVRSettingsBean) dvrSettingsItemList.get(position);
        // Keep-episode and keep-series rows both show the KEEP label. The click still passes the
        // original header, so the listener can tell them apart.
        if(dvrSettingsItem.getHeader().equalsIgnoreCase(DVRSettingsBean.getKeepEpisodeHeader()) || dvrSettingsItem.getHeader().equalsIgnoreCase(DVRSettingsBean.getKeepSeriesHeader())){
            holder.header.setText(DVRSettingsBean.KEEP);
        }  else
            holder.header.setText(dvrSettingsItem.getHeader());
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View view) {
                mListener.loadDvrSubSettings(dvrSettingsItem.getHeader());
            }
        });
        // The button is reset to enabled first, because a recycled holder may still be disabled
        // from a start or stop row.
        holder.editButton.setEnabled(true);
        holder.editButton.setClickable(true);
        if (dvrSettingsItem.getHeader().equalsIgnoreCase(DVRSettingsBean.getStartHeader())) {
            // This check runs first, so editing a recorded entry locks start even for a current
            // series recording. The comparisons ignore case, so "DVR Edit" with "dvr_record" also
            // locks it. mModuleType must be non-null whenever the action is "dvr edit".
            if(mDvrAction!=null && "dvr edit".equalsIgnoreCase(mDvrAction) && mModuleType.equalsIgnoreCase("DVR_RECORD")){
                holder.editButton.setEnabled(false);
                holder.editButton.setClickable(false);
            }
            else if(isCurrentProgram && recordOptionValue.equalsIgnoreCase(DVRSettingsBean.RECORD_SERIES)){
                holder.editButton.setEnabled(true);
                holder.editButton.setClickable(true);
            }
            else if(isCurrentProgram && recordOptionValue.equalsIgnoreCase(DVRSettingsBean.RECORD_VALUE)){
                holder.editButton.setEnabled(false);
                holder.editButton.setClickable(false);
            }
        else {
                holder.editButton.setEnabled(true);
                holder.editButton.setClickable(true);
            }
        }

        // With a null or empty mState this block is skipped, and the stop row keeps the enabled
        // default set above.
        if (dvrSettingsItem.getHeader().equalsIgnoreCase(DVRSettingsBean.getStopHeader()) && !TextUtils.isEmpty(mState)) {
            if(mDvrAction!=null && "dvr edit".equalsIgnoreCase(mDvrAction) && mModuleType.equalsIgnoreCase("DVR_RECORD") && mState.equalsIgnoreCase(LaBoxConstants.DVR_STATE_COMPLETED)){
                holder.editButton.setEnabled(false);
                holder.editButton.setClickable(false);
            }
            else {
                holder.editButton.setEnabled(true);
                holder.editButton.setClickable(true);
            }
        }
        // Same rewrite as in DvrSettingsCommonAdapter. When editing, the start time is taken from
        // the cached series list; otherwise it comes from the program's start time in
        // yyyyMMdd'T'HHmmss'Z' form.
        if (dvrSettingsItem.getHeader().equalsIgnoreCase(DVRSettingsBean.getSeriesOptionsHeader()) && dvrSettingsItem.getOptionString().contains("HH:MM")) {
            String startTime = "dvr edit".equalsIgnoreCase(mDvrAction) ? getSeriesStartTime() : DateNTimeUtils.parseTimeToFormat(curInfoBean.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true);
            String time;
            if (dvrSettingsItem.getOptionString().contains("Ddd")) {
                time = DateNTimeUtils.parseTimeToFormat(startTime, "h:mma' on 'EEE", false);

            } else {
                time = DateNTimeUtils.parseTimeToFormat(startTime, "h:mma", false);
            }
            holder.selectedOption.setText("All at " + time);
        }
        else{
            // Every other row shows the stored option string unchanged.
            holder.selectedOption.setText(dvrSettingsItem.getOptionString());
        }
    }

    @Override
    @Keep
    public int getItemCount() {
        return dvrSettingsItemList.size();
    }

    @Keep
    public interface DVRSettingsListener {
        @Keep
        void loadDvrSubSettings(String itemHeader);
    }

    @Keep
    public class DVRSettingsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_button)
        @Keep
        ImageView editButton;
        @BindView(R.id.header)
        @Keep
        TextView header;
        @BindView(R.id.selected_option)
        @Keep
        TextView selectedOption;

        @Keep
        public DVRSettingsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Keep
    private String getSeriesStartTime() {
        // Returns "" when the program has no series id or no cached entry matches, and the last
        // matching entry wins.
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
