/*
 * Shows the SAP/video description setting as an on/off toggle with a description taken from the
 * message stub, and sends any change to the settings presenter when the screen is left. onAttach
 * stores the context that onCreate and onCreateView use. onCreateView binds the views and asks the
 * presenter for user settings. onResume, through setPreference, loads the saved state into the
 * toggle and attaches its listener. The listener only records that the user changed the value;
 * onPause reads the switch label, "ON" or "OFF", and passes it to updateSapSettings once for each
 * recorded change.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

@Keep
public class SAPVideoDescriptionFragment extends InnerSettingFragment implements SettingsContract.View {

    @BindView(R.id.sap_frame_content)
    @Keep
    LinearLayout layout;

    @BindView(R.id.sap_switch)
    @Keep
    ToggleButton mSapSwitch;

    @BindView(R.id.sap_switch_text)
    @Keep
    TextView mSapSwitchText;
    /**
     * Set by the switch listener and cleared in onCreateView and onPause, so onPause sends an
     * update only when the switch moved since the view was made or since the last send.
     */
    @Keep
    private boolean isSapSettingChanged;
    @BindView(R.id.sap_item_description)
    @Keep
    TextView mSapItemDesc;
    @Keep
    private final String ANALYTIC_SCREEN_TAG = "SAPVideoDescription Fragment";
    @Keep
    private SecurePreference preference;
    @Keep
    private SettingsContract.Presenter settingsPresenter;
    @Keep
    private Unbinder unbinder;
    @Keep
    private Context mContext;
    @Keep
    private CacheHelper mCacheHelper;

    @Override
    @Keep
    public void onNetworkCallback(String networkAction) {

    }

    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.sap_video_description_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses mContext, which onAttach sets before this runs.
        preference = new SecurePreference(mContext, "SAPPREFERENCE");
        mCacheHelper = new CacheHelper();
        // settingsPresenter is assigned only in setPresenter, so the getUserSettings call below
        // needs the presenter built here to have been handed to setPresenter by then.
        new SettingsPresenter(this, mContext);
        settingsPresenter.getUserSettings();
        isSapSettingChanged = false;
        String description = MessageStub.getMessage(mContext, "settings_sap_display");
        // Each backslash followed by n in the message becomes an HTML line break before parsing,
        // so "A\nB" renders as two lines.
        mSapItemDesc.setText(Html.fromHtml(description.replace("\\n", "<br />")));
        return view;
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set, since a fragment is attached before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("sap/video_description", "settings");
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        setPreference();
    }

    @Override
    @Keep
    public void setPresenter(SettingsContract.Presenter presenter) {
        this.settingsPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    @Keep
    public void setPreference() {
        // A cached value takes precedence when present: "ON" stores "true" and any other value
        // stores "false", in the preference entry whose key is "false".
        if (mCacheHelper != null && mCacheHelper.getString("sapSetting") != null) {
            LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: setPreference");
            preference.put("false", mCacheHelper.getString("sapSetting").equals("ON") ? "true" : "false");
        }
        // Any letter case of "true" turns the switch on; a missing or different value leaves it
        // off.
        if ("true".equalsIgnoreCase(preference.getString("false"))) {
            mSapSwitch.setChecked(true);
            mSapSwitchText.setText("ON");
        } else {
            mSapSwitch.setChecked(false);
            mSapSwitchText.setText("OFF");
        }
        // The listener is attached after the setChecked calls above, so on the first resume
        // loading the saved state is not recorded as a user change.
        mSapSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Keep
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: SAP switch changed");
                if (isChecked) {
                    // The label text doubles as the value that onPause sends to the presenter.
                    mSapSwitchText.setText("ON");
                    OmnitureData.trackActionWithContextData("managesetting", "managesetting", "sap_on", "settings");
                } else {
                    mSapSwitchText.setText("OFF");
                    OmnitureData.trackActionWithContextData("managesetting", "managesetting", "sap_off", "settings");
                }
                isSapSettingChanged = true;
            }
        });
    }

    @Override
    @Keep
    public void onPause() {
        super.onPause();
        if (settingsPresenter != null && isSapSettingChanged) {
            // Cleared before sending, so a later pause with no new change sends nothing.
            isSapSettingChanged = false;
            settingsPresenter.updateSapSettings(mSapSwitchText.getText().toString());
        }
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulling the unbinder keeps a second onDestroyView from calling unbind again, which
            // the binding rejects with IllegalStateException.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @Keep
    public String getDisplayName() {
        // SettingsActivity.addInnerSettings uses this as the fragment tag and back-stack name, and
        // onBackStackChanged shows it as the title.
        return "SAP/Video Description";
    }

    @Override
    @Keep
    public String getName() {
        return "SAP";
    }


}
