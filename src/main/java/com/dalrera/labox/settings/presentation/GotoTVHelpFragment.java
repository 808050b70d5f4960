/*
 * Shows a settings help screen in one of two modes and can start flashing names on discovered
 * boxes. When the arguments hold "box_calling_fragment" set to the simple name of
 * RenameBoxesFragment or DiscoveredBoxesFragment, it shows the "box not found" texts; otherwise it
 * shows the go-to-TV prompt. onStart binds DialDiscoverService, and once connected a listener is
 * registered. Each socket connection then runs flashBoxes, which sends a flash command and
 * connects the next box in Utils.currentDiscoveredBoxes. The button click starts this chain at
 * flashingBoxIndex and then opens the next fragment through SettingsActivity.
 */
package com.dalrera.labox.settings.presentation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.network.DialOnChangeListener;
import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.remote.presentation.RemoteCommandBuilder;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class GotoTVHelpFragment extends InnerSettingFragment {


    @BindView(R.id.tv_image)
    @Keep
    ImageView tvImage;
    @BindView(R.id.boxes_help_title)
    @Keep
    CustomTextView title;
    @BindView(R.id.boxes_help_sub_title)
    @Keep
    CustomTextView subTitle;
    @BindView(R.id.ripple_boxes_on_btn)
    @Keep
    LinearLayout boxOnbtnView;
    @BindView(R.id.boxes_on_btn)
    @Keep
    CustomTextView boxOnBtn;
    @BindView(R.id.inner_title_container)
    @Keep
    ConstraintLayout innerTitleContainer;
    @BindView(R.id.inner_title)
    @Keep
    CustomTextView innerTitle;
    @BindView(R.id.cant_find_box_image)
    @Keep
    AppCompatImageView questionMarkImage;
    @BindView(R.id.img_btn_back)
    @Keep
    ImageView lffBackBtn;
    /**
     * Stays null until onServiceConnected runs, so every use outside the service callbacks must
     * check it first.
     */
    @Keep
    private DialDiscoverService dialService;
    @Keep
    private Context mContext;
    @Keep
    private DialDiscoverService.DialDiscoveryBinder dialBinder;
    /**
     * True only after bindService actually asked to bind, so unbindService never unbinds a
     * connection that was not requested.
     */
    @Keep
    private boolean dialServiceStarted;
    @Keep
    private final String ANALYTIC_SCREEN_TAG = "GoToTVHelp Fragment";
    @Keep
    private RemoteWSManager remoteWSManager;
    @Keep
    private RemoteCommandBuilder commandBuilder;
    /**
     * Position in Utils.currentDiscoveredBoxes of the box being connected or flashed; it is reset
     * to 0 whenever the view is created, so each new view starts again from the first box.
     */
    @Keep
    private int flashingBoxIndex;

    @Keep
    @Override
    public void onNetworkCallback(String tag) {

    }

    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View view = inflater.inflate(R.layout.fragment_go_to_tv_help, container, false);
        ButterKnife.bind(this, view);
        flashingBoxIndex = 0;
        // Must run after ButterKnife.bind, because it writes to the bound views.
        setUpInitialView();
        commandBuilder = new RemoteCommandBuilder();
        return view;
    }

    @Keep
    private void setUpInitialView() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: setUpInitialView");
        // "Box not found" mode; the button text set here is also what onOnBoxesButtonClick later
        // tests to choose its branch.
        if (isContainsKey("box_calling_fragment")) {
            title.setText(getResources().getString(R.string.box_not_found_title));
            subTitle.setText(getResources().getString(R.string.box_not_found_subtitle));
            boxOnBtn.setText(R.string.box_not_found_btn);
            questionMarkImage.setVisibility(View.VISIBLE);
            tvImage.setVisibility(View.GONE);
            boxOnbtnView.setVisibility(View.VISIBLE);
            // With no discovered boxes inside an inner settings screen, both the on-screen and
            // device back are blocked, so the user can only leave through the button; onStop lifts
            // the device back block.
            if ((Utils.currentDiscoveredBoxes.size() == 0) && ((SettingsActivity) mContext).isInnerFragmentAvailable()) {
                lffBackBtn.setVisibility(View.GONE);
                ((SettingsActivity) mContext).setIsDisableDeviceBack(true);
            }
            OmnitureData.trackScreen("hmm_we_cant_find_your_box", "settings");
        } else {
            OmnitureData.trackScreen("go_to_tv", "settings");
            title.setText(getResources().getString(R.string.boxes_help_title));
            subTitle.setText(getResources().getString(R.string.boxes_help_sub_title));
            boxOnbtnView.setVisibility(View.VISIBLE);
            questionMarkImage.setVisibility(View.GONE);
        }
        // The inner title bar is shown only when the activity reports an inner fragment; otherwise
        // it keeps its layout visibility.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            innerTitleContainer.setVisibility(View.VISIBLE);
            innerTitle.setText(R.string.predefined_boxes_title);
        }
    }

    @Keep
    private void flashBoxes() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: flashBoxes");
        // remoteWSManager is assigned only in onSocketConnected, so before any box socket connects
        // this method does nothing.
        if (remoteWSManager != null) {
            remoteWSManager.sendMessage(commandBuilder.flashBoxNamesCommand());
            // Advancing after the flash walks the list: with 3 boxes, box 0 flashes and index
            // becomes 1, box 1 is connected, and its socket callback flashes it; index becomes 2,
            // box 2 is connected; then index 3 is not below 3 and the chain stops.
            flashingBoxIndex++;
            if (flashingBoxIndex < Utils.currentDiscoveredBoxes.size()) {
                String connectMessage = flashingBoxIndex + " Connect to Box Name  =  "
                        + Utils.currentDiscoveredBoxes.get(flashingBoxIndex).getFriendlyName();
                dialService.adhocWsConnect(Utils.currentDiscoveredBoxes.get(flashingBoxIndex));
            }
        }
    }

    @OnClick({R.id.ripple_boxes_on_btn, R.id.boxes_on_btn})
    @Keep
    public void onOnBoxesButtonClick() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Boxes ON btn clicked");
        InnerSettingFragment nextFragment;
        // The mode is read back from the button label, so changing the string or the label set in
        // setUpInitialView changes which branch runs here.
        if (boxOnBtn.getText().toString().equals(getString(R.string.box_not_found_btn))) {
            OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions",
                    "my_dalrera_box_is_on", OmnitureData.getChannelGlobalContextData());
            ((SettingsActivity) mContext).clearBackStack();
            Bundle arg = new Bundle();
            // Asks RenameBoxesFragment to search for boxes when it opens.
            arg.putBoolean("search_boxes", true);
            nextFragment = new RenameBoxesFragment();
            nextFragment.setArguments(arg);
        } else {
            OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions",
                    "tv_and_dalrera_one_are_on", OmnitureData.getChannelGlobalContextData());
            // Starts the flashing chain at the current index; it is skipped when the service is
            // not bound yet or every box has already been reached, and navigation goes ahead
            // either way.
            if (dialService != null && flashingBoxIndex < Utils.currentDiscoveredBoxes.size()) {
                String connectMessage = "Connect to Box Name  =  "
                        + Utils.currentDiscoveredBoxes.get(flashingBoxIndex).getFriendlyName();
                dialService.adhocWsConnect(Utils.currentDiscoveredBoxes.get(flashingBoxIndex));
            }
            Bundle args = new Bundle();
            nextFragment = new DiscoveredBoxesFragment();
            nextFragment.setArguments(args);
        }
        ((SettingsActivity) mContext).addInnerSettings(nextFragment, true);
    }

    @OnClick(R.id.img_btn_back)
    @Keep
    public void onBackButtonPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Back pressed");
        // popBackStackImmediate runs only when there is an entry, so with an empty stack the press
        // does nothing.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Keep
    private boolean isContainsKey(String key) {
        // True only when arguments exist, contain the key, and its value equals one of the two
        // simple class names; any other value selects the go-to-TV mode.
        return null != getArguments()
                && getArguments().containsKey(key)
                && (getArguments().get(key).equals(RenameBoxesFragment.class.getSimpleName()) ||
                getArguments().get(key).equals(DiscoveredBoxesFragment.class.getSimpleName()));
    }

    @Keep
    private ServiceConnection dialConnection = new ServiceConnection() {
        @Keep
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DialDiscoveryBinder, so this connection must only be used to
            // bind DialDiscoverService.
            dialBinder = (DialDiscoverService.DialDiscoveryBinder) service;
            dialService = dialBinder.getService();
            setOnDialChangeListener();

        }

        @Keep
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    @Keep
    private void setOnDialChangeListener() {
        // Only onSocketConnected acts; the other callbacks are left empty, so failures and
        // disconnects stop the flashing chain silently.
        dialService.setDialOnChangeListener(new DialOnChangeListener() {
            @Keep
            @Override
            public void onBoxesChanged() {
                super.onBoxesChanged();
            }

            @Keep
            @Override
            public void onSocketConnected(DialServerEntity serverEntity) {
                // Uses the service's ad hoc socket manager for the box that just connected, so the
                // flash command goes to that box.
                if (dialService.getAdhocWsManager() != null) {
                    remoteWSManager = dialService.getAdhocWsManager();
                    flashBoxes();
                }
            }

            @Keep
            @Override
            public void onWSConnectionFailed() {

            }

            @Keep
            @Override
            public void onDialFinished() {
            }

            @Keep
            @Override
            public void onWSDisconnect() {

            }
        });
    }

    @Keep
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound in onStart and unbound here. unbindService acts only if a bind was requested.
        unbindService();
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        bindService();
    }

    @Keep
    @Override
    public void onStop() {
        super.onStop();
        // Undoes the device back block that setUpInitialView can set for the box-not-found mode.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            ((SettingsActivity) mContext).setIsDisableDeviceBack(false);
        }
        // Removing the key makes the next view built from these arguments show the go-to-TV mode
        // instead of box-not-found.
        if (isContainsKey("box_calling_fragment")) {
            getArguments().remove("box_calling_fragment");
        }
    }

    @Keep
    private void unbindService() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: UnBind service");
        // The flag is cleared first, so a second call does not unbind the same connection again.
        if (dialServiceStarted) {
            dialServiceStarted = false;
            mContext.unbindService(dialConnection);
        }
    }

    @Keep
    private void bindService() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: Bind service");
        // Binds only when boxes exist and the user is at home; otherwise dialService stays null
        // and the click skips connecting.
        if (Utils.hasBoxes() && Utils.isUserInHome()) {
            dialServiceStarted = true;
            Intent boxListServiceIntent = new Intent(mContext, DialDiscoverService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running, so the connection
            // callback can still arrive.
            mContext.bindService(boxListServiceIntent, dialConnection, Context.BIND_AUTO_CREATE);
        }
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
        return "Rename";
    }

    @Keep
    @Override
    public String getName() {
        return "";
    }
}
