/*
 * Shows a dialog that lists the DVR recording settings for one program. The user can open a
 * sub-settings dialog or confirm. On confirm, the chosen settings become a series or a
 * single-recording request, passed back as a fragment result on the parent fragment manager.
 * onCreateView reads the program bean and any earlier settings list from the arguments, checks
 * that list against the defaults and gives it to the adapter, and onStart fills in the header
 * text. The settings list goes to the sub-settings dialog under "dvr_pojo_list", and a list passed
 * back under that key replaces the defaults. onAttach must run before onCreateView, because the
 * layout manager and adapter use the context it stores.
 */
package com.dalrera.labox.mrdvr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.mrdvr.adapter.DvrSettingsMainAdapter;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

/**
 * Registers itself with the adapter as its listener, which is how loadDvrSubSettings gets called.
 */
@Keep
public class MrdvrMainFragment extends BaseDialogFragment implements DvrSettingsMainAdapter.DVRSettingsListener {

    @Keep
    @BindView(R.id.dvr_settings_main)
    RecyclerView dvrSettingsList;
    @Keep
    @BindView(R.id.recording_item_title)
    TextView tvTitle;
    @Keep
    @BindView(R.id.recording_item_episode_title)
    TextView tvEpisodeTitle;
    @Keep
    @BindView(R.id.recording_time_item)
    TextView tvTime;
    @Keep
    @BindView(R.id.recording_item_episode_no)
    TextView episodeSeasonNo;
    @Keep
    @BindView(R.id.dvr_settings_header_layout)
    FrameLayout headerLayout;

    /**
     * Set in onAttach by casting the context, so the host must be an AppCompatActivity; its
     * support fragment manager shows the sub-settings dialog.
     */
    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private Context mContext;
    @Keep
    private LinearMoreInfoBean moreInfoBean;
    /**
     * The inflated root, kept so optimizeDialogHeight can measure and shrink it after layout.
     */
    @Keep
    private View viewGroup;
    /**
     * Raw list whose elements are cast to DVRSettingsBean wherever they are read. onCreateView
     * always replaces this initial empty list, and the result is what the adapter shows, what the
     * sub-settings dialog receives and what onConfirm reads.
     */
    @Keep
    private ArrayList mDvrSettingsModifiedList = new ArrayList();
    /**
     * Built from isSeries, and used when no saved list arrives in the arguments.
     */
    @Keep
    private ArrayList mDefaultSettingsList;
    @Keep
    private DvrSettingsMainAdapter mDvrSettingsMainAdapter;
    @Keep
    private LinearLayoutManager dvrSettingsLayoutManager;
    /**
     * Stays false when there is no bean, which selects the non-series default items.
     */
    @Keep
    private boolean isSeries;

    @Keep
    public MrdvrMainFragment() {
        // Required empty public constructor
    }

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewGroup = inflater.inflate(R.layout.mrdvr_settings_main_page, container, false);
        viewGroup.setTag("mainFragment");
        LCrashlyticsManager.logScreen("MRDVR Main Fragment");
        ButterKnife.bind(this, viewGroup);

        if (getArguments() != null) {
            // Gives the bundle the app's class loader so the app's Parcelable bean can be
            // unmarshalled; without it, reading the bean can fail to find the class.
            getArguments().setClassLoader(LinearMoreInfoBean.class.getClassLoader());
            moreInfoBean = getArguments().getParcelable("fullinfoBean");
        }
        if (moreInfoBean != null) {
            isSeries = moreInfoBean.isSeries();
        }
        mDefaultSettingsList = DVRSettingsBean.populateRecordDVRSettingsItemsList(isSeries);
        if (getArguments() != null) {
            // A list passed under "dvr_pojo_list" wins; with arguments but no such list, or no
            // arguments at all, the defaults are used.
            mDvrSettingsModifiedList = getArguments().getParcelableArrayList("dvr_pojo_list") == null ? mDefaultSettingsList : getArguments().getParcelableArrayList("dvr_pojo_list");
        } else {
            mDvrSettingsModifiedList = mDefaultSettingsList;
        }
        //Update the saved settings with latest field count updated in app
        mDvrSettingsModifiedList = DVRSettingsBean.verifyRecordDVRSettingsItemsList(mDvrSettingsModifiedList);

        initializeRecyclerView();
        // getRecordOptionSelected reads mDvrSettingsModifiedList, so this must come after the list
        // is assigned and verified above.
        mDvrSettingsMainAdapter = new DvrSettingsMainAdapter(mContext, mDvrSettingsModifiedList, moreInfoBean, this
                , moreInfoBean.isCurrentProgram(), getRecordOptionSelected(), "dvr record", moreInfoBean.getModuleType(), moreInfoBean.getState());
        dvrSettingsList.setAdapter(mDvrSettingsMainAdapter);
        // Posting defers the check until after layout, when getHeight returns the measured height
        // instead of 0.
        dvrSettingsList.post(new Runnable() {
            @Keep
            @Override
            public void run() {
                optimizeDialogHeight();
            }
        });
        return viewGroup;
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (AppCompatActivity) context;
    }

    @Keep
    private void optimizeDialogHeight() {

        // Caps the dialog at 75% of the device height: with 1920 the cap is 1440, so a
        // 1600-pixel-tall view is cut to 1440 and a 1200-pixel-tall one is left as is.
        int maxHeight = (int) (Utils.DEVICE_HEIGHT * 0.75);
        if (viewGroup.getHeight() > maxHeight) {
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.height = maxHeight;
            viewGroup.setLayoutParams(layoutParams);
            viewGroup.requestLayout();
        }

    }

    @Keep
    private String getRecordOptionSelected() {
        // Falls back to RECORD_VALUE when no row's header matches RECORD (ignoring case); the
        // first matching row wins.
        String recordOption = DVRSettingsBean.RECORD_VALUE;
        for (int i = 0; i < mDvrSettingsModifiedList.size(); i++) {
            if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.RECORD)) {
                recordOption = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
                break;
            }
        }
        return recordOption;
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        // The episode views are only made visible when their values exist. If episode info exists
        // but its season number or title is missing, that view keeps its layout-defined
        // visibility.
        if (moreInfoBean != null) {
            tvTitle.setText(moreInfoBean.getTitle());
            tvTime.setText(moreInfoBean.getProgramTimeDate());
            if (moreInfoBean.getEpisodeInfo() != null) {
                if (moreInfoBean.getEpisodeInfo().getSeasonEpisodeNumber() != null) {
                    episodeSeasonNo.setVisibility(View.VISIBLE);
                    episodeSeasonNo.setText(moreInfoBean.getEpisodeInfo().getSeasonEpisodeNumber());
                }
                if (moreInfoBean.getEpisodeInfo().getTitle() != null && !moreInfoBean.getEpisodeInfo().getTitle().isEmpty()) {
                    tvEpisodeTitle.setVisibility(View.VISIBLE);
                    tvEpisodeTitle.setText(moreInfoBean.getEpisodeInfo().getTitle());
                }
            } else {
                episodeSeasonNo.setVisibility(View.GONE);
                tvEpisodeTitle.setVisibility(View.GONE);
            }
        }
    }

    @Keep
    private void initializeRecyclerView() {
        // Vertical, non-reversed list with a divider between rows.
        dvrSettingsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        dvrSettingsList.setLayoutManager(dvrSettingsLayoutManager);
        dvrSettingsList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        dvrSettingsList.setLayoutManager(dvrSettingsLayoutManager);
    }

    @Keep
    @Override
    public void loadDvrSubSettings(String headerType) {
        LCrashlyticsManager.logEvent("MRDVR Main Fragment", "Method: Loading Dvr Sub Settings");

        // Replaces this dialog with the sub-settings dialog for the tapped header. It hands over
        // the current list and bean, so the sub dialog carries the state once this one is
        // dismissed. The sub dialog cannot be cancelled by tapping outside or pressing back.
        MrdvrCommonFragment mrdvrCommonFragment = new MrdvrCommonFragment();
        mrdvrCommonFragment.setCancelable(false);
        mrdvrCommonFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        Bundle arguments = new Bundle();
        arguments.putString("dvr_header", headerType);
        arguments.putParcelableArrayList("dvr_pojo_list", mDvrSettingsModifiedList);
        arguments.putParcelable("fullinfoBean", moreInfoBean);
        arguments.putString("dvr action", "dvr record");
        mrdvrCommonFragment.setArguments(arguments);
        mrdvrCommonFragment.show(mActivity.getSupportFragmentManager(), TAG);
        dismiss();
    }

    @Keep
    @OnClick(R.id.ripple_dvr_settings_cancel)
    public void onCancel() {
        // Clears the shared static flag, as onConfirm does, before closing without sending a
        // result.
        Utils.isPortraitOrientation = false;
        dismiss();
    }

    @Keep
    @OnClick(R.id.ripple_dvr_settings_record)
    public void onConfirm() {
        LCrashlyticsManager.logAction("MRDVR Main Fragment", "DVR settings record confirm button clicked");

        // Becomes true only when the row whose header equals RECORD (case-sensitive here) has the
        // option RECORD_SERIES, ignoring case.
        boolean isRecSeries = false;
        /**
         * Convert the modified array list to final creation request entity that has the selected variables for record or series dvr
         */
        String keep = "98";
        String episodeStart = "0";
        String episodeStop = "0";
        String seriesNumEpisodes = "0";
        String seriesType = "N";

        // The else-if chain lets each row set at most one value; keep is set by either the
        // keep-episode or the keep-series row, and a later row overwrites an earlier one.
        for (int i = 0; i < mDvrSettingsModifiedList.size(); i++) {
            if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equals(DVRSettingsBean.RECORD)) {
                if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue().equalsIgnoreCase(DVRSettingsBean.RECORD_SERIES)) {
                    isRecSeries = true;
                }
            } else if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getKeepEpisodeHeader())) {
                keep = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
            } else if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getKeepSeriesHeader())) {
                keep = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
            } else if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getStartHeader())) {
                episodeStart = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
            } else if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getStopHeader())) {
                episodeStop = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
            } else if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getSaveLatestHeader())) {
                seriesNumEpisodes = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
            } else if (((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getSeriesOptionsHeader())) {
                seriesType = ((DVRSettingsBean) mDvrSettingsModifiedList.get(i)).getOptionValue();
            }
        }
        if (isRecSeries) {
            //Series Recording

            CreateSeriesRequestEntity seriesEntity = new CreateSeriesRequestEntity();
            if (moreInfoBean.getCallsign() != null) {
                seriesEntity.setCallsign(moreInfoBean.getCallsign());
            }
            // Formats the start time in the compact UTC pattern, for example 20240105T203000Z.
            seriesEntity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(moreInfoBean.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
            // A tribune id of 0 leaves the station id unset.
            if (moreInfoBean.getTribuneId() != 0) {
                seriesEntity.setStationId(String.valueOf(moreInfoBean.getTribuneId()));
            }
            seriesEntity.setLineupId(LaBoxConstants.LINE_UP_ID);
            seriesEntity.setSeriesKeep(Integer.parseInt(keep));
            seriesEntity.setSeriesStart(Integer.parseInt(episodeStart));
            seriesEntity.setSeriesStop(Integer.parseInt(episodeStop));
            seriesEntity.setSeriesNumEpisodes(Integer.parseInt(seriesNumEpisodes));
            seriesEntity.setSeriesType(seriesType);

            Bundle recordSeries = new Bundle();
            recordSeries.putParcelable("record_series_entity", seriesEntity);
            // The result goes under request key "request_series_entity", and the entity sits under
            // bundle key "record_series_entity"; listeners on the parent fragment manager must use
            // these keys.
            getParentFragmentManager().setFragmentResult("request_series_entity", recordSeries);
        } else {
            //Episode Recording
            CreateRecordingRequestEntity recordingEntity = new CreateRecordingRequestEntity();
            if (moreInfoBean.getCallsign() != null) {
                recordingEntity.setCallsign(moreInfoBean.getCallsign());
            }
            recordingEntity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(moreInfoBean.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
            if (moreInfoBean.getTribuneId() != 0) {
                recordingEntity.setStationId(String.valueOf(moreInfoBean.getTribuneId()));
            }
            recordingEntity.setLineupId(LaBoxConstants.LINE_UP_ID);
            recordingEntity.setBlock(false);
            // Single recordings send only keep, start and stop; the save-latest and series-option
            // values are ignored in this branch.
            recordingEntity.setEpisodeKeep(Integer.parseInt(keep));
            // A program already airing starts recording right away
            String startEpisode =
                    (moreInfoBean != null && moreInfoBean.isCurrentProgram()) ? "0" : episodeStart;
            // For a program already airing, the start value becomes 0 whatever the user chose.
            recordingEntity.setEpisodeStart(Integer.parseInt(startEpisode));
            recordingEntity.setEpisodeStop(Integer.parseInt(episodeStop));
            Bundle recordEpisode = new Bundle();
            recordEpisode.putParcelable("record_series_entity", recordingEntity);
            // Uses a different request key from the series branch but the same bundle key
            // "record_series_entity".
            getParentFragmentManager().setFragmentResult("request_record_entity", recordEpisode);
        }

        Utils.isPortraitOrientation = false;
        dismiss();
    }
}
