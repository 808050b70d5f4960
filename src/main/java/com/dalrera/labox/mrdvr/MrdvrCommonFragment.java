/*
 * Dialog for choosing one value of a single DVR recording setting, named by the header passed in
 * the arguments, from a list of options. onCreateView reads the header, action, series-manager
 * flag and settings list from the arguments, builds the option bean and the current choices, and
 * hands them to the adapter shown in the RecyclerView. Confirm copies the adapter's selected value
 * into every list entry whose header matches. Confirm and cancel then both open either the edit or
 * the main DVR dialog with the list, info bean, action and flag, and dismiss this one. onAttach
 * must run before onCreateView, because the adapter, list and height cap all use the stored
 * context.
 */
package com.dalrera.labox.mrdvr;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.mrdvr.adapter.DvrSettingsCommonAdapter;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.mrdvr.model.DVRSettingsCommonBean;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class MrdvrCommonFragment extends BaseDialogFragment implements DvrSettingsCommonAdapter.DVRSettingsCommonListener {
    @BindView(R.id.common_title)
    @Keep
    TextView commonTitle;
    @BindView(R.id.dvr_settings_common)
    @Keep
    RecyclerView dvrSettingsCommonList;
    /**
     * Package-visible so AdapterRefreshRunnable can call notifyDataSetChanged on it; assigned in
     * onCreateView.
     */
    @Keep
    DvrSettingsCommonAdapter mDvrSettingsCommonAdapter;
    @Keep
    private Bundle bundleArgs;
    @Keep
    private LinearLayoutManager dvrSettingsCommonLayoutManager;
    @Keep
    private String commonHeader;
    /**
     * Raw list read from the arguments and treated as DVRSettingsBean entries; onConfirm changes
     * it in place, and it is handed on to the next dialog.
     */
    @Keep
    private ArrayList mDvrSettingsModifiedList;
    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private Context mContext;
    @Keep
    private String dvrAction;
    /**
     * Root view of the dialog; its height is reset and capped on rotation.
     */
    @Keep
    private View viewGroup;
    /**
     * When true, the record choice is forced to RECORD_SERIES instead of being read from the list.
     */
    @Keep
    private boolean isDvrSeriesManager;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * must stay.
     */
    @Keep
    public MrdvrCommonFragment() {

    }

    @Override
    public @Keep View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the view itself.
        viewGroup = inflater.inflate(R.layout.mrdvr_settings_common_page, container, false);
        viewGroup.setTag("fragmentRecord");
        LCrashlyticsManager.logScreen("MRDVR Common Fragment");
        // Fills commonTitle and dvrSettingsCommonList and wires both buttons, so it must come
        // before any use of those views.
        ButterKnife.bind(this, viewGroup);

        bundleArgs = getArguments() == null ? new Bundle() : getArguments();
        commonHeader = bundleArgs.getString("dvr_header");
        dvrAction = bundleArgs.getString("dvr action");
        // True only when the key is present and set to true.
        isDvrSeriesManager = getArguments().containsKey("dvr series manager") && getArguments().getBoolean("dvr series manager");
        mDvrSettingsModifiedList = bundleArgs.getParcelableArrayList("dvr_pojo_list");
        // The Bundle needs the app's class loader to rebuild the custom Parcelable read on the
        // next line.
        getArguments().setClassLoader(LinearMoreInfoBean.class.getClassLoader());
        final LinearMoreInfoBean infoBean = getArguments().getParcelable("fullinfoBean");

        // Both keep headers (episode and series) share one title; "Start" and "Stop" match in any
        // case; any other header is shown as-is.
        if (commonHeader.equals(DVRSettingsBean.getKeepEpisodeHeader()) || commonHeader.equals(DVRSettingsBean.getKeepSeriesHeader()))
            commonTitle.setText(DVRSettingsBean.HEADER_KEEP);
        else if (commonHeader.equalsIgnoreCase("Start"))
            commonTitle.setText(DVRSettingsBean.HEADER_START);
        else if (commonHeader.equalsIgnoreCase("Stop"))
            commonTitle.setText(DVRSettingsBean.HEADER_STOP);
        else
            commonTitle.setText(commonHeader);


        // The layout manager and divider are installed before the adapter is attached.
        initializeRecyclerView();
        // The record choice passed here also decides in populateBean which keep options, if any,
        // the list offers.
        mDvrSettingsCommonAdapter = new DvrSettingsCommonAdapter(mContext, populateBean(), getSelectedOption(), getRecordOptionSelected(), MrdvrCommonFragment.this, commonHeader, infoBean, dvrAction);
        dvrSettingsCommonList.setAdapter(mDvrSettingsCommonAdapter);

        // Posted so it runs after layout; called directly, getHeight would still be 0 and the cap
        // would never apply.
        dvrSettingsCommonList.post(new Runnable() {
            @Override
            public @Keep void run() {
                optimizeDialogHeight();
            }
        });

        return viewGroup;
    }

    @Override
    public @Keep void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; any other host throws ClassCastException here.
        mActivity = ((AppCompatActivity) context);
    }


    @Override
    public @Keep void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resetting to WRAP_CONTENT lets the dialog re-measure for the new orientation before the
        // cap is applied again; otherwise the old cap would stay.
        if (viewGroup != null) {
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewGroup.setLayoutParams(params);
            viewGroup.post(new Runnable() {
                @Override
                public @Keep void run() {
                    optimizeDialogHeight();
                }
            });
        }
    }

    // Caps the dialog height at three quarters of the screen's current height
    private @Keep void optimizeDialogHeight() {
        // Example: if DEVICE_HEIGHT is 1920 in portrait, maxHeight is 1440, so a 1600-pixel view
        // is cut to 1440 and a 1200-pixel view is left alone.
        int maxHeight;
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxHeight = (int) (Utils.DEVICE_WIDTH * 0.75);
        } else {
            maxHeight = (int) (Utils.DEVICE_HEIGHT * 0.75);
        }

        // The view is only ever shrunk, never enlarged.
        if (viewGroup.getHeight() > maxHeight) {
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            params.height = maxHeight;
            viewGroup.setLayoutParams(params);
            viewGroup.requestLayout();
        }
    }

    /**
     * Returns the option string of the first entry whose header matches commonHeader in any case,
     * or "" when none matches.
     */
    private @Keep String getSelectedOption() {
        String value = "";
        for (DVRSettingsBean bean : (ArrayList<DVRSettingsBean>) mDvrSettingsModifiedList) {
            if (bean.getHeader().equalsIgnoreCase(commonHeader)) {
                value = bean.getOptionString();
                break;
            }
        }
        return value;
    }

    /**
     * Picks the option list for the current header and leaves the bean empty, with no header, when
     * no branch matches. The keep headers apply only with the matching record choice: the episode
     * keep needs RECORD_VALUE and the series keep needs RECORD_SERIES. So a series-keep header
     * with RECORD_VALUE falls through the remaining checks and yields the empty bean.
     */
    private @Keep DVRSettingsCommonBean populateBean() {
        DVRSettingsCommonBean settingsCommonBean = new DVRSettingsCommonBean();
        // Record and Edit share the same record values.
        if (commonHeader.equalsIgnoreCase(DVRSettingsBean.RECORD) || commonHeader.equalsIgnoreCase(DVRSettingsBean.EDIT)) {
            settingsCommonBean.setHeader(commonHeader);
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getRecordValues());
        } else if (commonHeader.equalsIgnoreCase(DVRSettingsBean.getKeepEpisodeHeader()) && (getRecordOptionSelected().equalsIgnoreCase(DVRSettingsBean.RECORD_VALUE))) {
            settingsCommonBean.setHeader(DVRSettingsBean.getKeepEpisodeHeader());
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getKeepEpisodeValues());
        } else if (commonHeader.equalsIgnoreCase(DVRSettingsBean.getKeepSeriesHeader()) && (getRecordOptionSelected().equalsIgnoreCase(DVRSettingsBean.RECORD_SERIES))) {
            settingsCommonBean.setHeader(DVRSettingsBean.getKeepSeriesHeader());
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getKeepSeriesValues());
        } else if (commonHeader.equalsIgnoreCase(DVRSettingsBean.getStartHeader())) {
            settingsCommonBean.setHeader(commonHeader);
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getStartValues());
        } else if (commonHeader.equalsIgnoreCase(DVRSettingsBean.getStopHeader())) {
            settingsCommonBean.setHeader(commonHeader);
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getStopValues());
        } else if (commonHeader.equalsIgnoreCase(DVRSettingsBean.getSaveLatestHeader())) {
            settingsCommonBean.setHeader(commonHeader);
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getSaveLatestValues());
        } else if (commonHeader.equalsIgnoreCase(DVRSettingsBean.getSeriesOptionsHeader())) {
            settingsCommonBean.setHeader(commonHeader);
            settingsCommonBean.setOptionValues(DVRSettingsCommonBean.getSaveSeriesOptionsValues());
        }

        return settingsCommonBean;
    }

    /**
     * Defaults to RECORD_VALUE when the list has no Record or Edit entry. Otherwise it takes the
     * option value of the first such entry, unless series-manager mode forces RECORD_SERIES.
     */
    private @Keep String getRecordOptionSelected() {
        String value = DVRSettingsBean.RECORD_VALUE;
        ArrayList list = mDvrSettingsModifiedList;
        if (isDvrSeriesManager) {
            value = DVRSettingsBean.RECORD_SERIES;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (((DVRSettingsBean) list.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.RECORD)
                        || ((DVRSettingsBean) list.get(i)).getHeader().equalsIgnoreCase(DVRSettingsBean.EDIT)) {
                    value = ((DVRSettingsBean) list.get(i)).getOptionValue();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Builds a vertical, non-reversed list with a divider line between rows.
     */
    private @Keep void initializeRecyclerView() {
        dvrSettingsCommonLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        dvrSettingsCommonList.setLayoutManager(dvrSettingsCommonLayoutManager);
        dvrSettingsCommonList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        dvrSettingsCommonList.setLayoutManager(dvrSettingsCommonLayoutManager);
    }

    @OnClick(R.id.ripple_dvr_settings_cancel)
    public @Keep void onCancel() {
        callMainFragment();
    }

    @OnClick(R.id.ripple_dvr_settings_confirm)
    public @Keep void onConfirm() {
        LCrashlyticsManager.logAction("MRDVR Common Fragment", "DVR settings confirm button clicked");
        // Every entry with a matching header gets both the value and the display string of the
        // adapter's current choice; other entries keep their values.
        for (DVRSettingsBean bean : (ArrayList<DVRSettingsBean>) mDvrSettingsModifiedList) {
            if (bean.getHeader().equalsIgnoreCase(commonHeader)) {
                bean.setOptionValue(mDvrSettingsCommonAdapter.selectedValue().getOptionValue());
                bean.setOptionString(mDvrSettingsCommonAdapter.selectedValue().getOptionString());
            }
        }
        // The changed list reaches the next dialog through the bundle built in
        // populateBundleValue.
        callMainFragment();
    }

    private @Keep void callMainFragment() {
        BaseDialogFragment dialogFragment;
        // Only the "dvr edit" action returns to DvrEditActionFragment; any other action, in any
        // case, returns to MrdvrMainFragment.
        if (dvrAction.equalsIgnoreCase("dvr edit")) {
            dialogFragment = new DvrEditActionFragment();
        } else {
            dialogFragment = new MrdvrMainFragment();
        }
        // Back presses and outside touches cannot close the next dialog, so it can only be left
        // through its own controls.
        dialogFragment.setCancelable(false);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        dialogFragment.setArguments(populateBundleValue());
        dialogFragment.show(mActivity.getSupportFragmentManager(), BaseDialogFragment.TAG);
        // The next dialog is shown before this one is dismissed.
        dismiss();
    }

    /**
     * Forwards the list, info bean, action and flag, but not the header, so the receiving dialog
     * starts from the whole settings list.
     */
    private @Keep Bundle populateBundleValue() {
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the list goes in as one value under the key onCreateView
        // reads.
        bundle.putSerializable("dvr_pojo_list", mDvrSettingsModifiedList);
        getArguments().setClassLoader(LinearMoreInfoBean.class.getClassLoader());
        bundle.putParcelable("fullinfoBean", getArguments().getParcelable("fullinfoBean"));
        bundle.putString("dvr action", dvrAction);
        bundle.putBoolean("dvr series manager", isDvrSeriesManager);
        return bundle;
    }
}
