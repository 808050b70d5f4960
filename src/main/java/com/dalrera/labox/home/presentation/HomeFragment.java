/*
 * Shows the home screen as a vertical list of ribbons drawn by MyLibraryAdapter from one MyLibrary
 * model, which a HomePresenter fills. onCreateView creates the model and a HomePresenter bound to
 * this view; homePresenter is only assigned through setPresenter. On each onResume with a network
 * connection and no in-app picture-in-picture playback, the fragment subscribes the presenter,
 * rebuilds the layout manager, decoration and adapter, and hands the model to the host activity.
 * Each presenter callback only redraws the whole list. Play requests pass a parental-control
 * check, an optional PIN, and an optional cellular-data alert, then open FullInfoActivity through
 * HomeActivity. A local reminder broadcast, listened for only between onResume and onPause, makes
 * the presenter reload reminders.
 */
package com.dalrera.labox.home.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.presentation.adapter.HomeInterface;
import com.dalrera.labox.home.presentation.adapter.MyLibraryAdapter;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.Objects;

/**
 * The host activity must be an AppCompatActivity implementing HomeFragmentInterface and
 * HomeInterface, because onAttach casts the context to all three.
 */
@Keep
public class HomeFragment extends LaboxBaseFragment implements HomeContract.View {

    @Keep
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Cleared in onDestroy, which is why the broadcast receiver, onStop and onNetworkCallback
     * check it for null.
     */
    @Keep
    private HomeContract.Presenter homePresenter;
    /**
     * Replaced on every networked onResume and set to null in onDestroyView; refreshData treats
     * null as "no list to redraw".
     */
    @Keep
    private MyLibraryAdapter mAdapter;
    @Keep
    private LinearLayoutManager homeRibbonsLayoutManager;
    /**
     * Receives the shared model on each networked resume; nulled in onDestroyView, onDestroy and
     * onDetach, and restored in onCreateView.
     */
    @Keep
    private HomeFragmentInterface myLibRefCallback;
    /**
     * Lets unRegisterReminderReceiver skip unregistering when onResume never registered the
     * receiver.
     */
    @Keep
    private boolean mReceiverRegistered;
    /**
     * Passed to each new adapter as the item listener.
     */
    @Keep
    private HomeInterface homeRibbonsListener;
    @Keep
    private AppCompatActivity mActivity;
    /**
     * Shared by reference between the presenter, the adapter and the host activity; a fresh
     * instance is made in every onCreateView.
     */
    @Keep
    private MyLibrary myLibrary;
    @Keep
    private Context mContext;
    @BindView(R.id.home_rcv_ribbons)
    @Keep
    RecyclerView mRecyclerView;
    @Keep
    private StartOffsetItemDecoration mItemDecoration;
    /**
     * Stays true once set, so every later onResume removes the old decoration before
     * setUpRecyclerView adds a new one; otherwise the top offsets would stack up.
     */
    @Keep
    private boolean IsDecorationPresent = false;
    /**
     * Tag used for every crash-log event and the screen log from this fragment.
     */
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "HomeFragment";

    @Keep
    public HomeFragment() {
    }

    @Keep
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Each cast throws ClassCastException if the host does not implement the expected type.
        this.mActivity = (AppCompatActivity) context;
        this.myLibRefCallback = (HomeFragmentInterface) context;
        this.homeRibbonsListener = (HomeInterface) context;
    }

    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Keep
    @Override
    public void onStart() {
        super.onStart();
        // Sets a static flag on BaseActivity each time this fragment starts.
        BaseActivity.isAppLaunched = true;
    }

    @Keep
    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so reminder broadcasts are handled only while the
        // fragment is resumed.
        unRegisterReminderReceiver();
    }


    @Keep
    @Override
    public void onResume() {
        super.onResume();
        // Resets the search filter selection whenever home comes back to the foreground.
        Utils.setSearchFilterSelection("");
        registerReminderReceiver();

        if (IsDecorationPresent) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        // When offline or when picture-in-picture is playing inside the app, nothing is subscribed
        // or rebuilt, and the previous adapter and layout stay in place.
        if(Utils.isNetworkConnected(mContext) ) {
            if (!"pip_playing_inside_app".equals(ActivityUtils.checkPIPStatus())) {
                homePresenter.subscribe();
                setUpRecyclerView();
                setUpAdapter();
                // Gives the host activity the same model instance the presenter fills.
                myLibRefCallback.setMyLibraryReference(myLibrary);
            }
        }
    }

    @Keep
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Throws NullPointerException if a null presenter is supplied.
        this.homePresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    @Override
    public void onRecommendationsReceived(MyLibrary myLibrary) {
        // This and each callback below log the event and redraw the whole list from the shared
        // model.
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onRecommendationsReceived");
        refreshData();
    }

    @Keep
    @Override
    public void onMostWatchedReceived() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onMostWatchedReceived");
        refreshData();
    }

    @Keep
    @Override
    public void onRecentlyVisitedReceived() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onRecentlyVisitedReceived");
        refreshData();
    }

    @Keep
    @Override
    public void onRecentlyRecordedReceived() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onRecentlyRecordedReceived");
        refreshData();
    }

    @Keep
    @Override
    public void onFavouritesReceived() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onFavouritesReceived");
        refreshData();
    }

    @Keep
    @Override
    public void onContinueWatchingReceived() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onContinueWatchingReceived");
        refreshData();
    }

    @Keep
    @Override
    public void onTrendingYouTubeReceived() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onTrendingYouTubeReceived");
        refreshData();
    }

    @Keep
    @Override
    public void updateRailItems() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: updateRailItems");
        refreshData();
    }

    @Keep
    @Override
    public void refreshTvToGoData() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: refreshTvToGoData");
        refreshData();
    }

    @Keep
    private void refreshData() {
        // mAdapter is null before the first networked onResume and after onDestroyView, so updates
        // arriving then, or while fragmentActive() is false, are dropped.
        if (!fragmentActive() || mAdapter == null) return;
        mAdapter.notifyDataSetChanged();
    }

    @Keep
    @Override
    public void startVideoPlayerFromRecentlyVisited(GuideProgramAirings airings) {
        // Ignored when the fragment is not active, so no dialog or activity starts from a detached
        // fragment.
        if (!fragmentActive()) return;
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "start Video Player from recently Visited" + airings.getCallsign());
        airings.getChannelnumber();
        String movieRating = null;
        ParentalControlState.Block checkBlock;
        // With no movie info the rating stays null, so the block check relies on the callsign and
        // the TV rating.
        if(airings.getMovieInfo()!=null) {
             movieRating = airings.getMovieInfo().getMpaaRating();
        }
        checkBlock = ParentalControlPresenter.STATE.checkBlocked(airings.getCallsign(), movieRating, airings.getTvRating());
        // Any result other than None asks for a PIN first; playback then follows the same cellular
        // rules as the unblocked branch.
        if (checkBlock != ParentalControlState.Block.None) {
            // An empty intent is handed to the PIN dialog and comes back in onAuthSuccess.
            Intent intent = new Intent();

            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                        @Keep
                        @Override
                        public void onAuthSuccess(Intent intent) {
                            LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: parental control unblock success");
                            // Redraws after a successful unlock.
                            refreshData();
                            // Example: cellular streaming preference off, device on cellular, data
                            // on in settings → "withTurnOff" alert; preference on or not on
                            // cellular → straight to launchPlayer.
                            if (!Utils.getCellularStreamingPreference(mContext) && Utils.isCellularData(mContext)) {
                                boolean isCellularDataOn = Utils.isCellularDataOnInSettings(mContext);
                                if (!isCellularDataOn) {
                                    showCellularStreamingAlert(airings, "withTurnOn");
                                } else if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(mContext)) {
                                    showCellularStreamingAlert(airings, "withTurnOff");
                                }
                            } else {
                                launchPlayer(airings);
                            }
                        }
                    }, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE,
                    intent,
                    Objects.requireNonNull(getActivity()));

        } else {
            // If the cellular streaming preference is off and the device is on cellular, an alert
            // is shown instead of playing: "withTurnOn" when data is off in settings,
            // "withTurnOff" when it is on.
            if (!Utils.getCellularStreamingPreference(mContext) && Utils.isCellularData(mContext)) {
                boolean isCellularDataOn = Utils.isCellularDataOnInSettings(mContext);
                if (!isCellularDataOn) {
                    showCellularStreamingAlert(airings, "withTurnOn");
                } else if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(mContext)) {
                    showCellularStreamingAlert(airings, "withTurnOff");
                }
            } else {
                launchPlayer(airings);
            }
        }
    }

    @Keep
    @Override
    public void startVideoPlayerFromTvToGo(GuideProgramAirings airings, boolean isAuthorized) {
        if (!fragmentActive()) return;
        // Unauthorized content only gets a one-button dialog whose click listener does nothing.
        if (!isAuthorized) {
            String noAuthSubTitle = MessageStub.getMessage(mContext, "livestreaming_not_authorized_tvtogo");
            Dialog dialog = new Dialog(getResources().getString(R.string.tvtogo_popup_btn_color), getResources().getString(R.string.tvtogo_popup_title), noAuthSubTitle, null, getResources().getString(R.string.ok), null, new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                }
            }, false);

            dialog.show(mActivity);
        } else {
            // Authorized content goes through the same parental-control and cellular flow.
            startVideoPlayerFromRecentlyVisited(airings);
        }
    }

    @Keep
    private void showCellularStreamingAlert(GuideProgramAirings airings, String type) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: show cellular streaming alert");
        String cellularDataMessageWhenOn = MessageStub.getMessage(mContext, "player_cellstream_confirmation");
        String cellularDataMessageOneTimeOnly = MessageStub.getMessage(mContext, "player_one_time_cellular_alert");
        Dialog alert;
        // Turns cellular streaming on, stores "true" as the preference and starts playback.
        View.OnClickListener leftBtnListener = new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View view) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "method: cellular streaming turn on clicked");
                Utils.turnOnCellularStreaming(mContext);
                Utils.cellularStreamingPreference(mContext, "true");
                launchPlayer(airings);
            }
        };
        // Turns cellular streaming off and stores "false"; no playback starts.
        View.OnClickListener rightBtnListener = new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View view) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "method: cellular streaming turn off clicked");
                Utils.turnOffCellularStreaming(mContext);
                Utils.cellularStreamingPreference(mContext, "false");
            }
        };
        // "withTurnOn" pairs a cancel label, which has no listener, with the turn-on label. Any
        // other type pairs the turn-off and continue labels with rightBtnListener and
        // leftBtnListener, so only leftBtnListener starts playback.
        if ("withTurnOn".equalsIgnoreCase(type)) {
            alert = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color), mContext.getResources().getString(R.string.cellularStreaming_alert_header), cellularDataMessageWhenOn, mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel), mContext.getResources().getString(R.string.cellularStreaming_turn_on), null, leftBtnListener);
        } else {
            alert = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color), mContext.getResources().getString(R.string.cellularStreaming_alert_header), cellularDataMessageOneTimeOnly, mContext.getResources().getString(R.string.cellularStreaming_turn_off), mContext.getResources().getString(R.string.continue_with_cellularStreaming), rightBtnListener, leftBtnListener);
        }
        if (mContext != null) {
            alert.show(mActivity);
        }
    }

    @Keep
    private void launchPlayer(GuideProgramAirings airings) {
        // Playback starts only when the host is a HomeActivity; with any other host the call does
        // nothing.
        if (mActivity != null) {
            if (mActivity instanceof HomeActivity) {
                ((HomeActivity) mActivity).relaunchFullInfoInPIP(() -> {
                    LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: launchPlayer");
                    Intent videoPlayerIntent = new Intent(mContext, FullInfoActivity.class);
                    // The extras mark the launch as recently visited linear content and carry the
                    // airing converted by Utils.castEntityClass.
                    videoPlayerIntent.putExtra("isRecentlyVisited", true);
                    videoPlayerIntent.putExtra("moduleType", "LINEAR");
                    videoPlayerIntent.putExtra("fullinfoBean", Utils.castEntityClass(airings));
                    // CLEAR_TOP reuses an existing FullInfoActivity in the task and removes the
                    // activities above it.
                    videoPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (mContext != null) {
                        // The result is delivered to the activity; this fragment's
                        // onActivityResult only calls super.
                        mActivity.startActivityForResult(videoPlayerIntent, LaBoxConstants.REQUEST_CODE_DVR_HOME);
                    }
                    return null;
                });
            }
        }
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container, false);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        ButterKnife.bind(this, root);
        // Restores the host references that onDestroyView cleared, since onAttach does not run
        // again when only the view is recreated.
        this.myLibRefCallback = (HomeFragmentInterface) mContext;
        this.homeRibbonsListener = (HomeInterface) mContext;
        this.myLibrary = new MyLibrary();
        // Binds a new presenter to this view and the new model under the "HOME" label.
        new HomePresenter(this, mContext, myLibrary, "HOME");
        return root;
    }

    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host references are dropped as soon as the view goes away.
        myLibRefCallback = null;
        homeRibbonsListener = null;
        try {
            if(mRecyclerView != null) {
                // clearing pending request for recycler view
                ImageLoader.getInstance().clearRequest(mContext,mRecyclerView);
                mRecyclerView.setAdapter(null);
                // With the adapter null, refreshData drops updates until the next networked
                // onResume.
                mAdapter = null;
            }
        } catch(Exception exception) {
            LCrashlyticsManager.logException(exception);
            exception.printStackTrace();
        }
    }

    @Keep
    @Override
    public void onStop() {
        super.onStop();
        if (this.homePresenter != null) {
            // Pairs with the subscribe calls in onResume and onNetworkCallback.
            this.homePresenter.unsubscribe();
        }
    }

    @Keep
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.homePresenter != null) {
            this.homePresenter.unsubscribe();;
            // Dropping the presenter makes the null checks in the receiver and onNetworkCallback
            // skip it.
            this.homePresenter = null;
        }
        myLibRefCallback = null;
        homeRibbonsListener = null;
    }

    @Keep
    @Override
    public void onDetach() {
        super.onDetach();
        myLibRefCallback = null;
        homeRibbonsListener = null;
    }

    @Keep
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Keep
    private void setUpRecyclerView() {
        homeRibbonsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The top offset comes from a dimension resource, truncated to whole pixels.
        mItemDecoration = new StartOffsetItemDecoration((int)getResources().getDimension(R.dimen.mylibrary_rails_page_marginTop));
        mRecyclerView.addItemDecoration(mItemDecoration);
        IsDecorationPresent = true;
        mRecyclerView.setLayoutManager(homeRibbonsLayoutManager);
    }

    @Keep
    private void setUpAdapter() {
        // homeRibbonsListener is null after onDestroyView or onDetach until the next onCreateView.
        mAdapter = new MyLibraryAdapter(mContext, myLibrary, homeRibbonsListener, homePresenter);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Keep
    private void registerReminderReceiver() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: registerReminderReceiver");
        mReceiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action compared in onReceive; that comparison ignores case.
        intentFilter.addAction("laboxReminderLocalBroadcastMessage");
        // Registers on the application context's LocalBroadcastManager, and
        // unRegisterReminderReceiver unregisters from that same instance.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Keep
    private void unRegisterReminderReceiver() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: unRegisterReminderReceiver");
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Keep
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Keep
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("laboxReminderLocalBroadcastMessage")) {
                if (homePresenter != null) {
                    // Asks the presenter to reload reminders whenever a reminder broadcast
                    // arrives.
                    homePresenter.getAllReminders();
                }
            }
        }
    };

    @Keep
    @Override
    public void onNetworkCallback(String event){
            new StringBuilder().append("Network Callback -- ").append(event);
            LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: OnNetworkCallBack");
            // Only IP, network-type and reconnect events reset the rail order and resubscribe;
            // other events are just logged. The cast fails if the context is not a HomeActivity.
            if (event.equalsIgnoreCase("network_ip_change") || event.equalsIgnoreCase("network_type_change")||
                    event.equalsIgnoreCase("network_reconnected")) {
                ((HomeActivity)mContext).resetRailOrder();
                if (homePresenter != null)
                {
                    homePresenter.subscribe();
                }
            }
    }

}
