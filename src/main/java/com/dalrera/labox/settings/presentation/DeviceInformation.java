/*
 * Shows the logged-in user, device id, public IP address and app version on a settings page.
 * newInstance puts the display title in the arguments and getDisplayName reads it back, so the
 * fragment must be created through newInstance. The version label is set once when the view is
 * created, while the three values from Utils are read again on every onResume, and each of their
 * rows is hidden when its value is null. onNetworkCallback refreshes only the IP row.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public class DeviceInformation extends InnerSettingFragment {

    /**
     * Each layout row wraps one of the text views below and is shown or hidden as a whole.
     */
    @BindView(R.id.layout_loggedin_id) @Keep LinearLayout layoutLoggedInID;
    @BindView(R.id.layout_device_id) @Keep LinearLayout layoutDeviceID;
    @BindView(R.id.layout_ip_address) @Keep LinearLayout layoutPublicIPAddress;
    @BindView(R.id.layout_version) @Keep LinearLayout layoutVersion;
    @BindView(R.id.tv_loggedin_id)  @Keep TextView tvLoggedInID;
    @BindView(R.id.tv_device_id)  @Keep TextView tvDeviceID;
    @BindView(R.id.tv_ip_address)  @Keep TextView tvPublicIPAddress;
    @BindView(R.id.tv_version)  @Keep TextView tvVersion;
    @Keep private Context mContext;
    @Keep private final String ANALYTIC_SCREEN_TAG = "AppDeviceInformation Fragment";

    @Keep
    @Override
    public String getName() {
       return "APPDEVICEINFO";
    }

    @Keep
    public static DeviceInformation newInstance(String title) {
        DeviceInformation fragment = new DeviceInformation();
        Bundle args = new Bundle();
        args.putString("app_device_info_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("device_and_info", "settings");
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View root = inflater.inflate(R.layout.settings_app_device_information, container, false);
        ButterKnife.bind(this, root);
        setAppVersion();
        return root;
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();
        // Reading the values in onResume rather than onCreateView refreshes them each time the
        // page comes back into view.
        setDeviceInfo();
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Keep
    private void setDeviceInfo(){
        String userName = Utils.getUserName();
        String deviceId = Utils.getDeviceID();
        String ip_address = Utils.getIPAddress();

        // Only null hides a row, so an empty string still shows it with blank text.
        if(userName != null){
            layoutLoggedInID.setVisibility(View.VISIBLE);
            tvLoggedInID.setText(userName);
        } else {
            layoutLoggedInID.setVisibility(View.GONE);
        }
        if(deviceId != null){
            layoutDeviceID.setVisibility(View.VISIBLE);
            tvDeviceID.setText(deviceId);
        } else {
            layoutDeviceID.setVisibility(View.GONE);
        }
        if(ip_address != null){
            layoutPublicIPAddress.setVisibility(View.VISIBLE);
            tvPublicIPAddress.setText(ip_address);
        } else {
            layoutPublicIPAddress.setVisibility(View.GONE);
        }
    }

    @Keep
    private void setAppVersion(){
        Utils.setVersionInfo(mContext);
        tvVersion.setText("3.4.0.1");
    }

    @Keep
    @Override
    public String getDisplayName() {
        // getArguments() is null unless the fragment was built by newInstance, and then this call
        // throws.
        return getArguments().getString("app_device_info_title");
    }

    @Keep
    @Override
    public void onNetworkCallback(String message) {
        //  refresh the public ip address
        String ip_address = Utils.getIPAddress();
        // A null address leaves the row in whatever state setDeviceInfo last gave it rather than
        // hiding it.
        if(ip_address != null){
            layoutPublicIPAddress.setVisibility(View.VISIBLE);
            tvPublicIPAddress.setText(ip_address);
        }
    }

}
