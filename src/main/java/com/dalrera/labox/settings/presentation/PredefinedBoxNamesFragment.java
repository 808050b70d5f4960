/*
 * Shows the list of predefined names a box can be renamed to, and routes the user's choice to the
 * next rename step. The arguments carry the box's name and index. onCreateView builds the static
 * view, then creates a SettingsPresenter and asks it to fetch the predefined names. The
 * presenter's setPreference callback hides the loader and fills the list from SettingsUtils.
 * Tapping the list entry that matches the custom-name string opens CustomBoxNameFragment; any
 * other name first goes through a confirmation dialog and then opens RenameBoxesFragment. The host
 * must be a SettingsActivity, because all three follow-up screens are pushed through its
 * addInnerSettings.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.PredefinedBoxNamesAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SettingsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class PredefinedBoxNamesFragment extends InnerSettingFragment implements SettingsContract.View, PredefinedBoxNamesAdapter.PredefinedBoxNameClickListener {

    @BindView(R.id.predefined_boxes_list)
    @Keep
    RecyclerView mRecyclerView;

    @BindView(R.id.loading_indicator)
    @Keep
    ProgressBar loadingIndicator;

    @BindView(R.id.predefined_boxes_title)
    @Keep
    CustomTextView titleView;

    @BindView(R.id.predefined_boxes_sub_title)
    @Keep
    CustomTextView subTitleView;

    @BindView(R.id.letus_help_link)
    @Keep
    CustomTextView letusHelpLink;

    @BindView(R.id.divider)
    @Keep
    View divider;

    @BindView(R.id.predefined_boxes_label)
    @Keep
    CustomTextView labelView;

    @BindView(R.id.inner_title_container)
    @Keep
    ConstraintLayout innerTitleContainer;

    @BindView(R.id.inner_title)
    @Keep
    CustomTextView innerTitle;

    /**
     * Set in onAttach, so it is already available in onCreate. Several methods cast it to
     * SettingsActivity, so the host activity must be of that type.
     */
    @Keep
    private Context mContext;
    @Keep
    private AppCompatActivity mActivity;
    /**
     * Only setPresenter assigns this field. onCreateView dereferences it immediately after
     * constructing a SettingsPresenter.
     */
    @Keep
    private SettingsContract.Presenter settingsPresenter;
    @Keep
    private final String ANALYTIC_SCREEN_TAG = "PreDefinedBoxNames Fragment";

    /**
     * Stored by onBoxNameClicked and forwarded as friendly_box_name when the restart dialog is
     * confirmed.
     */
    @Keep
    private String selectedFriendlyName;
    /**
     * Read from the arguments in onCreateView. It is appended to the title and substituted into
     * the dialog description.
     */
    @Keep
    private String selectedBoxName;
    /**
     * Index of the box being renamed, forwarded unchanged to both CustomBoxNameFragment and
     * RenameBoxesFragment. It stays 0 when the arguments do not carry it.
     */
    @Keep
    private int selectedBoxIndex;

    @Keep
    private PredefinedBoxNamesAdapter predefinedBoxNamesAdapter;

    @Override
    @Keep
    public String getName() {
        return "";
    }

    @Override
    @Keep
    public String getDisplayName() {
        return "Rename";
    }

    @Override
    @Keep
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mContext, which onAttach has already stored because attach precedes create in the
        // fragment lifecycle.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("predefined_box_name_list", "settings");
    }

    @Nullable
    @Override
    @Keep
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        final View view = inflater.inflate(R.layout.fragment_predefined_boxes, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = this.getArguments();
        // Both keys must be present. If either is missing, the name and index keep their current
        // values, which are null and 0 on a fresh instance.
        if(bundle != null && bundle.containsKey("selected_box_name") && bundle.containsKey("selected_box_index")) {
            selectedBoxName = bundle.getString("selected_box_name");
            selectedBoxIndex = bundle.getInt("selected_box_index");
        }
        // Runs before the presenter is created, so the loader is already showing when the fetch
        // starts.
        setUpInitialView();
        // The new instance is not kept here. The next line reads settingsPresenter, which only
        // setPresenter assigns.
        new SettingsPresenter(this,  mContext);
        settingsPresenter.fetchPredefinedSTBNames();

        return view;
    }

    @Keep
    private void setUpInitialView() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: setUpInitialView");
        // Makes links embedded in the subtitle text respond to taps.
        subTitleView.setMovementMethod(LinkMovementMethod.getInstance());
        // The box_calling_fragment key selects the discovered-box wording and leaves the help link
        // untouched. onStop removes this key, so a view rebuilt after the fragment has stopped
        // takes the else branch.
        if (getArguments().containsKey("box_calling_fragment")) {
            subTitleView.setText(getResources().getString(R.string.discovered_predefined_box_subtitle));
        } else {
            subTitleView.setText(getString(R.string.predefined_boxes_sub_title));
            // With exactly one discovered box the help link is hidden; with zero or several boxes
            // it gets its text.
            if (Utils.currentDiscoveredBoxes.size() == 1) {
                letusHelpLink.setVisibility(View.GONE);
            } else {
                letusHelpLink.setText(getString(R.string.predefined_boxes_letus_help));
            }
        }
        // Tints the spinner with the custom colour. It stays visible until setPreference hides it.
        loadingIndicator.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        loadingIndicator.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManger = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManger);
        // Hidden until loadAdapterData finds at least one predefined name.
        divider.setVisibility(View.GONE);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.boxes_list_divider, null);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Outside inner-fragment mode the label is hidden; loadAdapterData shows it again when
        // names exist. Inside that mode the inner title bar is shown instead.
        if (!((SettingsActivity)mContext).isInnerFragmentAvailable()) {
            labelView.setVisibility(View.GONE);
        } else {
            innerTitleContainer.setVisibility(View.VISIBLE);
            innerTitle.setText(R.string.predefined_boxes_title);
        }
        // Appends to whatever text the title already has, e.g. existing text "Name" with box "Den"
        // becomes "Name Den".
        titleView.setText(titleView.getText()+ " "+selectedBoxName);
    }

    @Keep
    private void loadAdapterData() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: loadAdapterData");
        // With an empty list the RecyclerView gets no adapter, and the divider stays hidden.
        if (SettingsUtils.getPredefinedStbNames().size() > 0) {
            divider.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            // This fragment is passed as the click listener, so taps on a row come back through
            // onBoxNameClicked.
            predefinedBoxNamesAdapter = new PredefinedBoxNamesAdapter(this, mContext, SettingsUtils.getPredefinedStbNames());
            mRecyclerView.setAdapter(predefinedBoxNamesAdapter);
        }
    }

    @Override
    @Keep
    public void onBoxNameClicked(String friendlyName) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, " Box selected");
        // Saved before branching so the dialog's continue handler can forward it later.
        selectedFriendlyName = friendlyName;
        // Case-insensitive match against the custom-name entry. Only the index is passed to
        // CustomBoxNameFragment, not the name.
        if (friendlyName.equalsIgnoreCase(getString(R.string.predefined_boxes_list_item))) {
            OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "add_a_custom_room", OmnitureData.getChannelGlobalContextData());
            Bundle bundle = new Bundle();
            bundle.putInt("selected_box_index", selectedBoxIndex);
            CustomBoxNameFragment fragment = new CustomBoxNameFragment();
            fragment.setArguments(bundle);
            ((SettingsActivity)mContext).addInnerSettings(fragment, true);
        } else {
            // Any other name must be confirmed in a dialog before RenameBoxesFragment is opened.
            showEditSeriesDialog();
        }
    }

    @OnClick(R.id.letus_help_link)
    @Keep
    public void onLetUsHelpLinkClicked() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "letus help link clicked");
        OmnitureData.trackActionWithContextData("action_link", "rename_dalrera_one_actions", "not_sure?_let_us_help", OmnitureData.getChannelGlobalContextData());
        // Opens the help screen inside the settings container, like the other follow-up screens.
        GotoTVHelpFragment fragment = new GotoTVHelpFragment();
        ((SettingsActivity)mContext).addInnerSettings(fragment, true);
    }

    @Keep
    private void showEditSeriesDialog() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: showEditSeriesDialog");
        // The dialog text is the rename alert resource formatted with the current box name.
        String description = String.format(getResources().getString(R.string.rename_box_restart_alert_desc), selectedBoxName);
        Dialog dialog = new Dialog(getContext().getResources().getString(R.string.tvtogo_popup_btn_color), getString(R.string.rename_box_alert_title), description,
                getString(R.string.cancel),
                getString(R.string.predefined_box_alert_continue_btn),
                new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View v) {
                        // Cancelling only records the action; no state in this fragment changes.
                        OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "box_restart_cancel", OmnitureData.getChannelGlobalContextData());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View v) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Continue clicked");
                        OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "box_restart_continue", OmnitureData.getChannelGlobalContextData());
                        Bundle bundle = new Bundle();
                        // When the flow came in with box_calling_fragment, that value is passed on
                        // under both box_flow_source and box_calling_fragment.
                        if (isContainsKey("box_calling_fragment")) {
                            bundle.putString("box_flow_source", getArguments().getString("box_calling_fragment"));
                            bundle.putString("box_calling_fragment", getArguments().getString("box_calling_fragment"));
                        }
                        bundle.putInt("selected_box_index", selectedBoxIndex);
                        bundle.putString("friendly_box_name", selectedFriendlyName);
                        // Tags the request with this class's simple name,
                        // "PredefinedBoxNamesFragment", under show_box_loader.
                        bundle.putString("show_box_loader", PredefinedBoxNamesFragment.class.getSimpleName());
                        RenameBoxesFragment fragment = new RenameBoxesFragment();
                        fragment.setArguments(bundle);
                        ((SettingsActivity)mContext).addInnerSettings(fragment, true);
                    }
                });
        // mActivity was stored in onAttach, so the dialog is shown on the host activity.
        dialog.show(mActivity);
        OmnitureData.trackScreen("resarting_your_box_loader", "settings");
    }

    @Keep
    private boolean isContainsKey(String key) {
        // getArguments() is null for a fragment created without arguments. In that case this
        // returns false instead of throwing.
        if (getArguments() != null) {
            return getArguments().containsKey(key);
        }
        return false;
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();
        // Consumes the key on stop, so later passes through setUpInitialView or the continue
        // handler no longer see the caller.
        if (isContainsKey("box_calling_fragment")) {
            getArguments().remove("box_calling_fragment");
        }
    }

    @OnClick(R.id.img_btn_back)
    @Keep
    public void onBackButtonPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "back btn img clicked");
        // Pops only when the back stack has an entry; with an empty stack the tap does nothing.
        if(getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    @Keep
    public void setPreference() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: setPreference");
        // Called through SettingsContract.View once the names are ready. It hides the loader even
        // when the list turns out empty.
        loadingIndicator.setVisibility(View.GONE);
        loadAdapterData();
    }

    @Override
    @Keep
    public void setPresenter(SettingsContract.Presenter presenter) {
        settingsPresenter = presenter;
    }

    @Keep
    @Override
    public void onNetworkCallback(String data) {

    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to be an AppCompatActivity. showEditSeriesDialog passes this
        // stored activity to Dialog.show.
        mActivity = (AppCompatActivity) context;
    }

}
