/*
 * Shows a vertical list of FAQ entries read from configuration and passes the value of a tapped
 * entry to the host activity to open. The context stored in onAttach feeds the layout manager,
 * analytics and the adapter, and is cast to SettingsActivity on item taps. The adapter is built in
 * onStart rather than in onCreateView, so each time the fragment starts, a new adapter over a
 * freshly read list replaces the old one.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.FaqAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class FAQFragment extends InnerSettingFragment implements FaqAdapter.FaqItemClickListener {

    @BindView(R.id.faq_list_items)
    @Keep
    RecyclerView faqListItems;

    @Keep
    private Unbinder unbinder;

    @Keep
    private Context mContext;
    
    @Keep
    private final String ANALYTIC_SCREEN_TAG="FAQ Fragment";

    @Keep
    public FAQFragment() {
    }

    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.faq_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager faqListManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        // Only the layout manager is set here. Rows appear once onStart calls loadAdapter.
        faqListItems.setLayoutManager(faqListManager);

        return view;
    }

    @Override
    @Keep
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already assigned because onAttach runs before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");

    }

    @Keep
    public void loadAdapter() {
        // The FAQ list is fetched from configuration on every call, and the adapter receives the
        // application context rather than the activity.
        FaqAdapter faqAdapter = new FaqAdapter(mContext.getApplicationContext(),
                Utils.getFaqURLListFromConfig(), this);
        faqListItems.setAdapter(faqAdapter);
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so faqListItems is already bound when the adapter is
        // attached.
        loadAdapter();
    }

    @Override
    @Keep
    public void onFaqItemClick(String value) {
        // The host must be SettingsActivity, because the cast on the next line throws
        // ClassCastException otherwise. The value string is passed exactly as the adapter supplied
        // it.
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG," FAQ item clicked");
        ((SettingsActivity) mContext).openFAQDetailsBrowser(value);
    }

    @Override
    @Keep
    public void onNetworkCallback(String networkName) {
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @Keep
    public String getName() {
        return "FAQ";
    }

    @Override
    @Keep
    public String getDisplayName() {
        return "FAQs";
    }
}
