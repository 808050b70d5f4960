/*
 * Shows a cellular streaming on/off switch backed by a secure preference in which "1" means on and
 * "0" means off. onCreateView binds the views, seeds the preference with "1" when it has no value,
 * and asks the presenter to load user settings. onResume calls setPreference to show the stored
 * state and attach the change listener. A toggle writes the new value plus a
 * "User_Cellular_Preference" flag and updates the label and accessibility text. When turning off
 * while the host reports full info in picture-in-picture, it also broadcasts a check request.
 * onStop reports a changed value to analytics once.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

public class CellularStreamingFragment extends InnerSettingFragment implements
        SettingsContract.View {
    private final String ANALYTIC_SCREEN_TAG = "Cellular Streaming Fragment";
    private Context mContext;
    private AppCompatActivity mActivity;
    private SettingsContract.Presenter settingsPresenter;
    /**
     * Set by the switch listener and cleared in onStop, so one analytics event is sent per stop
     * after the user toggles.
     */
    private boolean cellularStreamingChanged;

    @BindView(R.id.cellular_switch)
    ToggleButton mCellularSwitch;
    @BindView(R.id.cellular_switch_text)
    TextView mCellularSwitchText;
    @BindView(R.id.cellular_description)
    TextView cellularDescription;
    @BindView(R.id.cellular_streaming_frame_content)
    LinearLayout cellularLayout;
    private SecurePreference preference;

    /**
     * The title is stored in the arguments bundle so getDisplayName can return it, and only
     * instances built here carry it.
     */
    public static CellularStreamingFragment newInstance(String title) {
        CellularStreamingFragment cellularStreamingFragment = new CellularStreamingFragment();
        Bundle args = new Bundle();
        args.putString("cellular_streaming_title", title);
        cellularStreamingFragment.setArguments(args);
        return cellularStreamingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.cellular_streaming_fragment, container,
                false);

        ButterKnife.bind(this, view);
        preference = new SecurePreference(mContext,
                "CELLULARSTREAMINGPREFERENCE");
        //Set Cellular Streaming to true by default
        if(!preference.containsKey("Cellular_Streaming")) {
            preference.put("Cellular_Streaming","1");
        }
        // The new presenter is not stored here. settingsPresenter must already be set through
        // setPresenter before the next line calls it, or that call throws NullPointerException.
        new SettingsPresenter(this, mContext);
        settingsPresenter.getUserSettings();
        String message = MessageStub.getMessage(mContext.getApplicationContext(), "settings_cellstream_display");
        cellularDescription.setText(message);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("cellular_streaming", "settings");
    }

    @Override
    public void onResume() {
        super.onResume();
        setPreference();
    }


    @Override
    public String getDisplayName() {
        // Requires the arguments set by newInstance, because without them getArguments returns
        // null.
        return getArguments().getString("cellular_streaming_title");
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        settingsPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPreference() {
        Boolean isCellularStreamingON = isCellularSettingOn("Cellular_Streaming");
        // The content description and the label both follow the stored state, so screen readers
        // and the visible text agree.
        mCellularSwitch.setChecked(isCellularStreamingON);
        if (isCellularStreamingON)
            mCellularSwitch.setContentDescription(getResources().getString(R.string.cellular_on));
        else
            mCellularSwitch.setContentDescription(getResources().getString(R.string.cellular_off));
        if (isCellularStreamingON)
            mCellularSwitchText.setText("ON");
        else
            mCellularSwitchText.setText("OFF");
        mCellularSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG,"Cellular Streaming switch changed");
                cellularStreamingChanged = true;
                if (isChecked) {
                    // "1" or "0" is the value isCellularSettingOn and onStop read.
                    // "User_Cellular_Preference" is written only here, on each user toggle, as
                    // "true" or "false".
                    preference.put("Cellular_Streaming", "1");
                    preference.put("User_Cellular_Preference", "true");
                    mCellularSwitchText.setText("ON");
                    mCellularSwitch.setContentDescription(getResources().getString(R.string.cellular_on));

                } else {
                    preference.put("Cellular_Streaming", "0");
                    preference.put("User_Cellular_Preference", "false");
                    mCellularSwitchText.setText("OFF");
                    mCellularSwitch.setContentDescription(getResources().getString(R.string.cellular_off));
                    // Requires the host to be a BaseActivity. The broadcast goes out only when
                    // switching off while the host reports full info in picture-in-picture, never
                    // when switching on.
                    if (((BaseActivity) mActivity).isFullInfoInPIP()) {
                    Intent cellularStreamingIntent = new Intent("check_cellular_streaming_in_pip");
                    mActivity.sendBroadcast(cellularStreamingIntent);
                    }
                }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        if (cellularStreamingChanged) {
            cellularStreamingChanged = false;
            // Compares against "1" only, so any other stored value is reported as off.
            if (preference.getString("Cellular_Streaming").equals("1")) {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "cell_streaming_on", "settings");
            } else {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "cell_streaming_off", "settings");
            }
        }
    }


    /**
     * Only a non-empty value that parses to 1 counts as on. For example, "1" gives true, while
     * "0", "2" or an empty value give false.
     */
    private boolean isCellularSettingOn(String key) {
        String val = preference.getString(key);
        if (!TextUtils.isEmpty(val) && Utils.parseInteger(val) == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException. The same
        // object is later cast to BaseActivity.
        this.mActivity = (AppCompatActivity) context;
    }

    @Override
    public String getName() {
        return "CELLSTREAM";
    }

    @Override
    public void onNetworkCallback(String status) {
        // Not Used
    }
}
