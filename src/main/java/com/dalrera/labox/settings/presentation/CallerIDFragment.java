/*
 * Shows a caller ID on/off switch and keeps it in step with a cached "callerIdSetting" value.
 * onCreateView binds the views, builds the preference store and cache helper, and asks the
 * presenter to load user settings. onResume then calls setPreference, which reads the cached value
 * and mirrors it into the secure preference. It also sets the switch, connects or disconnects
 * caller ID, and attaches the change listener. A user toggle writes the cache, connects or
 * disconnects, and sends "ON" or "OFF" to the presenter, and the change flag it raises is reported
 * to analytics once in onPause.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.CallerIDConnection;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

/**
 * Settings screen with the caller ID on/off switch.
 */

public class CallerIDFragment extends InnerSettingFragment implements SettingsContract.View {

    private final String ANALYTIC_SCREEN_TAG = "CallerID Fragment";

    @BindView(R.id.caller_id_switch)
    ToggleButton mCallerIdSwitch;
    @BindView(R.id.caller_id_frame_content)
    LinearLayout layout;
    @BindView(R.id.caller_id_switch_text)
    TextView mCallerIdSwitchText;
    @BindView(R.id.caller_id_item_description)
    TextView mCallerIdItemDesc;

    /**
     * Set in onAttach, which runs before onCreateView, so every later step that needs a context
     * can use it. It is also cast to the caller ID listener type when connecting.
     */
    private Context mContext;
    private SettingsContract.Presenter settingsPresenter;
    private SecurePreference preference;
    private CacheHelper mCacheHelper;
    private boolean requestedSystemOverlayPerm =false;
    /**
     * Raised by the switch listener and cleared in onPause, so analytics hears of a change only
     * when the user actually toggled the switch.
     */
    private boolean isCallerIdSettingChanged = false;
    private Unbinder unbinder;
    public CallerIDFragment() { // this empty constructor is required
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    @Override
    public String getDisplayName() {
        return "Caller ID";
    }

    @Override
    public void onNetworkCallback(String status) {
        // Not used
    }

    @Override
    public String getName() {
        return "CID";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.caller_id_description_fragment, container, false);
        // The returned unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        preference = new SecurePreference(mContext, "CALLERIDPREFERENCE");
        mCacheHelper = new CacheHelper();
        // The new presenter is not stored here. settingsPresenter must already be set through
        // setPresenter when the next line runs, or that call throws NullPointerException.
        new SettingsPresenter(this, mContext);
        settingsPresenter.getUserSettings();
        requestedSystemOverlayPerm =false;
        OmnitureData.trackScreen("caller_id","settings");
        mCallerIdItemDesc.setText(MessageStub.getMessage(mContext.getApplicationContext(), "settings_cid_display"));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second call harmless, since unbinding the same binding
        // twice throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setPreference();
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        settingsPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPreference() {

        // An absent, empty or literal "null" cached value counts as ON, so caller ID defaults to
        // enabled. For example, a missing value gives "ON", stores "true" and checks the switch,
        // while "off" in any case stores "false" and disconnects.
        String calleridSetting = mCacheHelper.getString("callerIdSetting");
        if (calleridSetting == null||calleridSetting.isEmpty()||calleridSetting.equalsIgnoreCase("null")){
            calleridSetting = "ON";
        }
        // The secure preference holds the setting as "true" or "false" under the key "false". The
        // switch is then driven by reading that key back, not by the cached string.
        preference.put("false", calleridSetting.equalsIgnoreCase("ON") ? "true" : "false");
        if ("true".equalsIgnoreCase(preference.getString("false"))) {
            mCallerIdSwitch.setChecked(true);
            mCallerIdSwitchText.setText("ON");
            // The hosting context must implement the caller ID listener interface, or this cast
            // throws ClassCastException.
            Utils.connectCallerId((CallerIDConnection.CallerIdListner)mContext);

        } else {
            mCallerIdSwitch.setChecked(false);
            mCallerIdSwitchText.setText("OFF");
            Utils.disconnectCallerId();
        }

        // On the first call the listener is attached only after setChecked, so restoring the saved
        // state does not count as a user change or get resent to the presenter.
        mCallerIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG,"CallerId switch changed");
                isCallerIdSettingChanged = true;

                // Each branch sets the label before calling the presenter, because the presenter
                // receives the label text, "ON" or "OFF", as the new setting.
                if (isChecked) {
                    mCallerIdSwitchText.setText("ON");
                    mCacheHelper.saveString("callerIdSetting", "ON");
                    Utils.connectCallerId((CallerIDConnection.CallerIdListner)mContext);
                    if (null != settingsPresenter) {
                        settingsPresenter.updateCallerIdSettings(mCallerIdSwitchText.getText().toString());
                    }
                } else {
                    mCallerIdSwitchText.setText("OFF");
                    mCacheHelper.saveString("callerIdSetting", "OFF");
                    Utils.disconnectCallerId();
                    if (null != settingsPresenter) {
                        settingsPresenter.updateCallerIdSettings(mCallerIdSwitchText.getText().toString());
                    }
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared once reported, so each change is reported on one pause only.
        if (isCallerIdSettingChanged) {
            isCallerIdSettingChanged = false;
            // Only a cached "ON" or "OFF" in any case produces an event. A missing or other value
            // is consumed silently, because the flag was already cleared.
            if (mCacheHelper!=null && mCacheHelper.getString("callerIdSetting")!=null) {
                if (mCacheHelper.getString("callerIdSetting").equalsIgnoreCase("OFF")) {
                    OmnitureData.trackActionWithContextData("managesetting", "managesetting", "caller_id_off", OmnitureData.getChannelGlobalContextData());
                } else if (mCacheHelper.getString("callerIdSetting").equalsIgnoreCase("ON")) {
                    OmnitureData.trackActionWithContextData("managesetting", "managesetting", "caller_id_on", OmnitureData.getChannelGlobalContextData());
                }
            }
        }
    }
}
