/*
 * Shows a closed captioning information screen with no switch and no presenter. onCreateView binds
 * the views, shows the title only when the hosting settings activity reports an inner fragment,
 * and renders the description message as HTML. onCreate records the screen for analytics, and
 * onDestroyView releases the bound views.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

public class ClosedCaptioningFragment extends InnerSettingFragment {

    private final String ANALYTIC_SCREEN_TAG = "ClosedCaptioning Fragment";

    @BindView(R.id.closed_captioning_frame_content)
    LinearLayout layout;
    @BindView(R.id.closed_caption_item_title)
    TextView closedCaptionTitle;
    @BindView(R.id.closed_caption_item_description)
    TextView mClosedCaptionDesc;

    private Context mContext;
    private Unbinder unbinder;

    public ClosedCaptioningFragment() { // this empty constructor is required
    }

    @Override
    public String getName() {
        return "CC";
    }

    @Override
    public void onNetworkCallback(String status) {
        // Not used
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public String getDisplayName() {
        return "Closed Captioning";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.closed_captioning_fragment, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        // The hosting context must be a SettingsActivity, or this cast throws ClassCastException.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            closedCaptionTitle.setVisibility(View.VISIBLE);
        } else {
            closedCaptionTitle.setVisibility(View.GONE);
        }
        String messageText = MessageStub.getMessage(mContext,
                "settings_cc_display");
        // The message carries line breaks as a literal backslash followed by n. Turning each one
        // into <br /> makes Html.fromHtml show them as breaks, which plain newlines in HTML would
        // not do.
        mClosedCaptionDesc.setText(Html.fromHtml(messageText.replace("\\n", "<br />")));// set html content

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContext from onAttach, which runs before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("closed_captioning", "settings");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // There is no null check, so this must run only once per created view, since a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
