/*
 * Lets the user pick a program reminder preference from four stored values, "5", "15", "30" and
 * "60". onCreateView sets up the list and a SettingsPresenter and subscribes it. When the
 * presenter calls setPreference, the loader is hidden and the list is built with the stored value
 * preselected. Taps only change the selection locally and set isReminderSettingChanged. onPause
 * sends the chosen value to the presenter, and only when it changed. Positions 0 to 3 map to the
 * four values in the same order, both when reading the stored value and when writing it back.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.guide.channelguide.presentation.SimpleItemDecoration;
import com.dalrera.labox.recordings.presentation.adapter.ClickListener;
import com.dalrera.labox.recordings.presentation.adapter.RecyclerItemTouchListener;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.ProgramReminderAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.ArrayList;
import java.util.Arrays;

@Keep
public class ProgramReminderFragment extends InnerSettingFragment implements ProgramReminderAdapter.ReminderClickListener, SettingsContract.View{
    @BindView(R.id.reminder_preferences_item_header)
    @Keep
    CustomTextView reminderPrefHeader;

    @BindView(R.id.reminder_pref_items)
    @Keep
    RecyclerView reminderPrefItems;

    @BindView(R.id.reminder_pref_item_title)
    @Keep
    CustomTextView reminderPrefTitle;

    @BindView(R.id.program_reminder_loading)
    @Keep ProgressBar loadingIndicator;

    @Keep
    private Unbinder unbinder;

    @Keep
    private Context mContext;

    @Keep
    private LinearLayoutManager mLayoutManger;

    @Keep
    private CacheHelper mCacheHelper;
    @Keep
    private SettingsContract.Presenter settingsPresenter;

    /**
     * Option labels from R.array.reminder_filter_options. The same positions index this list and
     * the value mapping in getReminderSelectedValue.
     */
    @Keep
    ArrayList programItems;

    /**
     * Position of the selected option. It is 1 when the stored value matches none of the four.
     */
    @Keep
    private int checkReminderPosition;
    @Keep
    private ProgramReminderAdapter programReminderAdapter;

    @Keep
    private final String ANALYTIC_SCREEN_TAG = "ProgramReminder Fragment";
    /**
     * Set by a tap that changes the selection and cleared in onCreateView and onPause, so onPause
     * sends at most one update per change.
     */
    @Keep
    private boolean isReminderSettingChanged;

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @Keep
    public String getName() {
        return "REMINDERPREF";
    }

    @Override
    @Keep
    public String getDisplayName() {
        return "Program Reminders";
    }

    @Nullable
    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);

        View view = inflater.inflate(R.layout.fragment_program_reminders, container, false);
        mLayoutManger = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        unbinder = ButterKnife.bind(this, view);
        reminderPrefItems.setLayoutManager(mLayoutManger);
        // Spaces the rows by the record_preferences_spacing dimension.
        reminderPrefItems.addItemDecoration(new SimpleItemDecoration( mContext,
                LinearLayoutManager.VERTICAL, (int) getResources().getDimension(R.dimen.record_preferences_spacing)));
        reminderPrefTitle.setVisibility(View.GONE);
        mCacheHelper = new CacheHelper();
        loadingIndicator.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        loadingIndicator.setVisibility(View.VISIBLE);
        // Unsubscribes any presenter left from an earlier view of this fragment before a new one
        // takes its place.
        if (settingsPresenter != null) {
            settingsPresenter.unsubscribe();
        }
        new SettingsPresenter(this,  mContext);
        // settingsPresenter is assigned only by setPresenter, which rejects null; this call uses
        // the instance stored there.
        settingsPresenter.subscribe();

        isReminderSettingChanged = false;
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("program_reminders", "settings");
        return view;
    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in onCreateView.
        if (settingsPresenter != null) {
            settingsPresenter.unsubscribe();
        }
    }

    @Keep
    private void loadReminderAdapter() {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: loadReminderAdapter");
        reminderPrefHeader.setVisibility(View.VISIBLE);
        // A value outside the four known ones, e.g. "45", falls through to the default position 1.
        String currentRemiderValue = ReminderStub.getAlertPreferenceValue(mContext);
        if (currentRemiderValue.equalsIgnoreCase("5")){
            checkReminderPosition = 0;
        }
        else if (currentRemiderValue.equalsIgnoreCase("15")){
            checkReminderPosition = 1;
        }
        else if (currentRemiderValue.equalsIgnoreCase("30")){
            checkReminderPosition = 2;
        }
        else if (currentRemiderValue.equalsIgnoreCase("60")){
            checkReminderPosition = 3;
        }
        else
            checkReminderPosition = 1;// default
        programItems = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.reminder_filter_options)));
        // The adapter gets the labels, the preselected position and that position's label. For
        // example, a stored "30" gives position 2 and the label programItems.get(2).
        programReminderAdapter = new ProgramReminderAdapter(mContext, programItems,this, checkReminderPosition, (String)programItems.get(checkReminderPosition));
        reminderPrefItems.setAdapter(programReminderAdapter);
        reminderPrefItems.addOnItemTouchListener(new RecyclerItemTouchListener(mContext, reminderPrefItems, new ClickListener() {
            @Override
            @Keep
            public void onClick(View view, int position) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "reminder preference item clicked");
                // Tapping the row that is already selected changes nothing and does not mark the
                // setting as changed.
                if (position != programReminderAdapter.getSelectedPosition()){

                    programReminderAdapter.setSelectedPosition(position);
                    programReminderAdapter.setReminderSelectedValue((String)programItems.get(position));
                    checkReminderPosition = position;
                    isReminderSettingChanged = true;
                }
            }

            @Override
            @Keep
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    @Keep
    public void onPause() {
        super.onPause();
        // Nothing is sent unless a tap changed the selection since the view was created or since
        // the last pause.
        if (settingsPresenter!=null && isReminderSettingChanged){
            // Converts the adapter's selected position back to the stored value, e.g. position 3
            // gives "60".
            String reminderValue = getReminderSelectedValue(programReminderAdapter.getSelectedPosition());
            setOmnitureAction(reminderValue);
            // Cleared before the update, so a later pause with no new taps does not resend it.
            isReminderSettingChanged = false;
           settingsPresenter.updateProgramReminders(reminderValue);
        }
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Keep
    @Override
    public void onNetworkCallback(String data) {

    }

    @Override
    @Keep
    public void setPresenter(SettingsContract.Presenter settingsPresenter) {
        // Throws on a null presenter instead of storing it.
        this.settingsPresenter = $Gson$Preconditions.checkNotNull(settingsPresenter);
    }

    @Keep
    private void setOmnitureAction(String reminderValue) {

        // Unknown values record no action. This includes the empty string that
        // getReminderSelectedValue returns for an out-of-range position.
        if (reminderValue.equalsIgnoreCase("60")){
            OmnitureData.trackActionWithContextData("managesetting", "managesetting", "reminder_preference_1hr", "settings");
        }
        else if (reminderValue.equalsIgnoreCase("30")){
            OmnitureData.trackActionWithContextData("managesetting", "managesetting", "reminder_preference_30min", "settings");
        }
        else if (reminderValue.equalsIgnoreCase("15")){
            OmnitureData.trackActionWithContextData("managesetting", "managesetting", "reminder_preference_15min", "settings");
        }
        else if (reminderValue.equalsIgnoreCase("5")){
            OmnitureData.trackActionWithContextData("managesetting", "managesetting", "reminder_preference_5min", "settings");
        }
    }

    @Override
    @Keep
    public void setPreference() {

        // Presenter callback. The loader shown in onCreateView stays visible until this runs.
        loadingIndicator.setVisibility(View.GONE);
        loadReminderAdapter();
    }

    @Keep
    public String getReminderSelectedValue(int position) {
        // Inverse of the mapping in loadReminderAdapter. Any other position yields an empty
        // string.
        if (position == 0) {
           return "5";
        } else if (position == 1) {
            return "15";
        } else if (position == 2){
            return "30";
        } else if (position == 3){
            return "60";
        }
        return "";
    }

}
