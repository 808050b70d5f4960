/*
 * Lists the discovered TV boxes for renaming and carries out the rename once a new name has been
 * picked. onStart reads the fragment arguments to pick one of three modes: "search_boxes" shows a
 * loader and binds the dial discovery service to broadcast, "show_box_loader" shows a post-rename
 * loader and binds the service to open a socket and send the rename command, and otherwise the
 * list is built straight from Utils.currentDiscoveredBoxes. Service callbacks come in through
 * dialConnection and the listener set in setOnDialChangeListener, which either refresh the list on
 * the main looper or pass socket replies to onMessageReceived. A rename ends in
 * onRenameBoxCompleted, either on a matching reply or after a 9 second timeout. The mode keys are
 * removed from the arguments before each navigation, so a later onStart takes the plain list
 * branch.
 */
package com.dalrera.labox.settings.presentation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.network.DialOnChangeListener;
import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.remote.presentation.RemoteCommandBuilder;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.RenameBoxesAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of RenameBoxesAdapter report clicks back through the RenameBoxClickListener methods,
 * onItemClicked and onRenameButtonClicked.
 */
@Keep
public class RenameBoxesFragment extends InnerSettingFragment implements RenameBoxesAdapter.RenameBoxClickListener {

    @BindView(R.id.inner_title)
    @Keep
    CustomTextView innerTitle;

    @BindView(R.id.rename_boxes_title)
    @Keep
    CustomTextView renameBoxTitle;

    @BindView(R.id.rename_boxes_sub_title)
    @Keep
    CustomTextView renameBoxsubTitle;

    @BindView(R.id.which_box_link)
    @Keep
    CustomTextView whichBoxLink;

    @BindView(R.id.box_not_listed_tv)
    @Keep
    CustomTextView boxNotListedTv;

    @BindView(R.id.loading_indicator)
    @Keep
    LottieAnimationView loadingAnimation;

    @BindView(R.id.loading_indicator_msg)
    @Keep
    TextView loadingIndicatorMsg;

    @BindView(R.id.rename_box_container)
    @Keep
    ConstraintLayout renameBoxContainer;

    @BindView(R.id.inner_title_container)
    @Keep
    ConstraintLayout innerTitleContainer;

    @BindView(R.id.rename_boxes_list)
    @Keep
    RecyclerView mRecyclerView;

    @BindView(R.id.divider)
    @Keep
    View divider;

    @BindView(R.id.img_btn_back)
    @Keep
    ImageView headerBackBtn;

    /**
     * mActivity and mContext both hold the attached context. The code casts mContext to
     * SettingsActivity throughout, so the fragment only works inside that activity.
     */
    @Keep
    private AppCompatActivity mActivity;

    @Keep
    private Context mContext;

    /**
     * True when the hosting SettingsActivity reports an inner fragment is available. It decides
     * whether this fragment's own inner title or the activity title is toggled, and which back
     * stack entry popPreviousFragments pops to.
     */
    @Keep
    private boolean isLFFDevice;

    @Keep
    private Intent dialDiscoveryIntent;

    /**
     * dialBinder and dialService stay null until onServiceConnected sets them.
     */
    @Keep
    private DialDiscoverService.DialDiscoveryBinder dialBinder;

    @Keep
    private DialDiscoverService dialService;

    /**
     * Taken from the service's adhoc socket manager in onSocketConnected. sendRenameCommand only
     * sends while it is non-null.
     */
    @Keep
    private RemoteWSManager remoteWSManager;

    @Keep
    private RemoteCommandBuilder commandBuilder;

    @Keep
    private RenameBoxesAdapter boxNamesAdapter;

    /**
     * Created lazily in showLoadingForDialDiscovery and holds the 10 second discovery timeouts.
     * onStop drops every pending one.
     */
    @Keep
    private Handler handler;

    /**
     * renameTimeoutHandler and renameTimeout are created in startWsConnection. onStop removes the
     * timeout and onStart posts it again while the rename is unfinished.
     */
    @Keep
    private Handler renameTimeoutHandler;

    @Keep
    private Runnable renameTimeout;

    /**
     * renameBoxResponseId is the id sent with the latest rename command, and replies are matched
     * against it. renameBoxResponse keeps the raw text of the last matching reply for
     * onRenameBoxCompleted to parse.
     */
    @Keep
    private String selectedFriendlyName, renameBoxResponseId, renameBoxResponse;

    /**
     * reTryCount counts every rename command sent, including the first. Trace: the first send
     * makes it 1, a non-OK reply at 1 and at 2 each trigger another send, and a non-OK reply at 3
     * fails the check and completes the rename, so the reply path sends at most three commands.
     */
    @Keep
    private int selectedBoxIndex, reTryCount = 0;

    /**
     * isRenameBoxCompleted keeps completion from running twice when the timeout and a reply both
     * arrive. isBoxListDisplayed stops onStart from covering an already shown list with the
     * loader.
     */
    @Keep
    private boolean dialServiceStarted, isRenameBoxCompleted = false, isBoxListDisplayed;

    // constructor
    @Keep
    public RenameBoxesFragment() {

    }

    /**
     * This is second call back after starting fragment. after initiating fragment we save context,which we can use
     * later on without creating context again.
     *
     * @param context : reference of Activity
     */
    @Keep
    @Override
    public void onAttach(@NonNull Context context) {
        // The cast on the next lines throws ClassCastException if the host is not a
        // SettingsActivity.
        super.onAttach(context);
        mContext = context;
        mActivity = (AppCompatActivity) context;
        isLFFDevice = ((SettingsActivity) mContext).isInnerFragmentAvailable();
    }

    /**
     * In this call back we can create object of class and can get arguments and assigned to current fragment in our case we just set Omniture
     *
     * @param savedInstanceState : Bundle
     */
    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The analytics call uses mContext, which onAttach has already set because it runs before
        // onCreate.
        super.onCreate(savedInstanceState);
        // Omniture call, don't remove this
        OmnitureData.setGlobalContextData(mContext, "channel", "settings");
        OmnitureData.trackScreen("rename_dalrera_one_landing", "settings");
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen("RenameBoxes Fragment");
        View root = inflater.inflate(R.layout.fragment_rename_boxes, container, false);
        // The bound views must be set here before setUpInitialView touches them.
        ButterKnife.bind(this, root);
        // Reset on each view creation, so a fresh view starts with the discovery loader in search
        // mode.
        isBoxListDisplayed = false;
        if (mContext != null) {
            dialDiscoveryIntent = new Intent(mContext, DialDiscoverService.class);
        } else {
            // Falls back to the application context when no context was attached.
            dialDiscoveryIntent = new Intent(LaBoxApplication.getContext(), DialDiscoverService.class);
        }
        commandBuilder = new RemoteCommandBuilder();
        //Set box friendly name and box index to display snackbar
        if (isContainsKey("friendly_box_name")) {
            selectedFriendlyName = getArguments().getString("friendly_box_name");
        }
        if (isContainsKey("selected_box_index")) {
            // When the key is absent, selectedBoxIndex keeps its previous value, 0 at first. It
            // indexes Utils.currentDiscoveredBoxes in displaySnackBar and startWsConnection.
            selectedBoxIndex = getArguments().getInt("selected_box_index");
        }
        setUpInitialView();
        return root;
    }

    @Keep
    private void setUpInitialView() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: setUpInitialView");
        renameBoxsubTitle.setText(getResources().getString(R.string.rename_box_loader_sub_title));
        // LinkMovementMethod makes any links in the subtitle text clickable.
        renameBoxsubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A VERTICAL decoration on a vertical list draws a horizontal line between rows, using the
        // box list divider drawable.
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable horizontalDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.boxes_list_divider, null);
        horizontalDecoration.setDrawable(horizontalDivider);
        mRecyclerView.addItemDecoration(horizontalDecoration);
        // With an inner fragment area, this fragment hides its own back button and divider and
        // shows its inner title row instead.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            headerBackBtn.setVisibility(View.GONE);
            innerTitleContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        // Search mode: the broadcast itself starts in onServiceConnected, which sees the same
        // "search_boxes" key.
        if (isContainsKey("search_boxes") && getArguments().getBoolean("search_boxes", false)) {
            // if user is already on a page where dial boxes are displayed then Loading for box discovery is does NOT needs to display.
            if (!isBoxListDisplayed) {
                showLoadingForDialDiscovery();
            }
            // This also runs when the list is already shown, so the service can keep reporting box
            // changes.
            bindService();
        } else if (isContainsKey("show_box_loader")) {
            ((SettingsActivity) mContext).hideShowBackButton(View.GONE);
            // While the post-rename loader shows, the title, back button and device back are
            // disabled until onRenameBoxCompleted turns them on again.
            hideShowTitle(View.GONE);
            ((SettingsActivity) mContext).setIsDisableDeviceBack(true);
            showBoxLoaderPostRename();
            bindService();
            // renameTimeoutHandler is null on the first start, when startWsConnection posts the
            // timeout itself. After a stop and restart, the full 9 seconds begin again.
            if (renameTimeoutHandler != null && !isRenameBoxCompleted) {
                renameTimeoutHandler.postDelayed(renameTimeout, 9000L);
            }
        } else {
            // Default mode: the list is built from the cached boxes with no loader. The which-box
            // link is hidden when there is exactly one box.
            if (Utils.currentDiscoveredBoxes.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                boxNamesAdapter = new RenameBoxesAdapter(mActivity, Utils.currentDiscoveredBoxes, this);
                mRecyclerView.setAdapter(boxNamesAdapter);
                renameBoxsubTitle.setText(getString(R.string.rename_boxes_sub_title));
                whichBoxLink.setVisibility(View.VISIBLE);
                if (Utils.currentDiscoveredBoxes.size() == 1) {
                    whichBoxLink.setVisibility(View.GONE);
                }
            }
        }
    }

    @Keep
    private void displaySnackBar(String remoteResponseCode) {
        // The isEmpty check keeps a null code from reaching equals. On "OK" the snackbar shows the
        // box's current name and the new name as a success. Any other code shows the current name
        // twice as a failure.
        if (!TextUtils.isEmpty(remoteResponseCode) && remoteResponseCode.equals("OK")) {
            ((SettingsActivity) mContext).displaySnackBar(Utils.currentDiscoveredBoxes.get(selectedBoxIndex).getFriendlyName(), selectedFriendlyName, true);
        } else {
            ((SettingsActivity) mContext).displaySnackBar(Utils.currentDiscoveredBoxes.get(selectedBoxIndex).getFriendlyName(), Utils.currentDiscoveredBoxes.get(selectedBoxIndex).getFriendlyName(), false);
        }
        // Removed so that a later rename does not reuse these values.
        getArguments().remove("friendly_box_name");
        getArguments().remove("selected_box_index");
    }

    @Keep
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Passing null removes every pending discovery timeout, including ones from repeated
            // showLoadingForDialDiscovery calls.
            handler.removeCallbacksAndMessages(null);
        }
        if (renameTimeoutHandler != null) {
            renameTimeoutHandler.removeCallbacks(renameTimeout);
        }
    }

    @Keep
    private void removeArguments() {
        // Clearing the mode keys makes onStart take the plain list branch when this fragment is
        // shown again from the back stack.
        if (isContainsKey("box_flow_source")) {
            getArguments().remove("box_flow_source");
        }
        if (isContainsKey("search_boxes")) {
            getArguments().remove("search_boxes");
        }
        if (isContainsKey("show_box_loader")) {
            getArguments().remove("show_box_loader");
        }
    }

    @Keep
    private boolean isContainsKey(String key) {
        // False when the fragment has no arguments bundle at all.
        return getArguments() != null && getArguments().containsKey(key);
    }

    @Keep
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is unbound at destroy rather than at stop, so discovery and the rename
        // socket stay bound across stop and start.
        unbindService();
        boxNamesAdapter = null;
    }

    @Keep
    private void unbindService() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: unbindService");
        // Unbinding happens only after bindService has run. When the service was delivered, the
        // listener is removed first so no callbacks reach this fragment afterwards.
        if (dialServiceStarted) {
            dialServiceStarted = false;
            if (dialService != null) {
                dialService.removeMultipleDialOnChangeListener();
            }
            mActivity.unbindService(dialConnection);
        }
    }

    @Keep
    private void bindService() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: bindService");
        // dialServiceStarted is set only on this path, which is what lets unbindService skip the
        // unbind when no bind was made.
        if (Utils.hasBoxes() && Utils.isUserInHome()) {
            dialServiceStarted = true;
            mActivity.bindService(dialDiscoveryIntent, dialConnection, Context.BIND_AUTO_CREATE);
        } // Don't search for new dial boxes when boxes have not been discovered before
    }

    @Keep
    private void hideShowTitle(int visibility) {
        // Picks which title to toggle: the fragment's own inner title, or the activity's title
        // when there is no inner fragment area.
        if (isLFFDevice) {
            innerTitle.setVisibility(visibility);
        } else if (mContext != null) {
            ((SettingsActivity) mContext).hideShowTitle(visibility);
        }
    }

    // mDialBox Connection class
    @Keep
    private ServiceConnection dialConnection = new ServiceConnection() {
        @Keep
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The listener is registered before the broadcast or socket below is started, so their
            // callbacks reach this fragment.
            dialBinder = (DialDiscoverService.DialDiscoveryBinder) binder;
            dialService = dialBinder.getService();
            setOnDialChangeListener();
            // The two keys are checked separately, so both actions run if both keys are present.
            if (isContainsKey("search_boxes")) {
                dialService.setIsMultipleBroadcast(true);
                dialBinder.startBroadcast();
            }
            if (isContainsKey("show_box_loader")) {
                startWsConnection();
            }
        }

        @Keep
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Keep
    private void setOnDialChangeListener() {
        dialService.setMultipleDialOnChangeListener(new DialOnChangeListener() {
            @Keep
            @Override
            public void onDialFinished() {
                // In post-rename mode the finished discovery is ignored, so the loader stays until
                // the rename completes. onBoxesChanged refreshes in every mode.
                if (!isContainsKey("show_box_loader")) {
                    // Posting to the main looper keeps view updates on the main thread, whichever
                    // thread the service calls from.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Keep
                        @Override
                        public void run() {
                            refreshAdapterData();
                        }
                    });
                }
            }

            @Keep
            @Override
            public void onBoxesChanged() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Keep
                    @Override
                    public void run() {
                        refreshAdapterData();
                    }
                });
            }

            @Keep
            @Override
            public void onWSDisconnect() {
                // ignore
            }

            @Keep
            @Override
            public void onSocketConnected(DialServerEntity dialServer) {
                // The first rename command goes out as soon as the socket to the selected box is
                // up. It is skipped when the service has no adhoc manager.
                if (dialService.getAdhocWsManager() != null) {
                    remoteWSManager = dialService.getAdhocWsManager();
                    sendRenameCommand();
                }
            }

            @Keep
            @Override
            public void onMessageReceived(String message) {
                super.onMessageReceived(message);
                try {
                    JSONObject jsonResponse = new JSONObject(message);
                    // Each send creates a new id, so replies to earlier attempts and to other
                    // commands do not match and are ignored.
                    if (jsonResponse.has("id") && jsonResponse.get("id").equals(renameBoxResponseId)) {
                        renameBoxResponse = message;
                        // Any code other than "OK" is retried while fewer than three commands have
                        // been sent. The last reply, OK or not, is kept in renameBoxResponse for
                        // onRenameBoxCompleted to read.
                        if (reTryCount < 3 && !jsonResponse.get("RemoteResponseCode").equals("OK")) {
                            sendRenameCommand();
                        } else if (!isRenameBoxCompleted) {
                            onRenameBoxCompleted();
                        }
                    }
                } catch (JSONException e) {
                    // A message that is not valid JSON is only logged. The timeout still ends the
                    // rename.
                    LCrashlyticsManager.logException(e);
                }
            }

            @Keep
            @Override
            public void onWSConnectionFailed() {
                //ignore
            }
        });
    }

    @Keep
    private void startWsConnection() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: startWsConnection");
        // The timeout ends the rename even when no reply comes. renameBoxResponse is then empty,
        // the response code stays "", and the default branch shows the failure snackbar.
        renameTimeoutHandler = new Handler();
        renameTimeout = new Runnable() {
            @Keep
            public void run() {
                if (!isRenameBoxCompleted) {
                    onRenameBoxCompleted();
                }
            }
        };
        renameTimeoutHandler.postDelayed(renameTimeout, 9000L);
        // Connects to the box at selectedBoxIndex. The flow continues in onSocketConnected.
        dialService.adhocWsConnect(Utils.currentDiscoveredBoxes.get(selectedBoxIndex));
    }

    @Keep
    private void sendRenameCommand() {
        // The count goes up before sending, so it also counts a send skipped for lack of a socket
        // manager.
        reTryCount++;
        // The current time in milliseconds is the request id matched in onMessageReceived.
        renameBoxResponseId = String.valueOf(System.currentTimeMillis());
        if (remoteWSManager != null) {
            remoteWSManager.sendMessage(commandBuilder.renameSTBBoxNameCommand(selectedFriendlyName, renameBoxResponseId));
        }
    }

    @Keep
    private void onRenameBoxCompleted() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: onRenameBoxCompleted");
        // The socket is closed and the completed flag set first, so a late reply or the timeout
        // cannot finish the rename again.
        dialService.closeAdhocWsConnect();
        isRenameBoxCompleted = true;
        hideShowTitle(View.VISIBLE);
        ((SettingsActivity) mContext).setIsDisableDeviceBack(false);
        ((SettingsActivity) mContext).hideShowBackButton(View.VISIBLE);
        // To redirect from setting and navigate to goto tv screen then navigate back to setting screen. when this screen has to be displayed then box flow source will be from which screen it has been called.
        String remoteResponseCode = "", errorCode = "";
        Bundle bundle = new Bundle();
        // The fragment that started the box flow is passed on as "box_flow_source" for whichever
        // fragment is opened next.
        if (isContainsKey("box_calling_fragment")) {
            bundle.putString("box_flow_source", getArguments().getString("box_calling_fragment"));
        }
        try {
            if (!TextUtils.isEmpty(renameBoxResponse)) {
                JSONObject renameBoxResponseJson = new JSONObject(renameBoxResponse);
                remoteResponseCode = renameBoxResponseJson.get("RemoteResponseCode").toString();
                if (remoteResponseCode.equals("KO")) {
                    String responseMsg = renameBoxResponseJson.get("Message").toString();
                    // Example: the message "Rename failed Error Code:SETBE-202" gives lastIndexOf
                    // the start of "Error Code:". Adding 11, the length of that label, leaves
                    // "SETBE-202". A message without the label leaves errorCode empty.
                    int errorCodeIndex = responseMsg.lastIndexOf("Error Code:");
                    if (errorCodeIndex >= 0) {
                        errorCode = responseMsg.substring(errorCodeIndex + 11);
                    }
                }
            }
        } catch (JSONException e) {
            LCrashlyticsManager.logException(e);
        }
        bundle.putInt("selected_box_index", selectedBoxIndex);
        bundle.putString("friendly_box_name", selectedFriendlyName);
        ((SettingsActivity) mContext).hideShowBackButton(View.GONE);
        // Every code except "SETBE-202", including the empty one used for OK or no reply, takes
        // the default branch.
        switch (errorCode) {
            case "SETBE-202":
                // For "SETBE-202" from the custom name screen, two back stack entries are popped
                // when at least two exist. The custom name screen is then opened again with the
                // error code, index and name. From the predefined names screen it is handled like
                // the default. With any other loader value nothing more happens.
                if (isContainsKey("show_box_loader") && getArguments().getString("show_box_loader").equals(CustomBoxNameFragment.class.getSimpleName())) {
                    if (mActivity.getSupportFragmentManager().getBackStackEntryCount() >= 2) {
                        for (int i = 0; i < 2; i++) {
                            mActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                    // Done before the new fragment is added, so returning here lands in the plain
                    // list mode.
                    removeArguments();
                    CustomBoxNameFragment customBoxNameFragment = new CustomBoxNameFragment();
                    bundle.putString("rename_box_response", errorCode);
                    customBoxNameFragment.setArguments(bundle);
                    ((SettingsActivity) mContext).addInnerSettings(customBoxNameFragment, true);
                } else if (isContainsKey("show_box_loader") && getArguments().getString("show_box_loader").equals(PredefinedBoxNamesFragment.class.getSimpleName())) {
                    popPreviousFragments();
                    refreshAdapterData();
                    displaySnackBar(remoteResponseCode);
                }
                break;
            default:
                popPreviousFragments();
                refreshAdapterData();
                displaySnackBar(remoteResponseCode);
        }
    }

    @Keep
    private void popPreviousFragments() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: popPreviousFragments");
        if (mActivity != null) {
            // The entry at this index and every entry above it are popped. Example: with a
            // non-inner stack [A, B, C], index 1 pops B and C and leaves A. The inner layout pops
            // at once from index 0 and clears the whole stack.
            int index = isLFFDevice ? 0 : 1;
            FragmentManager fm = mActivity.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(index);
                if (isLFFDevice) {
                    fm.popBackStackImmediate(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    fm.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    @Keep
    private void showLoadingForDialDiscovery() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: showLoadingForDialDiscovery");
        if (isLFFDevice) {
            // For the inner layout, the loader's top is tied below the subtitle with a margin, and
            // a vertical bias of 0 keeps it at the top instead of centred.
            ConstraintSet set = new ConstraintSet();
            set.clone(renameBoxContainer);
            set.connect(R.id.loading_indicator, ConstraintSet.TOP, R.id.rename_boxes_sub_title, ConstraintSet.BOTTOM, mContext.getResources().getDimensionPixelSize(R.dimen.rename_dalrera_box_loading_margin));
            set.setVerticalBias(R.id.loading_indicator, 0);
            set.applyTo(renameBoxContainer);
        }
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingIndicatorMsg.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        boxNotListedTv.setVisibility(View.GONE);
        // Every call posts another 10 second check. If no boxes are found by then, the back stack
        // is cleared and the help screen opens through onSearchBoxClicked; otherwise the list is
        // refreshed.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            // Using handler with postDelayed called runnable after a post delay of 10 seconds
            @Keep
            public void run() {
                if (Utils.currentDiscoveredBoxes.size() == 0) {
                    if (mContext != null) {
                        ((SettingsActivity) mContext).clearBackStack();
                    }
                    onSearchBoxClicked();
                } else {
                    refreshAdapterData();
                }
            }
        }, 10000L);
        // Omniture call, don't remove this
        OmnitureData.trackScreen("dalrera_box_discovery", "settings");
    }

    @Keep
    private void showBoxLoaderPostRename() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: showBoxLoaderPostRename");
        // Unlike the discovery loader, this hides the titles and link as well and shows the
        // post-rename message.
        renameBoxTitle.setVisibility(View.GONE);
        renameBoxsubTitle.setVisibility(View.GONE);
        whichBoxLink.setVisibility(View.GONE);
        loadingIndicatorMsg.setText(getResources().getString(R.string.rename_box_loading_msg_post_rename));
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingIndicatorMsg.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        boxNotListedTv.setVisibility(View.GONE);
    }

    // This refreshList function update the adapter data when one of dial box power state is changed
    @Keep
    public void refreshAdapterData() {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: refreshAdapterData");
        // An empty list sends the screen back to the discovery loader, which also posts a new 10
        // second check.
        if (Utils.currentDiscoveredBoxes.size() == 0) {
            showLoadingForDialDiscovery();
        } else {
            isBoxListDisplayed = true; // When boxes discovered successfully make boolean true.
            // A visible not-listed text means the list is already laid out, so only the rows are
            // redrawn. Otherwise the loader is swapped for the list and the adapter is created on
            // first use.
            if (boxNotListedTv.getVisibility() == View.VISIBLE && boxNamesAdapter != null) {
                boxNamesAdapter.notifyDataSetChanged();
            } else {
                loadingAnimation.setVisibility(View.GONE);
                loadingIndicatorMsg.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                boxNotListedTv.setVisibility(View.VISIBLE);
                renameBoxTitle.setVisibility(View.VISIBLE);
                renameBoxsubTitle.setVisibility(View.VISIBLE);
                whichBoxLink.setVisibility(View.VISIBLE);
                if (mActivity != null) {
                    renameBoxsubTitle.setText(mActivity.getResources().getString(R.string.rename_boxes_sub_title));
                }
                if (boxNamesAdapter == null) {
                    boxNamesAdapter = new RenameBoxesAdapter(mActivity, Utils.currentDiscoveredBoxes, this);
                    mRecyclerView.setAdapter(boxNamesAdapter);
                } else {
                    boxNamesAdapter.notifyDataSetChanged();
                }
            }
            // This is checked after both branches, so the link set visible above is hidden again
            // when there is one box.
            if (Utils.currentDiscoveredBoxes.size() == 1) {
                whichBoxLink.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.box_not_listed_tv)
    @Keep
    public void onSearchBoxClicked() {
        LCrashlyticsManager.logAction("RenameBoxes Fragment", "Box isn't listed here btn clicked");
        // Omniture call, don't remove this
        OmnitureData.trackActionWithContextData("action_link", "rename_dalrera_one_actions", "my_box_isnt_listed_here", OmnitureData.getChannelGlobalContextData());
        // Also reached from the discovery timeout. The help screen is told this fragment called it
        // through "box_calling_fragment".
        removeArguments();

        GotoTVHelpFragment gotoTVHelpFragment = new GotoTVHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("box_calling_fragment", RenameBoxesFragment.class.getSimpleName());
        gotoTVHelpFragment.setArguments(bundle);

        if (mContext != null) {
            ((SettingsActivity) mContext).addInnerSettings(gotoTVHelpFragment, true);
        }
    }

    @OnClick(R.id.which_box_link)
    @Keep
    public void onWhichBoxLinkClicked() {
        LCrashlyticsManager.logAction("RenameBoxes Fragment", "Which box link clicked");
        // Omniture call, don't remove this
        OmnitureData.trackActionWithContextData("action_link", "rename_dalrera_one_actions", "which_box_is_which?", OmnitureData.getChannelGlobalContextData());
        // This help screen opens without a calling-fragment argument.
        removeArguments();

        GotoTVHelpFragment gotoTVHelpFragment = new GotoTVHelpFragment();
        if (mContext != null) {
            ((SettingsActivity) mContext).addInnerSettings(gotoTVHelpFragment, true);
        }
    }

    /**
     * getName and getDisplayName return fixed strings used by InnerSettingFragment for this
     * screen.
     */
    @Keep
    @Override
    public String getName() {
        return "BOXNAME";
    }

    @Keep
    @Override
    public String getDisplayName() {
        return "My Optimum TV Boxes";
    }

    @Keep
    @Override
    public void onItemClicked(String boxName, int position) {
        // ignore
    }

    @Keep
    @Override
    public void onRenameButtonClicked(String boxName, int index) {
        LCrashlyticsManager.logAction("RenameBoxes Fragment", "Rename btn clicked");
        // Omniture call, don't remove this
        OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "rename_box_selector", OmnitureData.getChannelGlobalContextData());
        // The chosen box's name and its position in the list are passed to the predefined names
        // screen, which supplies the index used later by the rename.
        removeArguments();

        Bundle bundle = new Bundle();
        bundle.putString("selected_box_name", boxName);
        bundle.putInt("selected_box_index", index);
        PredefinedBoxNamesFragment predefinedBoxNamesFragment = new PredefinedBoxNamesFragment();
        predefinedBoxNamesFragment.setArguments(bundle);
        if (mContext != null) {
            ((SettingsActivity) mContext).addInnerSettings(predefinedBoxNamesFragment, true);
        }
    }

    @Keep
    @Override
    public void onNetworkCallback(String message) {
        LCrashlyticsManager.logEvent("RenameBoxes Fragment", "method: onNetworkCallback");
        // Only acts when the user is outside the home. Pressing OK on the alert opens the closed
        // captioning settings in the inner layout, or starts a new SettingsActivity otherwise.
        if (!Utils.isUserInHome()) {
            String outOfHomeMessage = getString(R.string.rename_box_ooh_error_msg);
            new Dialog(getContext().getResources().getString(R.string.rename_box_alert_title), outOfHomeMessage, getContext().getResources().getString(R.string.ok), null, new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    if (isLFFDevice) {
                        ((SettingsActivity) mContext).addInnerSettings(new ClosedCaptioningFragment());
                        ((SettingsActivity) mContext).updateSettingPage();
                    } else if (mActivity != null) {
                        Intent intent = new Intent(mActivity, SettingsActivity.class);
                        startActivity(intent);
                    }

                }
            }, null).show(mActivity);
        }
    }
}
