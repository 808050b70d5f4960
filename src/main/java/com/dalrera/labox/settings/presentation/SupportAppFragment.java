/*
 * Shows a support-app page inside the settings screen: the header comes from the fragment
 * arguments, and the body and footer come from the brand config. newInstance stores the title,
 * onAttach keeps the host context, and onCreateView casts that context to SettingsActivity to
 * decide whether the image is shown. The footer's trailing characters become a link that opens a
 * website address read from JSON in the config. The button launches the installed support app or
 * falls back to a URL built from its package name. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.SupportAppServiceURLEntity;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

@Keep
public class SupportAppFragment extends InnerSettingFragment {

    /**
     * Set in onAttach and read by onCreateView, openApp and the footer link's click handler.
     */
    @Keep
    private Context mContext;

    /**
     * Non-null only from onCreateView until onDestroyView releases it.
     */
    @Keep
    private Unbinder unbinder;

    @BindView(R.id.support_app_txt_footer)
    @Keep
    TextView footerTextview;

    @BindView(R.id.support_app_header)
    @Keep
    TextView supportAppHeader;

    @BindView(R.id.support_app_txt_body)
    @Keep
    TextView supportAppTextBody;

    @BindView(R.id.support_app_image)
    @Keep
    LinearLayout supportAppImage;

    @BindView(R.id.support_app_footer_above_line)
    @Keep
    View support_app_footer_above_line;

    @BindView(R.id.img_support_app_screen)
    @Keep
    ImageView imgSupportAppScreen;

    /**
     * Parsed on a footer link click. It keeps the last parsed value across clicks, even when the
     * config value later turns null.
     */
    @Keep
    private SupportAppServiceURLEntity supportAppServiceURLEntity;

    @Keep
    private final String ANALYTIC_SCREEN_TAG = "SupportApp Fragment";

    @Keep
    public static SupportAppFragment newInstance(String screenName) {

        SupportAppFragment supportAppFragment = new SupportAppFragment();
        Bundle bundle = new Bundle();
        // onCreateView and getDisplayName read this key through getArguments() with no null check,
        // so the fragment must be built through newInstance.
        bundle.putString("support_app_title", screenName);

        supportAppFragment.setArguments(bundle);
        return supportAppFragment;
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Keep
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);

        View view = inflater.inflate(R.layout.setting_support_app_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host must be a SettingsActivity, or this cast throws ClassCastException.
        if ((((SettingsActivity) mContext).isInnerFragmentAvailable())) {
            supportAppImage.setVisibility(View.VISIBLE);
            imgSupportAppScreen.setImageResource(R.drawable.support_app_img);
        } else {
            supportAppImage.setVisibility(View.GONE);
        }
        supportAppHeader.setText(getArguments().getString("support_app_title"));

        String supportAppTextBodyString = BrandsUtils.getConfig().getSupport_app_body();
        String supportAppTextBodyStringDecodedString = supportAppTextBodyString.replaceAll("\\\\n", "\n");
        String supportAppTextBodyStringEncodedString = supportAppTextBodyStringDecodedString.replaceAll("\\\\u2022", "\u2022");

        supportAppTextBody.setText(supportAppTextBodyStringEncodedString);


        footerTextview.setVisibility(View.VISIBLE);
        support_app_footer_above_line.setVisibility(View.VISIBLE);

        footerTextview.setText(formatTocAndForgetPasswordText());
        // A ClickableSpan receives taps only when LinkMovementMethod is set. The transparent
        // highlight hides the box drawn while the link is pressed.
        footerTextview.setMovementMethod(LinkMovementMethod.getInstance());
        footerTextview.setHighlightColor(Color.TRANSPARENT);

        OmnitureData.trackScreen("support_app", "settings");

        return view;
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Keep
    @OnClick(R.id.ripple_support_app_btn)
    public void openApp() {

        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "support app btn clicked");
        String packageName = BrandsUtils.getConfig().getSupportAppStoreUrl();
        // Falls back to the package name in the string resources when the config gives none.
        if (packageName == null) {
            packageName = getResources().getString(R.string.opt_app_package_name);
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. In that case a view intent opens the resource URL prefix followed by
        // the package name.
        Intent webIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (webIntent == null) {
            webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_url) + packageName));
        }
        // Starts the target in its own task.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OmnitureData.trackActionWithContextData("launch_supportapp", "asset.actiontype", "supportapp_open_app", OmnitureData.getChannelGlobalContextData());
        // Without an activity that can handle the intent, nothing starts. This avoids
        // ActivityNotFoundException.
        if (mContext != null && webIntent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivity(webIntent);
        }

    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        // The guard and the nulling are needed because the binding's unbind throws
        // IllegalStateException on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @Keep
    public String getName() {
        // A fixed internal name, unlike getDisplayName, which returns the title passed to
        // newInstance.
        return "SUPPORT";
    }

    @Override
    @Keep
    public String getDisplayName() {
        return getArguments().getString("support_app_title");
    }

    @Override
    @Keep
    public void onNetworkCallback(String status) {

    }

    @Keep
    private SpannableString formatTocAndForgetPasswordText() {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: formatTocAndForgetPasswordText");

        String footerText = BrandsUtils.getConfig().getSupport_app_footer();
        String footerStringDecodedString = footerText.replaceAll("\\\\n", "\n");
        // Turns each literal \' into a plain apostrophe.
        String footerStringEncodedString = footerStringDecodedString.replaceAll("\\\\'", "\'");
        SpannableString footerStyledString = new SpannableString(footerStringEncodedString);


        // The last characters of the footer (except the final one) act as the link to the support website
        footerStyledString.setSpan(new ClickableSpan() {
            @Keep
            @Override
            public void onClick(View widget) {

                String supportAppServiceURL = BrandsUtils.getConfig().getSupport_app_service_url();

                // The JSON is parsed only when the config has a value; otherwise the entity from
                // an earlier click is reused.
                if (supportAppServiceURL != null) {

                    Gson gson = new Gson();
                    supportAppServiceURLEntity = gson.fromJson(supportAppServiceURL, new TypeToken<SupportAppServiceURLEntity>() {
                    }.getType());
                }

                // If nothing has ever been parsed, the click does nothing.
                if (supportAppServiceURLEntity == null) {
                    return;
                }
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(supportAppServiceURLEntity.getAddress()));
                OmnitureData.trackActionWithContextData("launch_supportapp", "asset.actiontype", "supportapp_open_website", OmnitureData.getChannelGlobalContextData());
                if (mContext != null && sendIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    startActivity(sendIntent);
                }

            }
        }, footerStringEncodedString.length() - 20, footerStringEncodedString.length() -1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same range as the link. For a 60-character footer the range is 40 to 59, which
        // styles indices 40 through 58 and leaves the final character plain. A footer shorter than
        // 20 characters gives a negative start, and setSpan throws. The colour string is in
        // AARRGGBB form, with 0x99 as its alpha.
        footerStyledString.setSpan(new ForegroundColorSpan(Color.parseColor("#99667175")), footerStringEncodedString.length() - 20, footerStringEncodedString.length()-1, 0);


        return footerStyledString;
    }

}
