/*
 * Shows a settings screen that lists recording-preference options. onAttach stores the host
 * context and activity. onCreateView then inflates the layout, binds the views, hides the title
 * and fills a vertical RecyclerView with option strings from a string array resource through
 * RecordingPreferenceAdapter. The fragment passes itself to the adapter as its item-select
 * listener, and loadRecordingPreferencesPopup opens a non-cancelable RecordingPrefDialogFragment
 * carrying the chosen preference string. onDestroyView drops the adapter and releases the view
 * bindings, while several SettingsContract.View callbacks are left empty.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.guide.channelguide.presentation.SimpleItemDecoration;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.RecordingPreferenceAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.Arrays;

@Keep
public class RecordingPreferencesFragment extends InnerSettingFragment implements SettingsContract.View, RecordingPreferenceAdapter.OnItemSelectListener {

    /**
     * Tag passed to the crash-logging helper for screen and event entries.
     */
    private final String ANALYTIC_SCREEN_TAG = "RecordingPreferences Fragment";
    @BindView(R.id.recording_pref_item_title)
    CustomTextView recordPrefTitle;
    @BindView(R.id.rec_pref_items)
    RecyclerView recPrefItems;
    private LinearLayoutManager mLayoutManger;
    private RecordingPreferenceAdapter recordingPrefAdapter;
    private Unbinder unbinder;
    /**
     * Both are set in onAttach, which the framework calls before onCreateView, so the layout
     * manager, item decoration and adapter can rely on them.
     */
    private Context mContext;
    private AppCompatActivity mActivity;

    public RecordingPreferencesFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.settings_recording_pref_layout, container, false);
        mLayoutManger = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Binding must happen before recPrefItems and recordPrefTitle are used on the following
        // lines, since they are null until then.
        unbinder = ButterKnife.bind(this, view);
        recPrefItems.setLayoutManager(mLayoutManger);
        // Row spacing comes from a dimension resource; getDimension returns pixels as a float,
        // which is truncated to int here.
        recPrefItems.addItemDecoration(new SimpleItemDecoration(mContext, LinearLayoutManager.VERTICAL,(int) getResources().getDimension(R.dimen.record_preferences_spacing)));
        recordPrefTitle.setVisibility(View.GONE);
        loadRecordingPrefAdapter();
        OmnitureData.trackScreen("recording_preferences", "settings");
        return view;
    }

    private void loadRecordingPrefAdapter() {
        // Each entry of the string array becomes one row, in resource order, and the adapter gets
        // a resizable ArrayList copy rather than the fixed-size list from Arrays.asList.
        ArrayList recordigPrefOptions = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.recording_preferences_options)));
        recordingPrefAdapter = new RecordingPreferenceAdapter(mContext, recordigPrefOptions, this);
        recPrefItems.setAdapter(recordingPrefAdapter);
    }


    @Override
    public String getDisplayName() {
        return "Recording Preferences";
    }

    @Override
    public String getName() {
        return "RecPref";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recordingPrefAdapter = null;
        // The null check and reset mean a repeated onDestroyView never calls unbind twice, which
        // would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkCallback(String network) {

    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {

    }

    @Override
    public void setPreference() {

    }

    @Override
    public void loadRecordingPreferencesPopup(String recordingPref) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: loadRecordingPreferencesPopup");
        RecordingPrefDialogFragment newFragment = new RecordingPrefDialogFragment();
        newFragment.setCancelable(false);
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        Bundle bundle = new Bundle();
        bundle.putString("SETTINGS_RECORDING_PREFERENCE", recordingPref);
        newFragment.setArguments(bundle);
        // Shown through the host activity's fragment manager rather than this fragment's child
        // manager, tagged with BaseDialogFragment.TAG.
        newFragment.show(mActivity.getSupportFragmentManager(), BaseDialogFragment.TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = (AppCompatActivity) mContext;
    }
}
