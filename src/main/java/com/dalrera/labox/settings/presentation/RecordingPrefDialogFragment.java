/*
 * Shows a dialog listing the recording preference rows of one preference group and swaps places
 * with RecordingPrefSubsettingFragment while the user edits them. onCreateView inflates and binds
 * the layout, sets up the list, creates a SettingsPresenter, and reads the group name from the
 * arguments. It then builds the adapter from either the row list carried in the arguments or a
 * default list for that group, and after layout caps the dialog height. Tapping a row opens the
 * sub-setting dialog with the current list and dismisses this one. Confirm sends the list to the
 * presenter. onAttach must run first, because mContext and mActivity come from it.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.dalrera.labox.settings.presentation.adapter.RecordingPrefDialogAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class RecordingPrefDialogFragment extends BaseDialogFragment implements SettingsContract.View, RecordingPrefDialogAdapter.RecordingPrefOnItemSelectListener {

    @BindView(R.id.record_pref_settings_item_title) @Keep CustomTextView listTitle;
    @BindView(R.id.record_pref_settings_confirm) @Keep CustomTextView confirmBtn;
    @BindView(R.id.record_pref_settings_main) @Keep RecyclerView recordingPreferencesList;
    @Keep private LinearLayoutManager recPrefDialogSettingsLayoutManager;
    @Keep private Context mContext;
    @Keep private RecordingPrefDialogAdapter mRecPrefDialogAdapter;
    /**
     * Default rows for the group. initializeDialogView replaces this and uses it only when the
     * arguments carry no row list.
     */
    @Keep private ArrayList defaultPreferenceDialogList  = new ArrayList();
    @Keep private String recPrefValue;
    @Keep private AppCompatActivity mActivity;
    @Keep private SettingsContract.Presenter settingsPresenter;
    @Keep private final String ANALYTIC_SCREEN_TAG = "RecordingPrefDialog Fragment";
    @Keep private View viewGroup;
    /**
     * The rows actually shown. This is the list handed to the sub-setting dialog, read back when
     * that dialog reopens this one, and sent to the presenter on confirm.
     */
    @Keep private ArrayList mRecPrefSettingsModifiedList;


    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Logs the screen name for crash reports.
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);

        viewGroup = inflater.inflate(R.layout.settings_recordingpref_dialog_fragment, container, false);
        // Tags the root view with the class's simple name.
        viewGroup.setTag(RecordingPrefDialogFragment.class.getSimpleName());

        // Binding must happen before initializeRecyclerView and initializeDialogView, which both
        // use the bound views.
        ButterKnife.bind(this, viewGroup);

        initializeRecyclerView();
        // Uses the context stored in onAttach. setPresenter is not involved.
        settingsPresenter = new SettingsPresenter(this, mContext);

        // The group name must be read before initializeDialogView, which uses it for the title,
        // the default rows and the adapter.
        if (getArguments() != null) {
            recPrefValue = getArguments().getString("SETTINGS_RECORDING_PREFERENCE");
        }

        initializeDialogView();

        // Posting defers the height check until after the first layout pass. Before that,
        // getHeight reports 0 and the cap would never apply.
        recordingPreferencesList.post(new Runnable() {
            @Override
            public void run() {
                optimizeDialogHeight();
            }
        });

        return viewGroup;
    }

    /** method initializes the custom dialog */
    @Keep
    private void initializeDialogView() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: initializeDialogView");

        // A null or empty group name leaves the title as the layout defines it.
        if(!TextUtils.isEmpty(recPrefValue)){
            listTitle.setText(recPrefValue.toString());
        }
        defaultPreferenceDialogList = RecordingPreferencesSettingsBean.populateEpisodeSeriesValueList(recPrefValue);
        if (getArguments() != null) {
            // On first open the arguments usually lack "rec_pref_pojo_list", so the default rows
            // are used. When the sub-setting dialog reopens this one, it passes the edited list,
            // which then takes precedence.
            mRecPrefSettingsModifiedList = this.getArguments().getParcelableArrayList("rec_pref_pojo_list") == null ?
                    defaultPreferenceDialogList : this.getArguments().getParcelableArrayList("rec_pref_pojo_list");
        }else{
            mRecPrefSettingsModifiedList = defaultPreferenceDialogList;
        }
        mRecPrefDialogAdapter = new RecordingPrefDialogAdapter(mContext, recPrefValue,this,mRecPrefSettingsModifiedList);
        recordingPreferencesList.setAdapter(mRecPrefDialogAdapter);
    }

    /** method calculates the maximum height for the dialog*/
    @Keep
    private void optimizeDialogHeight() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: optimizeDialogHeight");

        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();

        // The cap is 75% of the stored device height. For example, 1920 gives 1440, so a
        // 1600-pixel dialog is cut to 1440 while a 1200-pixel one is left alone.
        int calculatedHeight = (int) (Utils.DEVICE_HEIGHT * 0.75);

        if (viewGroup.getHeight() > calculatedHeight) {
            layoutParams.height = calculatedHeight;

            viewGroup.setLayoutParams(layoutParams);
            viewGroup.requestLayout();
        }
    }

    /** method initializes recycler view*/
    @Keep
    private void initializeRecyclerView() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: initializeRecyclerView");

        // A vertical, non-reversed list with divider lines between rows.
        recPrefDialogSettingsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recordingPreferencesList.setLayoutManager(recPrefDialogSettingsLayoutManager);
        recordingPreferencesList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        recordingPreferencesList.setLayoutManager(recPrefDialogSettingsLayoutManager);
    }

    /** method call for Cancel */
    @OnClick(R.id.ripple_record_pref_settings_cancel)
    @Keep
    public void onCancel() { this.dismiss();
    }

    /**
     * method call for Confirm */
    @OnClick(R.id.ripple_record_pref_settings_confirm)
    @Keep
    public void onConfirm() {
        // Dismisses first, then tracks and saves. The work below uses only fields, not the views.
        this.dismiss();
        SettingResponseEntity recPrefOptionEntity = new SettingResponseEntity();
        // The group name is compared case-insensitively. Only the series and episode groups send
        // an analytics action, and other names skip tracking.
        if(recPrefValue != null && recPrefValue.equalsIgnoreCase("Series Preferences"))
            OmnitureData.trackActionWithContextData("managesetting","managesetting", "series_preferences_set", OmnitureData.getChannelGlobalContextData());
        else if(recPrefValue != null && recPrefValue.equalsIgnoreCase("Episode Preferences"))
            OmnitureData.trackActionWithContextData("managesetting","managesetting", "episodes_preferences_set", OmnitureData.getChannelGlobalContextData());

        // A null or empty row list skips saving. Otherwise the entity is filled from the rows and
        // group name and handed to the presenter.
        if(mRecPrefSettingsModifiedList!=null&& mRecPrefSettingsModifiedList.size()>0){
            recPrefOptionEntity.updateRecPrefOptionValues(mRecPrefSettingsModifiedList,recPrefValue);
            settingsPresenter.updateRecPrefSettings(recPrefOptionEntity);
        }
    }

    /**
     * From this method  fires recordingpreference dialog selection event to
     * RecordingPrefSubsettingFragment
     * @param selectedHeader selectedValue which fires next subsetting fragment
     * @param title unused
     */
    @Keep
    @Override
    public void loadRecordPrefSubSettings(String selectedHeader, String title) {
        // Called by the adapter when a row is selected.
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: loadRecordPrefSubSettings");

        RecordingPrefSubsettingFragment recPrefSubSettingsFragment = new RecordingPrefSubsettingFragment();
        // The sub-setting dialog is not cancelable, so the user leaves it through its Cancel or
        // Confirm buttons. Both of those reopen this dialog.
        recPrefSubSettingsFragment.setCancelable(false);
        recPrefSubSettingsFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);

        Bundle args = new Bundle();
        args.putString("RECORDING_PREF_EXTRA_HEADER", selectedHeader);
        args.putString("SETTINGS_RECORDING_PREFERENCE", recPrefValue);
        // Passes the current, possibly already edited, rows so earlier choices survive the round
        // trip.
        args.putParcelableArrayList("rec_pref_pojo_list", mRecPrefSettingsModifiedList);
        recPrefSubSettingsFragment.setArguments(args);

        // Shown through the host activity's fragment manager. This dialog is dismissed right
        // after, so only one of the two is on screen.
        recPrefSubSettingsFragment.show(mActivity.getSupportFragmentManager(),  BaseDialogFragment.TAG);
        this.dismiss();
    }


    /**
     * method binds the context
     */
    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.mActivity = (AppCompatActivity) context;
    }

    /**
     * Nothing to do here. The rows are refreshed through the adapter and the arguments instead.
     */
    @Keep
    @Override
    public void setPreference() {

    }

    /**
     * The presenter passed in is ignored, because onCreateView creates its own.
     */
    @Keep
    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
    }
}
