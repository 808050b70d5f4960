/*
 * Shows a FAQ page in a WebView, loading the URL passed in the "Url" argument. onCreateView reads
 * the URL, binds the views, tints the loading spinner, and shows a back bar when the activity
 * reports an inner fragment. A WebViewClient keeps "answers" links inside the view, sends other
 * links to an external activity, and shows the spinner while a page loads. refreshFAQWebview then
 * loads the URL, and can be called again later to reload it.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.alticeusa.alticeone.prod.R;

import java.util.Objects;

@Keep
public class InAppFaqFragment extends InnerSettingFragment {

    @BindView(R.id.ctv_faq_inner_title)
    @Keep
    TextView faqInnerTitle;

    @BindView(R.id.img_btn_back)
    @Keep
    ImageButton faqBackButton;

    @BindView(R.id.wv_inAppFaqView)
    @Keep
    WebView faqWebView;

    @BindView(R.id.rl_faq_back_navigation)
    @Keep
    RelativeLayout faqBackNavigation;

    @BindView(R.id.ll_faq_inner_back_button)
    @Keep
    LinearLayout faqBack;

    @BindView(R.id.pb_faq_loading)
    @Keep
    ProgressBar faqLoadingProgress;

    @Keep
    private Context mContext;

    /**
     * Comes from the "Url" argument; when it is null or empty, refreshFAQWebview loads nothing.
     */
    @Keep
    String mFAQURL;

    @Keep
    private final String ANALYTIC_SCREEN_TAG = "InAppFaq Fragment";

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.fragment_in_app_faq, container, false);
        // Arguments are read without a null check, so this fragment must be created with an
        // arguments bundle.
        mFAQURL = getArguments().getString("Url");
        ButterKnife.bind(this, view);
        // MULTIPLY mode tints the spinner drawable with the custom progress colour instead of its
        // default.
        faqLoadingProgress.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.customProgressBarColor),
                        PorterDuff.Mode.MULTIPLY);
        // The back bar and its listeners are set up only when the activity reports an inner
        // fragment; otherwise they keep their layout state.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            faqBackNavigation.setVisibility(View.VISIBLE);
            faqBack.setOnClickListener(faqBackButtonListener);
            faqBackButton.setOnClickListener(faqBackButtonListener);
            faqInnerTitle.setText(getDisplayName());
        }
        faqWebView.setWebViewClient(new WebViewClient() {
            @Override
            @Keep
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // FAQ answer pages stay in the web view, other links open in an external app
                if (url != null && url.contains("answers")) {
                    // Returning false lets the WebView load the answer page itself.
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Checking for a handling activity avoids an ActivityNotFoundException; if
                    // none is found, the link is simply dropped.
                    if (mContext != null && (intent.resolveActivity(mContext.getPackageManager()) != null)) {
                        startActivity(intent);
                    }
                    // Returning true stops the WebView from loading the link in either case.
                    return true;
                }
            }

            @Override
            @Keep
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                faqLoadingProgress.setVisibility(View.VISIBLE);
            }

            @Override
            @Keep
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                faqLoadingProgress.setVisibility(View.GONE);
            }
        });

        faqWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so each refresh shows the current FAQ
        // content.
        faqWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        faqWebView.getSettings().setBuiltInZoomControls(true);
        faqWebView.getSettings().setSupportZoom(true);
        refreshFAQWebview();
        return view;
    }

    @Keep
    private View.OnClickListener faqBackButtonListener = new View.OnClickListener() {
        @Override
        @Keep
        public void onClick(View v) {
            LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "FAQ inner back btn clicked");
            // popBackStackImmediate runs only when there is an entry, so on an empty stack the
            // click does nothing.
            if (getFragmentManager().getBackStackEntryCount() != 0) {
                getFragmentManager().popBackStackImmediate();
            }
        }
    };

    @Keep
    public void refreshFAQWebview() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: refreshFAQWebview");
        // The null check on faqWebView makes a call before the views are bound, or after they are
        // cleared, do nothing.
        if (!TextUtils.isEmpty(mFAQURL) && faqWebView != null) {
            faqWebView.loadUrl(mFAQURL);
        }
    }

    @Keep
    @Override
    public void onNetworkCallback(String tag) {
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Keep
    @Override
    public String getDisplayName() {
        // Also used as the inner title text when the back bar is shown.
        return "FAQs";
    }

    @Keep
    @Override
    public String getName() {
        return "";
    }
}
