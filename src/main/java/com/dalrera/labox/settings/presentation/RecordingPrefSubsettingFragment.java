/*
 * Shows the choices for one recording preference row, lets the user pick one, and returns to
 * RecordingPrefDialogFragment. onCreateView reads the row header, the group name and the shared
 * row list from the arguments, picks the display title, and builds the adapter. The adapter gets
 * the options from populateBean and the current choice from getSelectedOption, and the dialog
 * height is capped once it has been laid out. Cancel and Confirm both end in callMainFragment,
 * which shows a new main dialog with the list and group name and dismisses this one. Confirm first
 * copies the adapter's selection into the matching rows. onAttach must run before onCreateView,
 * because mContext and mActivity come from it.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.settings.model.RecordPrefSubSettingsCommonBean;
import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.dalrera.labox.settings.presentation.adapter.RecordPrefSubSettingsAdapter;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class RecordingPrefSubsettingFragment extends BaseDialogFragment implements RecordPrefSubSettingsAdapter.RecordingPrefSubSettingListener {
    @BindView(R.id.record_pref_settings_item_title) @Keep TextView commonTitle;
    @BindView(R.id.record_pref_settings_confirm) @Keep CustomTextView confirmBtn;
    @BindView(R.id.record_pref_settings_main) @Keep RecyclerView subSettingsList;
    @Keep private LinearLayoutManager subSettingsCommonLayoutManager;
    @Keep private Context mContext;
    @Keep private RecordPrefSubSettingsAdapter mSubSettingsCommonAdapter;
    @Keep private AppCompatActivity mActivity;
    @Keep private View viewGroup;
    /**
     * The rows passed in by the main dialog. getSelectedOption and onConfirm iterate this list, so
     * the arguments must carry it.
     */
    @Keep private ArrayList mRecPrefSettingsList;
    /**
     * Group name of the main dialog, such as "Episode Preferences". It is passed back unchanged so
     * the main dialog keeps its title and defaults.
     */
    @Keep private String preDialogHeader;
    /**
     * Header of the row being edited. It selects the title, the option set and the rows to update.
     */
    @Keep private String commonHeader;
    @Keep private RecordingPrefDialogFragment dialogFragment;
    @Keep private final String ANALYTIC_SCREEN_TAG = "RecordingPrefSubSetting Fragment";
    @Keep private Bundle bundleArgs;


    @Nullable
    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);

        this.viewGroup = inflater.inflate(R.layout.settings_recordingpref_dialog_fragment, container, false);
        viewGroup.setTag("fragmentRecord");

        ButterKnife.bind(this, viewGroup);

        // Missing arguments become an empty Bundle, so the reads below return null rather than
        // failing on the Bundle itself.
        bundleArgs = getArguments()==null ? new Bundle() : getArguments();
        commonHeader = bundleArgs.getString("RECORDING_PREF_EXTRA_HEADER");
        preDialogHeader = bundleArgs.getString("SETTINGS_RECORDING_PREFERENCE");
        mRecPrefSettingsList = bundleArgs.getParcelableArrayList("rec_pref_pojo_list");


        // The two keep headers (exact match) both show the keep title. "Start" and "Stop" (any
        // case) map to their own titles. Any other header is shown as given. The header must be
        // non-null, since equals is called on it.
        if(commonHeader.equals(RecordingPreferencesSettingsBean.getKeepEpisodeHeader()) || commonHeader.equals(RecordingPreferencesSettingsBean.getKeepSeriesHeader())){
            commonTitle.setText(DVRSettingsBean.HEADER_KEEP);
        } else if(commonHeader.equalsIgnoreCase("Start")){
            commonTitle.setText(DVRSettingsBean.HEADER_START);
        }else if(commonHeader.equalsIgnoreCase("Stop")){
            commonTitle.setText(DVRSettingsBean.HEADER_STOP);
        }else{
            commonTitle.setText(commonHeader);
        }


        initializeRecyclerView();
        // The layout manager is set before the adapter is attached. The adapter receives the
        // option set, the current choice string, this class as listener, and the header.
        mSubSettingsCommonAdapter = new RecordPrefSubSettingsAdapter(mContext, populateBean(),getSelectedOption(), this, commonHeader);
        subSettingsList.setAdapter(mSubSettingsCommonAdapter);

        // Deferred until after the first layout so viewGroup.getHeight returns the measured height
        // instead of 0.
        subSettingsList.post(new Runnable() {
            @Override
            public void run() {
                optimizeDialogHeight();            }
        });

        return this.viewGroup;
    }

    /** method initializes recycler view*/
    @Keep
    private void initializeRecyclerView() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: initializeRecyclerView");

        subSettingsCommonLayoutManager = new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false);
        subSettingsList.setLayoutManager( subSettingsCommonLayoutManager);
        subSettingsList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        subSettingsList.setLayoutManager( subSettingsCommonLayoutManager);
    }

    /** method calculates the maximum height for sub item fragment dialog*/
    @Keep
    private void optimizeDialogHeight() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: optimizeDialogHeight");

        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();

        // The cap is 75% of the width in landscape and 75% of the height otherwise. For example, a
        // portrait device height of 2000 gives a 1500 limit.
        int maxDialogHeight = (int) (((mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Utils.DEVICE_WIDTH : Utils.DEVICE_HEIGHT) * 0.75);
        int dialogHeight = viewGroup.getHeight();
        // On tablets the series options dialog is first grown by a dimension resource. The local
        // dialogHeight tracks the new value because getHeight does not change until the next
        // layout. For example, 900 plus 400 gives 1300, which stays under a 1500 cap.
        if (Utils.isTablet(mContext) && !TextUtils.isEmpty(commonHeader)
                && commonHeader.equalsIgnoreCase(DVRSettingsBean.HEADER_SERIES_OPIONS)) {
            int expandedHeight = viewGroup.getHeight() + (int) (mContext.getResources().getDimension(R.dimen.series_options_popup_height));
            layoutParams.height = expandedHeight;
            dialogHeight = expandedHeight;
            viewGroup.setLayoutParams(layoutParams);
            viewGroup.requestLayout();
        }
        // Applies to the grown or the original height. Taller dialogs are cut to the cap, so the
        // list scrolls inside it.
        if (dialogHeight > maxDialogHeight) {
            layoutParams.height = maxDialogHeight;

            viewGroup.setLayoutParams(layoutParams);
            viewGroup.requestLayout();

        }
    }

    /**
     * method populate common bean which have the common cell values like header and option values
     */
    @Keep
    private RecordPrefSubSettingsCommonBean populateBean() {
        // The keep headers match only together with their own group name, for example the
        // keep-episode header under "Episode Preferences". The other headers match on their own,
        // case-insensitively. With no match the bean stays without header or options. An
        // exception, for instance from a null name, is logged and the bean filled so far is
        // returned.
        RecordPrefSubSettingsCommonBean subSettingsCommonBean = new RecordPrefSubSettingsCommonBean();
        try {
            if(commonHeader.equalsIgnoreCase(RecordingPreferencesSettingsBean.getKeepEpisodeHeader()) && preDialogHeader.equalsIgnoreCase("Episode Preferences")){
                subSettingsCommonBean.setHeader(RecordingPreferencesSettingsBean.getKeepEpisodeHeader());
                subSettingsCommonBean.setOptionValues(RecordPrefSubSettingsCommonBean.getKeepEpisodeValues());
            }else if(commonHeader.equalsIgnoreCase(RecordingPreferencesSettingsBean.getKeepSeriesHeader()) && preDialogHeader.equalsIgnoreCase("Series Preferences")){
                subSettingsCommonBean.setHeader(RecordingPreferencesSettingsBean.getKeepSeriesHeader());
                subSettingsCommonBean.setOptionValues(RecordPrefSubSettingsCommonBean.getKeepSeriesValues());
            }else if(commonHeader.equalsIgnoreCase(RecordingPreferencesSettingsBean.getStartHeader())){
                subSettingsCommonBean.setHeader(commonHeader);
                subSettingsCommonBean.setOptionValues(RecordPrefSubSettingsCommonBean.getStartValues());
            } else if(commonHeader.equalsIgnoreCase(RecordingPreferencesSettingsBean.getStopHeader())){
                subSettingsCommonBean.setHeader(commonHeader);
                subSettingsCommonBean.setOptionValues(RecordPrefSubSettingsCommonBean.getStopValues());
            } else if(commonHeader.equalsIgnoreCase(RecordingPreferencesSettingsBean.getSaveLatestHeader())){
                subSettingsCommonBean.setHeader(commonHeader);
                subSettingsCommonBean.setOptionValues(RecordPrefSubSettingsCommonBean.getSaveLatestValues());
            } else if(commonHeader.equalsIgnoreCase(RecordingPreferencesSettingsBean.getSeriesOptionsHeader())){
                subSettingsCommonBean.setHeader(commonHeader);
                subSettingsCommonBean.setOptionValues(RecordPrefSubSettingsCommonBean.getSaveSeriesOptionsValues());
            }
        } catch (Exception exception) {
            LCrashlyticsManager.logException(exception);
            exception.printStackTrace();
        }

        return  subSettingsCommonBean;
    }


    /** method returns the selected string for the option values to generate checkbox*/
    @Keep
    private String getSelectedOption(){
        // Returns the option string of the first row whose header matches case-insensitively, or
        // an empty string when no row matches.
        RecordingPreferencesSettingsBean settingsBean;

        for(int i =0; i< mRecPrefSettingsList.size(); ++i){
            settingsBean = (RecordingPreferencesSettingsBean) mRecPrefSettingsList.get(i);
            if(settingsBean.getHeader().equalsIgnoreCase(commonHeader))
                return settingsBean.getOptionString();
        }

        return "";
    }


    /** method call for Cancel */
    @OnClick(R.id.ripple_record_pref_settings_cancel)
    @Keep
    public void onCancel() {
        callMainFragment();
    }

    /**
     * method call for Confirm
     */
    @OnClick(R.id.ripple_record_pref_settings_confirm)
    @Keep
    public void onConfirm() {
        RecordingPreferencesSettingsBean recordingPreferencesSettingsBean;

        // Unlike getSelectedOption, every matching row is updated, not only the first. Both the
        // value and its display string are taken from the adapter's current selection.
        for(int i=0; i<mRecPrefSettingsList.size(); ++i){
            recordingPreferencesSettingsBean = (RecordingPreferencesSettingsBean)mRecPrefSettingsList.get(i);
            if(recordingPreferencesSettingsBean.getHeader().equalsIgnoreCase(commonHeader)){
                recordingPreferencesSettingsBean.setOptionValue(mSubSettingsCommonAdapter.selectedValue().getOptionValue());
                recordingPreferencesSettingsBean.setOptionString(mSubSettingsCommonAdapter.selectedValue().getOptionString());
            }
        }

        callMainFragment();
    }

    /**
     * method initialize object for RecordingPrefDialogFragment and fires with predecessor values
     */
    @Keep
    private void callMainFragment(){
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: callMainFragment");

        // A fresh instance is created each time. Its arguments carry the edited list, so the main
        // dialog shows the new choice.
        dialogFragment = new RecordingPrefDialogFragment();
        // The reopened main dialog is not cancelable either, so the user leaves it through its own
        // buttons.
        dialogFragment.setCancelable(false);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        dialogFragment.setArguments(populateBundleValue());
        dialogFragment.show(mActivity.getSupportFragmentManager(),  BaseDialogFragment.TAG);
        // Dismissed after the main dialog is shown, so the two swap places without a gap.
        dismiss();
    }

    /**
     * method populate the bundle with pojo list and header of previous fragment.
     */
    @Keep
    private Bundle populateBundleValue(){
        Bundle bundle = new Bundle();
        // Stored under the key the main dialog reads first. That list then replaces the main
        // dialog's default rows.
        bundle.putSerializable("rec_pref_pojo_list", mRecPrefSettingsList);
        bundle.putString("SETTINGS_RECORDING_PREFERENCE", preDialogHeader);
        return bundle;
    }

    @Override
    @Keep
    public void refreshUI() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: refreshUI");

        // new Handler() uses the current thread's looper, so the adapter is refreshed after the
        // current callback finishes rather than in the middle of it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSubSettingsCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast requires the host to be an AppCompatActivity; callMainFragment uses it for its
        // fragment manager.
        this.mActivity = (AppCompatActivity) context;
    }
}
