/*
 * Shows a dialog where the user edits the DVR settings of one program or recording, then sends the
 * choices back as a request object. onAttach must run before onCreateView, because onCreateView
 * uses the stored context for the list and adapter. onCreateView reads the arguments, builds the
 * list of DVRSettingsBean rows, and attaches the list to an adapter that calls back into this
 * fragment. Tapping a row passes the current list to an MrdvrCommonFragment dialog and closes this
 * one. On confirm, the rows are folded into a series request or a single-recording request, which
 * goes out as a fragment result or over the series manager bus.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntityWrapper;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.mrdvr.adapter.DvrSettingsMainAdapter;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.recordings.presentation.SeriesManagerFragment;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

/**
 * Dialog fragment for editing the DVR settings of a recording or series.
 */

@Keep
public class DvrEditActionFragment extends BaseDialogFragment implements DvrSettingsMainAdapter.DVRSettingsListener{
    /**
     * Bound by ButterKnife.bind in onCreateView; these views are usable only between that call and
     * the binding's unbind.
     */
    @BindView(R.id.dvr_settings_main)
    @Keep
    RecyclerView dvrSettingsList;
    @BindView(R.id.recording_item_title)
    @Keep
    TextView tvTitle;
    @BindView(R.id.recording_item_episode_title)
    @Keep
    TextView tvEpisodeTitle;
    @BindView(R.id.recording_time_item)
    @Keep
    TextView tvTime;
    @BindView(R.id.recording_item_episode_no)
    @Keep
    TextView episodeSeasonNo;
    @BindView(R.id.dvr_settings_header_layout)
    @Keep
    FrameLayout headerLayout;
    @BindView(R.id.dvr_settings_record)
    @Keep
    TextView recordText;

    @Keep
    private DvrSettingsMainAdapter mDvrSettingsMainAdapter;
    @Keep
    private Context mContext;
    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private LinearLayoutManager dvrSettingsLayoutManager;
    /**
     * Rows shown and edited in the dialog, kept as a raw ArrayList whose elements are cast to
     * DVRSettingsBean. The initial empty list is replaced in onCreateView, and this same instance
     * is handed to the next dialog in loadDvrSubSettings.
     */
    @Keep
    private ArrayList mDvrEditModifiedList = new ArrayList<>();
    /**
     * Rows built from moreInfoBean; used only when no list arrives under the "dvr_pojo_list"
     * argument.
     */
    @Keep
    private ArrayList mDefaultEditList;
    @Keep
    private LinearMoreInfoBean moreInfoBean;
    /**
     * True when the bean reports a series id, but forced to false for DVR_RECORD module types; it
     * shapes the default rows and the series flag on the recording wrapper.
     */
    @Keep
    private boolean isSeries;
    @Keep
    private boolean isSeriesFromEditButton;
    @Keep
    private String dvrAction;
    @Keep
    private View viewGroup;
    /**
     * Set from the "dvr series manager" argument and false when that key is absent. When true, the
     * header is trimmed and confirm always builds a series request sent over the series manager
     * bus.
     */
    @Keep
    private boolean isDvrSeriesManager;

    @Keep
    public DvrEditActionFragment() {

    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewGroup = inflater.inflate(R.layout.mrdvr_settings_main_page, container, false);
        viewGroup.setTag(DvrEditActionFragment.class.getSimpleName());
        LCrashlyticsManager.logScreen("DVR Edit Action Fragment");
        ButterKnife.bind(this, viewGroup);
        // The confirm button reads as save here, since this dialog edits existing settings.
        recordText.setText(getString(R.string.dvr_edit_save));

        if (getArguments() != null) {
            // The bundle needs the bean's class loader so the LinearMoreInfoBean parcelable can be
            // rebuilt from it.
            getArguments().setClassLoader(LinearMoreInfoBean.class.getClassLoader());
            moreInfoBean = getArguments().getParcelable("fullinfoBean");
            isSeriesFromEditButton = getArguments().getBoolean("edit series");
            dvrAction = getArguments().getString("dvr action");
            isDvrSeriesManager = getArguments().containsKey("dvr series manager") && getArguments().getBoolean("dvr series manager");
        }

        if (moreInfoBean != null) {
            isSeries = moreInfoBean.isSeriesForVOD(moreInfoBean.getSeriesId());
            //an existing recording is never treated as a series
            if (moreInfoBean.getModuleType() != null && moreInfoBean.getModuleType().equalsIgnoreCase("DVR_RECORD")) {
                isSeries = false;
            }
        }

        mDefaultEditList = DVRSettingsBean.populateEditDVRSettingsItemsList(moreInfoBean, isSeries, isSeriesFromEditButton, isDvrSeriesManager);
        if(getArguments()!=null){
            // A list passed back under "dvr_pojo_list", as loadDvrSubSettings sends it, wins over
            // the defaults, so edits survive the trip through the sub-settings dialog. Either list
            // is then checked against the bean by verifyEditDVRSettingsItemsList.
            mDvrEditModifiedList = getArguments().getParcelableArrayList("dvr_pojo_list") == null ? mDefaultEditList : getArguments().getParcelableArrayList("dvr_pojo_list");
        }else mDvrEditModifiedList = mDefaultEditList;
        mDvrEditModifiedList = DVRSettingsBean.verifyEditDVRSettingsItemsList(mDvrEditModifiedList,moreInfoBean,isDvrSeriesManager);

        initializeRecyclerView();

        // getRecordOptionSelected reads mDvrEditModifiedList, so this must run after the list has
        // been settled above.
        mDvrSettingsMainAdapter = new DvrSettingsMainAdapter(mContext, mDvrEditModifiedList, moreInfoBean,
                this, moreInfoBean.isCurrentProgram(), getRecordOptionSelected(),
                "dvr edit" , moreInfoBean.getModuleType(), moreInfoBean.getState());

        dvrSettingsList.setAdapter(mDvrSettingsMainAdapter);

        // Posting defers the height check until after layout; before the first layout pass
        // getHeight returns 0 and the clamp would never apply.
        dvrSettingsList.post(new Runnable() {
            @Override
            @Keep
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
        // Caps the dialog at three quarters of the device height. For example, with DEVICE_HEIGHT
        // 2000 the cap is 1500, so a 1700-pixel view is set to 1500 and a 1200-pixel view is left
        // as is.
        final int maxHeight = (int) (Utils.DEVICE_HEIGHT * 0.75);
        if (viewGroup.getHeight() > maxHeight){
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            params.height = maxHeight;
            viewGroup.setLayoutParams(params);
            viewGroup.requestLayout();
        }
    }

    @Keep
    private String getRecordOptionSelected() {
        for (int i = 0; i < mDvrEditModifiedList.size(); i++) {
            //we also have edit in case we are coming from series manager
            if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.RECORD)
                    || ((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.EDIT)) {
                return (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            }
        }
        return DVRSettingsBean.RECORD_VALUE;
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        if(moreInfoBean!=null) {
            // The series manager view shows only the title and hides the time and the episode
            // number.
            if(isDvrSeriesManager){
                tvTitle.setText(moreInfoBean.getTitle());
                tvTime.setVisibility(View.GONE);
                episodeSeasonNo.setVisibility(View.GONE);
                //here we should remove any height limitation
                FrameLayout frameLayout = viewGroup.findViewById(R.id.dvr_settings_header_layout);
                ViewGroup.LayoutParams frameLayoutParams = frameLayout.getLayoutParams();
                frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayout.setLayoutParams(frameLayoutParams);
            }else{
                tvTime.setVisibility(View.VISIBLE);
                tvTitle.setText(moreInfoBean.getTitle());
                tvTime.setText(moreInfoBean.getProgramTimeDate());
                // Episode views are made visible only when their values exist. Otherwise they keep
                // the visibility they had, except that all episode views are hidden when there is
                // no episode info.
                if (moreInfoBean.getEpisodeInfo() != null) {
                    if ((moreInfoBean.getEpisodeInfo().getSeasonEpisodeNumber()) != null) {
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
    }

    @Keep
    private void initializeRecyclerView() {
        dvrSettingsLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        dvrSettingsList.setLayoutManager(dvrSettingsLayoutManager);
        dvrSettingsList.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL));
        dvrSettingsList.setLayoutManager(dvrSettingsLayoutManager);
    }

    @Keep
    @Override
    public void loadDvrSubSettings(String header) {
        LCrashlyticsManager.logEvent("DVR Edit Action Fragment", "Method: Loading Dvr Sub Settings");
        MrdvrCommonFragment mrdvrCommonFragment = new MrdvrCommonFragment();
        mrdvrCommonFragment.setCancelable(false);
        mrdvrCommonFragment.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        Bundle arguments = new Bundle();
        arguments.putString("dvr_header", header);
        arguments.putParcelableArrayList("dvr_pojo_list", mDvrEditModifiedList);
        arguments.putParcelable("fullinfoBean", moreInfoBean);
        arguments.putString("dvr action", "dvr edit");
        arguments.putBoolean("dvr series manager",isDvrSeriesManager);
        mrdvrCommonFragment.setArguments(arguments);
        mrdvrCommonFragment.show(mActivity.getSupportFragmentManager(), BaseDialogFragment.TAG);
        dismiss();
    }

    @Keep
    @OnClick(R.id.ripple_dvr_settings_cancel)
    public void onCancel() {
       dismiss();
    }

    @Keep
    @OnClick(R.id.ripple_dvr_settings_record)
    public void onConfirm() {
        LCrashlyticsManager.logAction("DVR Edit Action Fragment", "DVR settings record confirm button clicked");

        // Each default is kept when no row with the matching header is found, so missing rows
        // still give parseable numbers below.
        boolean isSeriesRecording = false;
        String keepValue = "98";
        String seriesOption = "N";
        String startValue = "0";
        String stopValue = "0";
        String numEpisodes = "0";

        for (int i = 0; i < mDvrEditModifiedList.size(); i++) {
            // The EDIT header is compared with exact case, while the other headers ignore case. A
            // RECORD_SERIES option under EDIT turns the request into a series request.
            if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equals((DVRSettingsBean.EDIT))) {
                if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue().equalsIgnoreCase(DVRSettingsBean.RECORD_SERIES)) {
                    isSeriesRecording = true;
                }
            } else if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getKeepEpisodeHeader())) {
                // The keep-episode and keep-series headers both feed keepValue, so if both rows
                // are present, the later one in the list wins.
                keepValue = (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            } else if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getKeepSeriesHeader())) {
                keepValue = (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            } else if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getStartHeader())) {
                startValue = (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            } else if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getStopHeader())) {
                stopValue = (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            } else if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getSaveLatestHeader())) {
                numEpisodes = (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            } else if (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.getSeriesOptionsHeader())) {
                seriesOption = (((DVRSettingsBean) mDvrEditModifiedList.get(i)).getOptionValue());
            }
        }

        //send request
        if(isDvrSeriesManager){
            // From the series manager, a series request is built whatever the EDIT row says.
            isSeriesRecording = isDvrSeriesManager;
        }
        if (isSeriesRecording) {
            CreateSeriesRequestEntity createSeriesRequestEntity = new CreateSeriesRequestEntity();

            if(moreInfoBean.getCallsign()!=null){
                createSeriesRequestEntity.setCallsign(moreInfoBean.getCallsign());
            }
            // The bean's start time is formatted with the compact yyyyMMdd'T'HHmmss'Z' pattern for
            // the request's GMT start field.
            createSeriesRequestEntity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(moreInfoBean.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
            // A tribune id of 0 means no station, so the station id is left unset in that case.
            if (moreInfoBean.getTribuneId() != 0) {
                createSeriesRequestEntity.setStationId(String.valueOf(moreInfoBean.getTribuneId()));
            }
            createSeriesRequestEntity.setLineupId(LaBoxConstants.LINE_UP_ID);
            // Integer.parseInt throws NumberFormatException if an option value is not a decimal
            // integer.
            createSeriesRequestEntity.setSeriesKeep(Integer.parseInt(keepValue));
            createSeriesRequestEntity.setSeriesStart(Integer.parseInt(startValue));
            createSeriesRequestEntity.setSeriesStop(Integer.parseInt(stopValue));
            createSeriesRequestEntity.setSeriesNumEpisodes(Integer.parseInt(numEpisodes));
            createSeriesRequestEntity.setSeriesType(seriesOption);

            if(isDvrSeriesManager){
                // Series manager edits go straight to SeriesManagerFragment over its bus.
                // Otherwise the parent fragment manager delivers the entity to a listener
                // registered for "request_series_entity".
                SeriesManagerFragment._rxBusEditButton.send(createSeriesRequestEntity);
            }else{
                Bundle bundle = new Bundle();
                bundle.putParcelable("record_series_entity", createSeriesRequestEntity);
                getParentFragmentManager().setFragmentResult("request_series_entity", bundle);
            }

        } else {
            CreateRecordingRequestEntity createRecordingRequestEntity = new CreateRecordingRequestEntity();

            if(moreInfoBean.getCallsign()!=null){
                createRecordingRequestEntity.setCallsign(moreInfoBean.getCallsign());
            }
            createRecordingRequestEntity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(moreInfoBean.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
            if (moreInfoBean.getTribuneId() != 0) {
                createRecordingRequestEntity.setStationId(String.valueOf(moreInfoBean.getTribuneId()));
            }
            createRecordingRequestEntity.setLineupId(LaBoxConstants.LINE_UP_ID);
            createRecordingRequestEntity.setBlock(false);
            createRecordingRequestEntity.setEpisodeKeep(Integer.parseInt(keepValue));
            // For an existing recording (DVR_RECORD), the start offset is sent as null. The stop
            // offset is sent as null only when that recording is also in the completed state.
            if (moreInfoBean.getModuleType().equalsIgnoreCase("DVR_RECORD")) {
                createRecordingRequestEntity.setEpisodeStart(null);
            } else {
                createRecordingRequestEntity.setEpisodeStart(Integer.parseInt(startValue));
            }
            if (moreInfoBean.getModuleType().equalsIgnoreCase("DVR_RECORD")
                    && moreInfoBean.getState()!=null
                    && moreInfoBean.getState().equalsIgnoreCase(LaBoxConstants.DVR_STATE_COMPLETED)) {
                createRecordingRequestEntity.setEpisodeStop(null);
            } else {
                createRecordingRequestEntity.setEpisodeStop(Integer.parseInt(stopValue));
            }

            CreateRecordingRequestEntityWrapper requestWrapper=new CreateRecordingRequestEntityWrapper();
            requestWrapper.setCreateRecordingRequestEntity(createRecordingRequestEntity);
            // The wrapper carries whether the program was treated as a series, apart from the
            // request itself.
            if (isSeries) {
                requestWrapper.setOmnitureTagIsSeries(true);
            } else {
                requestWrapper.setOmnitureTagIsSeries(false);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("record_series_entity", requestWrapper);
            // Uses the same bundle key as the series path but a different result key, so listeners
            // tell the two request kinds apart by "request_record_entity".
            getParentFragmentManager().setFragmentResult("request_record_entity", bundle);
        }

        // Dismisses only after the result is posted, on both paths.
        dismiss();
    }
}
