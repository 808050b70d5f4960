/*
 * Shows the boxes already found on the network so the user can pick one to rename, or shows a
 * spinner and then a "no box online" message when the shared discovery collection is empty.
 * onAttach stores the host context, and later code casts it to SettingsActivity to push the next
 * inner settings screen. onCreateView binds the views with ButterKnife, sets up the list and
 * chooses between the list state and the loading state. A row tap, either "don't see" button, or
 * the "not listed" link each builds a Bundle tagged with this class's simple name under
 * "box_calling_fragment" before the next fragment is pushed. onStop drops the adapter and clears
 * the handler's queued work.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.RenameBoxesAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.Objects;

/**
 * Rows of RenameBoxesAdapter report taps back here through onItemClicked. The other two listener
 * callbacks have empty bodies.
 */
@Keep
public class DiscoveredBoxesFragment extends InnerSettingFragment implements RenameBoxesAdapter.RenameBoxClickListener {

    @BindView(R.id.discovered_boxes_list)
    @Keep
    RecyclerView mRecyclerView;

    @BindView(R.id.loading_indicator)
    @Keep
    ProgressBar loadingIndicator;

    @Keep
    @BindView(R.id.loading_indicator_msg)
    TextView noOnlineBoxTv;

    /**
     * Assigned in onAttach and cast to SettingsActivity in several handlers, so any other host
     * type would throw ClassCastException.
     */
    @Keep
    private Context mContext;

    @Keep
    private RenameBoxesAdapter boxNamesAdapter;

    @Keep
    @BindView(R.id.discovered_boxes_title)
    CustomTextView discoveredBoxTitle;

    @Keep
    @BindView(R.id.discovered_boxes_label)
    CustomTextView label;

    @Keep
    @BindView(R.id.divider)
    View divider;

    @Keep
    @BindView(R.id.inner_title_container)
    ConstraintLayout innerTitleContainer;

    @Keep
    @BindView(R.id.ripple_dontsee_box_btn)
    LinearLayout btnView;

    @Keep
    @BindView(R.id.box_not_listed_tv)
    CustomTextView boxNotListedView;


    @Keep
    private final String ANALYTIC_SCREEN_TAG="DiscoveredBoxes Fragment";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, which is
     * normally the main thread, so its runnables may touch views.
     */
    @Keep
    private Handler msgHandler = new Handler();

    @Keep
    public DiscoveredBoxesFragment() {
    }

    @Override
    @Keep
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the analytics call in onCreate sees a non-null
        // context.
        mContext = context;
    }
    @Override
    @Keep
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OmnitureData.setGlobalContextData(mContext, "channel", "settings");
        OmnitureData.trackScreen("box_name_on_tv", "settings");
    }

    @Nullable
    @Override
    @Keep
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.fragment_discovered_boxes, container, false);
        // Fills every @BindView field. This must happen before setUpInitialView and the visibility
        // changes below, which dereference those fields.
        ButterKnife.bind(this, view);

        setUpInitialView();

        // With, say, three discovered boxes, the adapter gets all three and the label and divider
        // are shown. With zero boxes, the list is hidden and the loading path runs instead.
        if(Utils.currentDiscoveredBoxes.size() > 0) {

            boxNamesAdapter = new RenameBoxesAdapter(mContext, Utils.currentDiscoveredBoxes, this, View.GONE);
            mRecyclerView.setAdapter(boxNamesAdapter);

            label.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            showLoadingForDialDiscovery();
        }

        // requireNonNull throws NullPointerException if the fragment is detached, but during
        // onCreateView it is attached. MULTIPLY blends the colour resource into the spinner's
        // existing drawable.
        loadingIndicator.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);

        return view;
    }

    /**
     * Gives the list a vertical LinearLayoutManager and a divider decoration that uses a custom
     * drawable in place of the default divider.
     */
    @Keep
    private void setUpInitialView() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: setUpInitialView");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, RecyclerView.VERTICAL);

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.boxes_list_divider, null);

        dividerItemDecoration.setDrawable(drawable);

        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // The title bar and divider are only forced visible when the activity reports that an
        // inner fragment is available. Otherwise they keep whatever visibility the layout
        // declares.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            divider.setVisibility(View.VISIBLE);
            innerTitleContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();

        // A new adapter is created on the next onCreateView over the current discovery collection,
        // so nothing is reused across a stop.
        boxNamesAdapter = null;

        new StringBuilder().append(DiscoveredBoxesFragment.class.getSimpleName()).append(" onStop()");

        // A null token removes every queued callback and message, so a pending showMessageRunnable
        // cannot change the views after the fragment has stopped.
        msgHandler.removeCallbacksAndMessages(null);

    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();

        new StringBuilder().append(DiscoveredBoxesFragment.class.getSimpleName()).append(" onDestroy()");

    }

    /**
     * Bound to both the ripple container and the inner button, so a tap on either view reaches the
     * same handler.
     */
    @Keep
    @OnClick({R.id.ripple_dontsee_box_btn, R.id.dontsee_box_btn})
    public void onButtonClick() {
        OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "i_don't_see_a_name_on_my_tv", OmnitureData.getChannelGlobalContextData());
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG," IDon'tSeeBoxName btn click");
        RenameBoxInfoFragment renameBoxInfo = new RenameBoxInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("box_calling_fragment", DiscoveredBoxesFragment.class.getSimpleName());
        renameBoxInfo.setArguments(bundle);
        ((SettingsActivity) mContext).addInnerSettings(renameBoxInfo, true);
    }

    @Keep
    @OnClick(R.id.img_btn_back)
    public void onBackButtonPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG,"Back btn pressed");
        // The guard means a press does nothing here when the back stack holds zero entries.
        // popBackStackImmediate pops synchronously, before this method returns.
        if(getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Keep
    @OnClick(R.id.box_not_listed_tv)
    public void onSearchBoxClicked() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG,"Box isn't listed here btn clicked");
        OmnitureData.trackActionWithContextData("action_link", "rename_dalrera_one_actions", "my_box_isnt_listed_here", OmnitureData.getChannelGlobalContextData());
        GotoTVHelpFragment tvHelpFragment = new GotoTVHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("box_calling_fragment", DiscoveredBoxesFragment.class.getSimpleName());
        tvHelpFragment.setArguments(bundle);
        ((SettingsActivity) mContext).addInnerSettings(tvHelpFragment, true);
    }

    /**
     * The position and name come from the tapped adapter row and are forwarded unchanged, so the
     * next screen can locate the same box.
     */
    @Override
    @Keep
    public void onItemClicked(String boxName, int position) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG,"Box selected");
        Bundle bundle = new Bundle();
        bundle.putString("selected_box_name",boxName);
        bundle.putInt("selected_box_index",position);
        bundle.putString("box_calling_fragment", DiscoveredBoxesFragment.class.getSimpleName());
        PredefinedBoxNamesFragment predefinedBoxNamesFragment = new PredefinedBoxNamesFragment();
        predefinedBoxNamesFragment.setArguments(bundle);
        ((SettingsActivity) mContext).addInnerSettings(predefinedBoxNamesFragment, true);
    }

    @Override
    @Keep
    public void onNetworkCallback(String networkName) {
    }

    @Override
    @Keep
    public void onRenameButtonClicked(String boxNameNew, int position) {
    }

    /**
     * Hides the list, its label, its divider and the "not listed" link, leaving only the spinner
     * until the posted runnable swaps it for the message.
     */
    @Keep
    public void showLoadingForDialDiscovery() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: showLoadingForDialDiscovery");
        boxNotListedView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);


        loadingIndicator.setVisibility(View.VISIBLE);

        Runnable showMessageRunnable = new Runnable() {
            @Override
            @Keep
            public void run() {
                // Only acts while the spinner is still showing, so it will not overwrite a state
                // that changed after the post.
                if(loadingIndicator.getVisibility() == View.VISIBLE) {
                    loadingIndicator.setVisibility(View.GONE);
                    String message = MessageStub.getMessage(mContext.getApplicationContext(), "settings_no_box_online");
                    // When the stub returns null or an empty string, the text already set in the
                    // layout stays in place.
                    if(!TextUtils.isEmpty(message)) {
                        noOnlineBoxTv.setText(message);
                    }
                    noOnlineBoxTv.setVisibility(View.VISIBLE);
                }
            }
        };

        // Posted with no delay, so it runs on the handler's looper as soon as the current
        // main-thread work finishes. The spinner is therefore replaced almost at once.
        msgHandler.post(showMessageRunnable);
    }

    @Override
    @Keep
    public String getDisplayName() {
        return "Rename";
    }

    @Override
    @Keep
    public String getName() {
        return "";
    }
}
