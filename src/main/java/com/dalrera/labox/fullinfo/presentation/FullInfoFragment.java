/*
 * Shows the full-info page for one program: a vertical RecyclerView of sections, a floating title
 * bar, an optional player area above the list, and action buttons for recording, reminders,
 * favourites, blocking and casting. The presenter is built in onCreateView from the fragment
 * arguments and subscribed in onActivityCreated; it pushes data back through
 * setLinearMoreInfoData, reloadInfoView and the section setters, each of which rebuilds
 * mFullInfoList through FullInfoData.setInfoViews and then calls refreshInfoView. Two static RxBus
 * instances carry record and edit requests from other screens to the presenter, and a local
 * reminder broadcast is received only between onStart and onStop. The host activity must implement
 * FullInfoInterface and is also cast to FullInfoActivity for player and recording-settings calls.
 */
package com.dalrera.labox.fullinfo.presentation;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.fullinfo.adapter.FullInfoViewAdapter;
import com.dalrera.labox.fullinfo.model.AlsoAvailableOnResponseEntity;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntityWrapper;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.fullinfo.presentation.viewholder.FullInfoActionViewHolder;
import com.dalrera.labox.fullinfo.presentation.viewholder.FullInfoCartdrigeViewHolder;
import com.dalrera.labox.fullinfo.presentation.viewholder.FullInfoTitleViewHolder;
import com.dalrera.labox.mrdvr.DvrEditActionFragment;
import com.dalrera.labox.stbPicker.STBPickerFragment;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.RxBus;
import com.dalrera.labox.util.Utils;
import com.andexert.library.RippleView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FullInfoFragment extends Fragment implements FullInfoContract.View {

    /**
     * Screen label passed to every crash-log screen, action and event call made here, so all
     * entries from this page share one name.
     */
    private static final String ANALYTIC_SCREEN_TAG = "Full info fragment";

    /**
     * List that holds the sections in mFullInfoList; its first visible position decides whether
     * the floating title is shown and whether the player is collapsed.
     */
    @BindView(R.id.full_info_view_rv)
    RecyclerView infoView;
    @BindView(R.id.full_info_fragment)
    FrameLayout fullinfoFrame;
    @BindView(R.id.full_info_player_play_btn)
    LinearLayout fullInfoPlayerPlayBtn;
    @BindView(R.id.full_info_player_close)
    LinearLayout playerClose;

    /**
     * Still image for the program, loaded in setScrollListener and given the same size as
     * playerView in customizeLandscapeView.
     */
    @BindView(R.id.player_iv_image)
    ImageView playerImage;
    @BindView(R.id.full_info_player_broadcast_image)
    ImageView full_info_player_broadcast_image;

    /**
     * Child that setScrollListener moves in and out of playerView as the list scrolls; onDestroy
     * nulls it, which is why the scroll listener checks it before reattaching.
     */
    @BindView(R.id.player_view_pview)
    FrameLayout pView;
    /**
     * Host for the floating title view inflated in onCreateView; it is made visible once the list
     * scrolls past its first item.
     */
    @BindView(R.id.fl_float_title_view)
    FrameLayout titleLayout;
    @BindView(R.id.full_info_player_broadcast)
    LinearLayout fullInfoPlayerBroadcast_btn;
    @BindView(R.id.fullinfo_player_ll_background)
    LinearLayout fullinfoPlayerSurface;
    /**
     * Container above the list whose height animatePlayer sets; its touch listener forwards events
     * to the list so drags on the player scroll the page.
     */
    @BindView(R.id.fl_player)
    FrameLayout playerView;
    @BindView(R.id.ripple_fullinfo_broadcast)
    RippleView rippleView1;
    @BindView(R.id.ripple_fullinfo)
    RippleView rippleView;
    /**
     * Read from the "moduleType" argument and compared case-insensitively against LINEAR, VOD and
     * DVR_SCHEDULE to choose which fetches, dialogs and presenter calls run.
     */
    private String moduleType = "";
    private FullInfoTitleViewHolder titleViewHolder;
    private FullInfoActionViewHolder actionViewHolder;
    private FullInfoCartdrigeViewHolder cartdrigeViewHolder;
    private FullInfoViewAdapter fullInfoAdapter;
    private Unbinder unbinder;
    private LinearLayoutManager mLayoutManger;
    private FullInfoContract.Presenter mPresenter;
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String LOG_TAG = getClass().getSimpleName();
    /**
     * Program on screen. It is first read from the arguments and is then replaced each time the
     * presenter calls setLinearMoreInfoData or reloadInfoView; the button handlers read their ids
     * from it.
     */
    private LinearMoreInfoBean mInfoBean;
    private CacheHelper mCacheHelper;
    /**
     * Section list that the FullInfoData.setInfoViews overloads take and return. The adapter
     * receives this reference when it is built, which is why the methods that replace the list
     * also null fullInfoAdapter.
     */
    private ArrayList<FullInfoData> mFullInfoList;
    private FullInfoInterface mListener;
    private CompositeSubscription subscriptions;
    /**
     * Static so other screens can post to it through the class; it is created once and then shared
     * by every instance of this fragment.
     */
    public static RxBus _rxBus;
    public static RxBus _rxBusEditButton;
    /**
     * Taken from the "playable" argument, false when absent; when false, setScrollListener hides
     * playerView and the scroll listener never resizes it.
     */
    private boolean isPlayable;
    /**
     * Set by the host before onStart; when true, onStart scrolls the list, and
     * scrollUpInfoViewForLargeScreen clears it only in landscape.
     */
    private boolean scrollInfoViewToPlayButton = false;
    /**
     * Filled from dimension resources in customizeLandscapeView; playerHeight is the starting
     * height that setScrollListener gives the player.
     */
    private int playIconHeight, playerHeight;
    /**
     * Position and time of the last ACTION_DOWN on the player, compared on ACTION_UP to tell a tap
     * from a drag.
     */
    private float actionDownY;
    private long actionDownTime;
    private boolean isCurrentProgramEnded;
    private String message = "";
    private Dialog dialog = null;
    /**
     * Index into the reminder option strings. When the stored alert preference is null it keeps
     * its previous value, which starts at 0.
     */
    private int checkReminderPosition;
    private ArrayList<String> programItems;
    /**
     * Gate read by the scroll listener: while false, a callback at the top of the list does not
     * resize the player.
     */
    private boolean firstScroll;
    /**
     * True for a restart-section program that is neither airing now nor recording; passed to
     * setInfoViews and to the adapter.
     */
    private boolean isRestart;

    /**
     * Returns a fragment with no arguments; the caller must attach "fullinfoBean", "moduleType"
     * and "playable", because onCreateView builds the presenter only when arguments exist.
     */
    public static FullInfoFragment newInstance() {
        return new FullInfoFragment();
    }

    public void setScrollInfoViewToPlayButton(boolean scrollInfoViewToPlayButton) {
        this.scrollInfoViewToPlayButton = scrollInfoViewToPlayButton;
    }

    /**
     * Both onAttach overloads cast the host to FullInfoInterface. The support Fragment's
     * onAttach(Context) also calls onAttach(Activity), so the assignment can run twice with the
     * same result; a host of the wrong type is logged and rethrown with a clearer message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (FullInfoInterface) getActivity();
        } catch (final ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(getActivity().toString() + " must implement FullInfoInterface");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (FullInfoInterface) activity;
        } catch (final ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(getActivity().toString() + " must implement FullInfoInterface");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.d(LOG_TAG, "onCreateView");
        Logger.d(LOG_TAG, getResources().getConfiguration().orientation + "");

        View view = inflater.inflate(R.layout.full_info_page_fragment, container, false);

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);

        // Binding must come before any use of the @BindView fields below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        mCacheHelper = new CacheHelper();
        // Creates the shared buses if needed, so both exist before the subscriptions near the end
        // of this method.
        _rxBus = getRxBusSingleton();
        _rxBusEditButton = getRxBusEditButtonSingleton();

        // A fresh composite is made for each view; onDestroyView unsubscribes it so the static
        // buses stop calling into a view that is gone.
        subscriptions = new CompositeSubscription();

        // Only the title holder is attached here, to the floating titleLayout; actionViewHolder is
        // later handed to the adapter in refreshInfoView.
        titleViewHolder = new FullInfoTitleViewHolder(getContext(), inflater.inflate(R.layout.full_info_view_title, container, false));
        titleLayout.addView(titleViewHolder.titleLayout);
        actionViewHolder = new FullInfoActionViewHolder(getContext(), inflater.inflate(R.layout.full_info_view_buttons, container, false));
        cartdrigeViewHolder = new FullInfoCartdrigeViewHolder(getContext(), inflater.inflate(R.layout.full_info_view_cartdrige, container, false));

        titleViewHolder.layoutTitleclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Close button is clicked");
                if (mListener != null) {
                    OmnitureData.trackActionWithContextData("asset_actiontype", "full_info", "close", OmnitureData.getChannelGlobalContextData());
                    OmnitureData.setPlayerAction("close");
                    OmnitureData.setOperationType("full_info");
                    mListener.closeFullInfoPage();
                }
            }
        });

        mLayoutManger = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        infoView.setLayoutManager(mLayoutManger);

        // The presenter is built only when arguments exist. If mInfoBean is already set because
        // the view is being recreated for the same fragment, the newer bean from the presenter is
        // kept instead of the argument copy, and moduleType and isPlayable keep their earlier
        // values; the old presenter is unsubscribed first so it stops delivering to this view.
        if (getArguments() != null) {
            if (mPresenter != null)
                mPresenter.unsubscribe();
            if (mInfoBean == null) {
                mInfoBean = getArguments().getParcelable("fullinfoBean");
                moduleType = getArguments().getString("moduleType");
                isPlayable = getArguments().getBoolean("playable", false);
                mPresenter = new FullInfoPresenter(FullInfoFragment.this, getActivity(),
                        mInfoBean, moduleType);
            } else {
                mPresenter = new FullInfoPresenter(FullInfoFragment.this, getActivity(),
                        mInfoBean, moduleType);
            }
        }

        actionViewHolder.stopRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Stop Record button is clicked");
                stopRecording();
                reloadRailView();

            }
        });

        actionViewHolder.addFavouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Add Favorites button is clicked");
                // A title id of 0 means there is nothing to add, so no presenter call or tracking
                // happens.
                if (mInfoBean.getTitleId() != 0) {
                    mPresenter.addToCart(String.valueOf(mInfoBean.getTitleId()));
                    reloadRailView();
                    OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "add_fav", OmnitureData.getChannelGlobalContextData());
                }
            }
        });

        titleViewHolder.imdb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "IMDB layout touched");
                // The IMDb id is appended to the title page address and opened with ACTION_VIEW;
                // if no app can handle it, the exception is only logged.
                if (mInfoBean.getImdbId() != null) {
                    try {
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "imdb", OmnitureData.getChannelGlobalContextData());
                        String url = "http://www.imdb.com/title/" + mInfoBean.getImdbId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } catch (ActivityNotFoundException ae) {
                        Log.e(LOG_TAG, ae.getMessage(), ae);
                    }
                }
            }
        });

        actionViewHolder.removeFavouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Remove Favorites button is clicked");
                if (mInfoBean.getTitleId() != 0) {
                    mPresenter.removeFromCart(String.valueOf(mInfoBean.getTitleId()));
                    reloadRailView();
                    OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "remove_fav", OmnitureData.getChannelGlobalContextData());
                }
            }
        });

        actionViewHolder.cancelRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Record button is clicked");
                // A DVR_SCHEDULE item with a series id gets the series-or-episode choice; every
                // other case gets the single cancel confirmation. reloadRailView runs as soon as
                // the dialog is shown, before the user answers.
                if (mInfoBean != null && mInfoBean.getModuleType() != null && mInfoBean.getModuleType().equals("DVR_SCHEDULE")) {
                    if (mInfoBean.isSeriesForVOD(mInfoBean.getSeriesId())) {
                        showCancelSeriesDialog();
                    } else {
                        showCancelRecordDialog();
                    }
                } else {
                    showCancelRecordDialog();
                }
                reloadRailView();

            }
        });


        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Tap detection: for example, a down at 1000 ms and y=50 followed by an up at 1200
                // ms and y=60 gives 200 < 300 and 10 < 20, so the list jumps to the top; a slower
                // or longer gesture is treated as a drag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Player View touched action down");
                        actionDownTime = DateNTimeUtils.getCurrentTimeInMills();
                        actionDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Player View touched action up");
                        long tsLong = DateNTimeUtils.getCurrentTimeInMills();
                        float dragY = event.getY();
                        float dragYDiff = Math.abs(actionDownY - dragY);

                        if (tsLong - actionDownTime < 300 && (dragYDiff < 20)) {
                            infoView.getLayoutManager().scrollToPosition(0);
                        }
                        break;
                }
                ((FullInfoActivity) getActivity()).dispatchaEvent(event);

                if (infoView != null && event != null) {
                    infoView.dispatchTouchEvent(event);
                }

                // Returning false lets the view handle the event itself as well, which is how the
                // click listener below still fires.
                return false;
            }
        });

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Player View is clicked");
                infoView.getLayoutManager().scrollToPosition(0);
            }
        });

        actionViewHolder.cancelSeriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Series button is clicked");
                // A LINEAR program that is airing and recording gets a one-button confirm that
                // cancels the series by series id; anything else gets the series-or-episode
                // choice.
                if (moduleType.equalsIgnoreCase("LINEAR") && mInfoBean.isCurrentProgram() && mInfoBean.isRecording()) {
                    showInprogresscancelSeriesDialog();
                } else {
                    showCancelSeriesDialog();
                }
                reloadRailView();
            }
        });

        actionViewHolder.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "VOD Preview button is clicked");
                // The shared flag is set before playback starts so the tracking made during
                // playback counts this as a manual play.
                Utils.isManualplayforOmniture = true;
                String mappedAssetType = Utils.mapModuleType("VOD");
                OmnitureData.trackPlayerActionWithContextData("action_button", new String[]{
                                "asset.actiontype", "asset.type"},
                        new String[]{"preview", mappedAssetType},
                        OmnitureData.getChannelGlobalContextData());
                ((FullInfoActivity) getActivity()).vodPreviewPlayback(mInfoBean);
                if (mListener != null)
                    mListener.releaseBackgroundMusic();
            }
        });

        actionViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Delete button is clicked");
                onDelete();
                reloadRailView();

            }
        });

        actionViewHolder.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Record button is clicked");

                Utils.isPortraitOrientation = true;

                onRecord();
                reloadRailView();

            }
        });

        // DVR_SCHEDULE series ask whether to edit the series or the episode; non-series schedules
        // and DVR_RECORD items open the single-item editor; other module types do nothing.
        actionViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Edit button is clicked");
                if (mInfoBean != null) {
                    if (mInfoBean.getModuleType() != null && mInfoBean.getModuleType().equalsIgnoreCase("DVR_SCHEDULE")) {
                        if (mInfoBean.isSeriesForVOD(mInfoBean.getSeriesId())) {
                            showEditSeriesDialog();
                        } else {
                            startEditActionFragment(false);
                        }
                    } else if (mInfoBean.getModuleType() != null && mInfoBean.getModuleType().equalsIgnoreCase("DVR_RECORD")) {
                        startEditActionFragment(false);
                    }
                }
            }
        });

        actionViewHolder.blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Block button is clicked");
                onBlock();
            }
        });

        actionViewHolder.unblockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Unblock button is clicked");
                onUnBlock();
            }
        });

        actionViewHolder.remindMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "remind_me", OmnitureData.getChannelGlobalContextData());
                createReminder();
            }
        });

        actionViewHolder.cancelReminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "cancel_reminder", OmnitureData.getChannelGlobalContextData());
                cancelReminder();
            }
        });

        // Record requests arrive here as either entity type and go to the matching presenter call;
        // the record tracking calls run for every event on this bus, including events of other
        // types.
        Subscription subscription = _rxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof CreateSeriesRequestEntity) {
                    mPresenter.createSeriesFullInfo((CreateSeriesRequestEntity) event);
                } else if (event instanceof CreateRecordingRequestEntity) {
                    mPresenter.createRecordingFullInfo((CreateRecordingRequestEntity) event);
                }

                OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "record", OmnitureData.getChannelGlobalContextData());
                OmnitureData.setErrorActionName("action_button");
                OmnitureData.setErrorOperationType("asset.actiontype");
                OmnitureData.setErrorOperationValue("record");
            }
        });
        subscriptions.add(subscription);

        // Edits from the edit screen: a series entity updates the series found by the bean's
        // series id, and a wrapper updates the asset id, with its flag picking the episode or
        // standalone tracking label.
        Subscription editSubscription = _rxBusEditButton.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof CreateSeriesRequestEntity) {
                    mPresenter.editSeriesFullInfo(mInfoBean.getSeriesId(), (CreateSeriesRequestEntity) event);
                    OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "edit_series", OmnitureData.getChannelGlobalContextData());
                    OmnitureData.setErrorActionName("action_button");
                    OmnitureData.setErrorOperationType("asset.actiontype");
                    OmnitureData.setErrorOperationValue("edit_series");
                } else if (event instanceof CreateRecordingRequestEntityWrapper) {
                    mPresenter.editRecordingFullInfo(mInfoBean.getAssetId(), ((CreateRecordingRequestEntityWrapper) event).getCreateRecordingRequestEntity());
                    if (((CreateRecordingRequestEntityWrapper) event).isOmnitureTagIsSeries()) {
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "edit_episode", OmnitureData.getChannelGlobalContextData());
                        OmnitureData.setErrorActionName("action_button");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("edit_episode");
                    } else {
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "edit_standalone", OmnitureData.getChannelGlobalContextData());
                        OmnitureData.setErrorActionName("action_button");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("edit_standalone");
                    }
                }
            }
        });
        subscriptions.add(editSubscription);

        // Applies the touch opacity effect to each of the thirteen action buttons wired above.
        Utils.onTouchOpacity(actionViewHolder.recordButton);
        Utils.onTouchOpacity(actionViewHolder.stopRecordButton);
        Utils.onTouchOpacity(actionViewHolder.cancelSeriesButton);
        Utils.onTouchOpacity(actionViewHolder.cancelRecordButton);
        Utils.onTouchOpacity(actionViewHolder.remindMeButton);
        Utils.onTouchOpacity(actionViewHolder.cancelReminderButton);
        Utils.onTouchOpacity(actionViewHolder.addFavouriteButton);
        Utils.onTouchOpacity(actionViewHolder.removeFavouriteButton);
        Utils.onTouchOpacity(actionViewHolder.previewButton);
        Utils.onTouchOpacity(actionViewHolder.deleteButton);
        Utils.onTouchOpacity(actionViewHolder.blockButton);
        Utils.onTouchOpacity(actionViewHolder.unblockButton);
        Utils.onTouchOpacity(actionViewHolder.editButton);
        return view;
    }

    /**
     * Subscribing here, after the activity exists, starts the presenter's loading; the presenter
     * is null when no arguments were supplied, so nothing loads in that case.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null)
            mPresenter.subscribe();
    }

    /**
     * Sizes the player, tints its surface and, if requested, scrolls the list. The reminder
     * receiver registered here is removed in onStop, so broadcasts arrive only while the fragment
     * is started.
     */
    @Override
    public void onStart() {

        Logger.d(LOG_TAG, "onStart");
        super.onStart();

        customizeLandscapeView();
        showBasicComponents();
        if (scrollInfoViewToPlayButton) {
            scrollUpInfoViewForLargeScreen();
        }

        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(mBroadcastReceiver, new IntentFilter("laboxReminderLocalBroadcastMessage"));
    }

    @Override
    public void onResume() {
        Logger.d(LOG_TAG, "onResume");
        super.onResume();
        // Clearing the gate means the first scroll callback after resuming, such as the one
        // RecyclerView sends after a layout pass, does not resize the player.
        firstScroll = false;
    }

    @Override
    public void onPause() {
        Logger.d(LOG_TAG, "onPause");
        super.onPause();
        firstScroll = false;
    }

    @Override
    public void onStop() {
        Logger.d(LOG_TAG, "onStop");
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);

    }

    /**
     * Opens the DVR edit dialog with the current bean and the "edit series" flag. It is not
     * cancelable, so only its own buttons close it, and it is shown on the activity's platform
     * fragment manager.
     */
    private void startEditActionFragment(boolean isSeries) {
        // show mrdvr edit recorded program screen
        BaseDialogFragment editDialog = new DvrEditActionFragment();
        editDialog.setCancelable(false);
        editDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        Bundle args = new Bundle();
        args.putParcelable("fullinfoBean", mInfoBean);
        args.putBoolean("edit series", isSeries);
        editDialog.setArguments(args);
        editDialog.show(getActivity().getFragmentManager(), editDialog.getTag());
    }

    /**
     * Three-button confirm: cancel, edit series, which opens the editor in series mode, and edit
     * episode, which opens it in single mode.
     */
    private void showEditSeriesDialog() {

        String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_confirm_edit_scheduled_recording_full_info");
        Dialog editSeriesDialog = new Dialog(getContext().getResources().getString(R.string.tvtogo_popup_btn_color),
                getString(R.string.DVR_title),
                message,
                getString(R.string.cancel),
                getString(R.string.dvr_edit_series),
                getString(R.string.dvr_edit_episode), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditActionFragment(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditActionFragment(false);
            }
        });
        editSeriesDialog.show(getActivity());
    }

    /**
     * First bind of program data. The adapter is dropped so refreshInfoView builds a new one
     * holding the new bean, the scroll and player setup is redone, and the activity is told to
     * show player content.
     */
    @Override
    public void setLinearMoreInfoData(LinearMoreInfoBean linearMoreInfoData) {
        Logger.d(LOG_TAG, "setLinearMoreInfoData");
        fullInfoAdapter = null;
        mInfoBean = linearMoreInfoData;
        setScrollListener(linearMoreInfoData);

        ((FullInfoActivity) getActivity()).showPlayerContent(linearMoreInfoData);
        // This method only ever sets isRestart to true; updateRestartStatus, used by
        // reloadInfoView, clears it before testing again.
        if (mInfoBean != null && mInfoBean.isRestartSection() && !mInfoBean.isCurrentProgram() && !mInfoBean.isRecording()) {
            isRestart = true;
        }
        mFullInfoList = FullInfoData.setInfoViews(mFullInfoList, linearMoreInfoData, moduleType, isRestart);
        if (titleViewHolder != null) {
            Logger.d(LOG_TAG, "setLinearMoreInfoData title data");
            titleViewHolder.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            // Entry 1 of the list is the one bound to the floating title.
            titleViewHolder.bind(mFullInfoList.get(1));
        }

        refreshInfoView();
    }


    /**
     * Reloads the page for a new bean: the rail fetches are started first, inside a try so that
     * any exception is logged and the list is still rebuilt; the list is then cleared and rebuilt
     * from scratch with a new adapter.
     */
    @Override
    public void reloadInfoView(LinearMoreInfoBean linearMoreInfoData) {

        mInfoBean = linearMoreInfoData;
        try {
            if (moduleType.equalsIgnoreCase("LINEAR"))
                mPresenter.fetchOtherShowing(linearMoreInfoData.getProgramId());


            // A series with a nonzero showcard id fetches its episodes; otherwise setMoreEpisodes
            // is called directly with null so the episodes section is built with no data.
            if (linearMoreInfoData.isSeries() && linearMoreInfoData.getShowcardId() != 0)
                mPresenter.fetchMoreEpisodes(linearMoreInfoData.getShowcardId());
            else
                setMoreEpisodes(null, false, true, false);


            // VOD looks up similar items by title id and every other module type by program id.
            if (moduleType.equalsIgnoreCase("VOD")) {
                mPresenter.fetchMoreLikeThis(linearMoreInfoData.getTitleId(), moduleType);
            } else {
                mPresenter.fetchMoreLikeThis(linearMoreInfoData.getProgramId(), moduleType);
            }

            mPresenter.fetchProgramCastingInfo(linearMoreInfoData.getProgramId());

        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
        fullInfoAdapter = null;
        setScrollListener(linearMoreInfoData);
        updateRestartStatus();
        // The old list is emptied and dropped, so setInfoViews receives null and builds a new
        // list, and the new adapter is given that list.
        mFullInfoList.clear();
        mFullInfoList = null;
        mFullInfoList = FullInfoData.setInfoViews(mFullInfoList, linearMoreInfoData, moduleType, isRestart);
        if (titleViewHolder != null) {
            titleViewHolder.bind(mFullInfoList.get(1));
        }

        refreshInfoView();
        reloadRailView();
    }

    /**
     * Each section setter passes its data through a different setInfoViews overload, which merges
     * it into the current list, and then refreshes the adapter.
     */
    @Override
    public void setCastingInfo(ArrayList<CastingResponseEntity> castInfo, String title) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Set Cast info");
        mFullInfoList = FullInfoData.setInfoViews(mFullInfoList, castInfo, title, moduleType, isRestart);
        refreshInfoView();
    }

    @Override
    public void setAlsoAvailableInfo(ArrayList<AlsoAvailableOnResponseEntity> alsoAvailableInfo, String title) {
    }

    @Override
    public void setOtherShowing(ArrayList<OtherShowingResponseEntity> otherShowingInfo, String title) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Set Other Showing");
        mFullInfoList = FullInfoData.setInfoViews(mFullInfoList, otherShowingInfo, false, title, moduleType, isRestart);
        refreshInfoView();
    }

    @Override
    public void setMoreLikeThis(MoreLikeThisResponseEntity moreLikeThisResponseEntity, boolean prev, boolean next) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Set More like this");
        // A response can arrive after the fragment has left its activity; in that case it returns
        // before touching the list or the views.
        if (getActivity() == null) return;
        List moreLikeThisList = null;
        // If the response, its payload or its program list is missing, null is passed and
        // setInfoViews handles the section with no data.
        if (moreLikeThisResponseEntity != null && moreLikeThisResponseEntity.getPayload() != null && moreLikeThisResponseEntity.getPayload().getPrograms() != null) {
            moreLikeThisList = moreLikeThisResponseEntity.getPayload().getPrograms();
        }

        mFullInfoList = FullInfoData.setInfoViews(mFullInfoList, moreLikeThisList, prev, next, moduleType, isRestart);
        refreshInfoView();
    }

    @Override
    public void setMoreEpisodes(ArrayList<MoreEpisodesResponseEntity> moreEpisodes, boolean fromIndex, boolean prev, boolean next) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Set More episodes");
        mFullInfoList = FullInfoData.setInfoViews(mFullInfoList, moreEpisodes, fromIndex, prev, next, moduleType, isRestart);
        refreshInfoView();
    }

    /**
     * The adapter is detached and the bus subscriptions ended before unbinding, because the static
     * buses would otherwise keep calling this fragment's handlers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        infoView.setAdapter(null);
        fullInfoAdapter = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        unbinder.unbind();
    }

    /**
     * Drops the views and list, unsubscribes and releases the presenter, and resets the shared
     * PIN-popup flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(LOG_TAG, "onDestroy");
        titleViewHolder = null;
        playerView = null;
        pView = null;
        mFullInfoList = null;
        if (mPresenter != null)
            mPresenter.unsubscribe();

        mPresenter = null;
        Utils.isPinPopupEnabled = false;
        infoView = null;
    }

    /**
     * Both orientations take the same path: a new adapter makes the list create new rows, which
     * inflate with the resources of the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            recreateFullInfoAdapter();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            recreateFullInfoAdapter();
        }

        super.onConfigurationChanged(newConfig);
    }

    private void recreateFullInfoAdapter() {
        fullInfoAdapter = null;
        refreshInfoView();
    }

    /**
     * Sets the size at once rather than animating: full width and the given height in pixels, so 0
     * collapses the player.
     */
    private void animatePlayer(int playerHeight) {

        Logger.d(LOG_TAG, "PlayerHeight : " + playerHeight);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        playerView.setLayoutParams(layoutParams);
    }

    /**
     * Sets up the player for a bean and adds a scroll listener that collapses the player when the
     * list leaves its first item and resizes it to follow that item when the list returns to the
     * top.
     */
    private void setScrollListener(LinearMoreInfoBean linearMoreInfoData) {

        firstScroll = true;

        if (isPlayable) {

            String modifiedModuleType = null;

            // A program id of 0 means there is no image to request, so only the sizing and the
            // landscape scroll run.
            if (linearMoreInfoData.getProgramId() != 0) {

                // The image type is chosen from programType, then showType, then subType; when all
                // three are null, null is passed to the loader.
                if (linearMoreInfoData.getProgramType() != null) {

                    modifiedModuleType = Utils.checkPrecedenceForPlayerImages(moduleType, linearMoreInfoData.getProgramType());
                } else if (linearMoreInfoData.getShowType() != null) {

                    modifiedModuleType = Utils.checkPrecedenceForPlayerImages(moduleType, linearMoreInfoData.getShowType());
                } else if (linearMoreInfoData.getSubType() != null) {

                    modifiedModuleType = Utils.checkPrecedenceForPlayerImages(moduleType, linearMoreInfoData.getSubType());
                }

                // Skipped while the activity is finishing. Both callbacks check isAdded()
                // because they can arrive after the fragment has been detached.
                if (!getActivity().isFinishing())
                    ImageLoader.getInstance().imageLoaderWithCallback(getActivity(), "api/guideSvc/program/",
                            linearMoreInfoData.getProgramId(), "width=702&height=394", modifiedModuleType, playerImage, new ImageLoaderCallback() {
                                @Override
                                public void imageLoadSuccess() {
                                    Logger.d(LOG_TAG, "imageLoadSuccess");
                                    if (getActivity() != null && isAdded()) {
                                        customizeLandscapeView();
                                        scrollUpInfoViewForLargeScreen();
                                    }
                                }

                                @Override
                                public void imageLoadError() {
                                    Logger.d(LOG_TAG, "imageLoadError");

                                    if (getActivity() != null && isAdded()) {
                                        playerImage.setBackgroundColor(getResources().getColor(R.color.railsItem_bg_color));
                                        customizeLandscapeView();
                                        scrollUpInfoViewForLargeScreen();
                                    }
                                }
                            });
                // Sizing runs right away as well as in the callbacks, so the layout does not wait
                // for the image to load.
                customizeLandscapeView();
            } else {
                customizeLandscapeView();
                scrollUpInfoViewForLargeScreen();
            }

            playerView.setVisibility(View.VISIBLE);

            // pView is added only when the container is empty, so repeated calls do not add it
            // twice; playerHeight has just been set by customizeLandscapeView.
            if (playerView.getChildCount() == 0) {
                animatePlayer(playerHeight);
                playerView.addView(pView);
            }
        } else {
            playerView.setVisibility(View.GONE);
        }

        infoView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Per-listener state recording whether pView is currently inside playerView.
            boolean isPlayerVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Past the first item, the floating title is shown and, once per hide, the player
                // is collapsed, pView removed and the host told to pause playback.
                if (mLayoutManger.findFirstVisibleItemPosition() > 0) {
                    titleLayout.setVisibility(View.VISIBLE);
                    titleViewHolder.setVisibility(View.VISIBLE);

                    if (isPlayable && isPlayerVisible) {
                        isPlayerVisible = false;
                        animatePlayer(0);
                        playerView.removeView(pView);

                        if (mListener != null) {

                            mListener.pausePlayerFragment();
                        }
                    }
                } else {
                    // At the top of the list, the title is hidden and, for playable items, the
                    // player follows the first row.
                    titleViewHolder.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.INVISIBLE);

                    if (isPlayable) {

                        if (firstScroll) {

                            // pView is detached from any current parent before being re-added,
                            // because a view can have only one parent and addView would throw
                            // otherwise.
                            if (!isPlayerVisible && pView != null) {

                                ViewGroup vp = (ViewGroup) pView.getParent();
                                if (vp != null)
                                    vp.removeView(pView);

                                playerView.addView(pView);
                            }
                            isPlayerVisible = true;
                            // The player height is the visible part of the first row: for a row
                            // 600 px tall scrolled so its top is at -200, the player becomes 400
                            // px.
                            int top = recyclerView.getChildAt(0).getTop();
                            int bottom = recyclerView.getChildAt(0).getHeight();
                            int playerHeighAnim = (top + bottom);
                            animatePlayer(playerHeighAnim);
                        }   //prevent from animating the player on first drag of recyclerView
                        firstScroll = true;
                    }
                }
            }
        });
    }

    private void showBasicComponents() {

        fullinfoPlayerSurface.setBackgroundColor(getResources().getColor(R.color.blackB3opacity));
    }

    /**
     * Asks the presenter for user settings on every refresh. The adapter takes the list, bean,
     * module type and restart flag when it is built, so callers that change these set
     * fullInfoAdapter to null first; otherwise only notifyDataSetChanged runs.
     */
    public void refreshInfoView() {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Refresh info view");

        if (mPresenter != null)
            mPresenter.getUserSettings();

        if (fullInfoAdapter == null) {
            fullInfoAdapter = new FullInfoViewAdapter(getActivity(), mFullInfoList,
                    mListener, actionViewHolder, mPresenter, mInfoBean, moduleType, isRestart);
            infoView.setAdapter(fullInfoAdapter);
        } else {
            fullInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeFullInfoView() {
        if (mListener != null) {
            OmnitureData.trackActionWithContextData("asset_actiontype", "full_info", "close", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setPlayerAction("close");
            OmnitureData.setOperationType("full_info");
            mListener.closeFullInfoPage();
        }
    }

    /**
     * Asks the host to refresh its rails, passing true.
     */
    @Override
    public void reloadRailView() {
        mListener.refreshRailView(true);
    }

    /**
     * Rebinds only positions 1 and 3, and does nothing before the adapter exists.
     */
    @Override
    public void refreshView() {

        if (fullInfoAdapter != null) {

            fullInfoAdapter.notifyItemChanged(1);
            fullInfoAdapter.notifyItemChanged(3);
        }
    }

    @Override
    public void setPresenter(FullInfoContract.Presenter presenter) {
    }

    /**
     * Two-button confirm whose yes button stops the current recording.
     */
    private void showStopRecordConfirmDialog() {

        View.OnClickListener confirmListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Stop Record clicked on Confirm Dialog");
                stopRecording();
            }
        };

        Dialog stopRecDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title),
                MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_long_press_confirm_stop_record"),
                getContext().getResources().getString(R.string.dvr_delete_confirmation_no),
                getContext().getResources().getString(R.string.dvr_delete_confirmation_yes), null,
                confirmListener);

        stopRecDialog.show(getActivity());
    }

    /**
     * When the bean cannot take reminders, an alert is shown with its placeholder replaced by the
     * user's reminder lead time; otherwise the presenter creates the reminder. If the bean's title
     * is empty, no alert is shown.
     */
    private void createReminder() {

        if (mInfoBean == null) {
            return;
        }
        if (!mInfoBean.canSetReminders(getActivity().getApplicationContext())) {

            message = MessageStub.getMessage(getActivity().getApplicationContext(), "upg_expired_reminder_button_tapped");

            if (!TextUtils.isEmpty(mInfoBean.getTitle())) {

                programItems = new ArrayList<>(Arrays.asList(getActivity().getResources().
                        getStringArray(R.array.reminder_filter_options_fullinfo)));
                // The non-greedy pattern matches each angle-bracketed placeholder on its own: in
                // "a <x> b <y>" both are replaced, whereas a greedy pattern would swallow "<x> b
                // <y>" as one match.
                String pattern = "<(.+?)>";
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(message);

                String alertPreferenceValue = ReminderStub.getAlertPreferenceValue(getActivity().getApplicationContext());

                if (alertPreferenceValue != null) {

                    // Alert minutes map to option indexes: "5"→0, "15"→1, "30"→2, "60"→3, and any
                    // other non-null value falls back to 1.
                    if (alertPreferenceValue.equalsIgnoreCase("5")) {
                        checkReminderPosition = 0;
                    } else if (alertPreferenceValue.equalsIgnoreCase("15")) {
                        checkReminderPosition = 1;
                    } else if (alertPreferenceValue.equalsIgnoreCase("30")) {
                        checkReminderPosition = 2;
                    } else if (alertPreferenceValue.equalsIgnoreCase("60")) {
                        checkReminderPosition = 3;
                    } else {
                        checkReminderPosition = 1;
                    }
                }
                message = m.replaceAll(programItems.get(checkReminderPosition));

                showPastProgramAlert(message);
            }

        } else {
            mPresenter.createReminderFullinfo(mInfoBean);
        }
    }

    /**
     * Single OK-button alert; the dialog is kept in the dialog field.
     */
    private void showPastProgramAlert(String message) {
        dialog = new Dialog(getContext().getResources().getString(R.string.tvtogo_popup_btn_color),
                getResources().getString(R.string.reminder_program_header),
                message,
                null,
                getResources().getString(R.string.ok), null,
                null,
                null, null);
        dialog.show(getActivity());
    }

    /**
     * Hands the current bean to the presenter; a null bean does nothing.
     */
    private void cancelReminder() {

        if (mInfoBean != null) {
            mPresenter.cancelReminderFullinfo(mInfoBean);
        }

    }

    /**
     * Stops the recording for the bean's asset id and records the stop for tracking; nothing
     * happens when the asset id is null.
     */
    private void stopRecording() {
        Logger.i(LOG_TAG, "stopRecording");
        if (mInfoBean.getAssetId() != null) {
            mPresenter.stopRecordingFullInfo(mInfoBean.getAssetId());
            OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "stop_record", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("action_button");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("stop_record");

        }
    }

    /**
     * Two-button confirm whose yes button cancels the single recording through cancelRecord.
     */
    public void showCancelRecordDialog() {

        View.OnClickListener confirmListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Record clicked on Confirm Dialog");
                cancelRecord();
            }
        };

        String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_confirm_cancel_scheduled_recording_full_info");
        Dialog cancelRecDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title),
                message,
                getContext().getResources().getString(R.string.dvr_delete_confirmation_no),
                getContext().getResources().getString(R.string.dvr_delete_confirmation_yes), null,
                confirmListener);

        cancelRecDialog.show(getActivity());

    }


    /**
     * Two-button confirm whose yes button deletes the recording by asset id, using the same
     * presenter call as a cancel but with the delete tracking label.
     */
    public void onDelete() {

        View.OnClickListener confirmListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Delete Record clicked on DVR Confirm Dialog");
                if (mInfoBean.getAssetId() != null) {
                    mPresenter.cancelRecordings(String.valueOf(mInfoBean.getAssetId()));
                    OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "delete_record",
                            OmnitureData.getChannelGlobalContextData());
                    OmnitureData.setErrorActionName("action_button");
                    OmnitureData.setErrorOperationType("asset.actiontype");
                    OmnitureData.setErrorOperationValue("delete_record");

                }
            }
        };

        String message = MessageStub.getMessage(getActivity().getApplicationContext(),
                "dvr_confirm_delete_recording_full_info");

        Dialog deleteDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title),
                message,
                getContext().getResources().getString(R.string.dvr_delete_confirmation_no),
                getContext().getResources().getString(R.string.dvr_delete_confirmation_yes), null,
                confirmListener);

        deleteDialog.show(getActivity());

    }

    /**
     * Cancels the bean's recording by asset id with the standalone tracking label; a null asset id
     * is skipped.
     */
    private void cancelRecord() {

        if (mInfoBean.getAssetId() != null) {
            mPresenter.cancelRecordings(String.valueOf(mInfoBean.getAssetId()));
            OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "cancel_standalone", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("action_button");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("cancel_standalone");

        }

    }


    /**
     * One-button confirm used for a series that is recording now; yes cancels the series by series
     * id.
     */
    private void showInprogresscancelSeriesDialog() {

        String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_confirm_cancel_scheduled_recording_full_info");
        Dialog cancelSeriesDialog = new Dialog((getString(R.string.DVR_title)), message,
                getString(R.string.dvr_cancel_confirmation_no),
                getString(R.string.dvr_cancel_confirmation_yes), null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Series clicked on DVR Confirm Dialog");
                        onLinearCancelSeriesUsingSeriesId();
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "cancel_series", OmnitureData.getChannelGlobalContextData());
                        OmnitureData.setErrorActionName("action_button");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("cancel_series");

                    }
                });
        cancelSeriesDialog.show(getActivity());
    }

    /**
     * Series button: DVR_SCHEDULE cancels every episode, LINEAR cancels by series id, and other
     * module types only send tracking. Episode button: DVR_SCHEDULE cancels the episode through
     * the presenter and any other type goes through onLinearCancelEpisodeClicked.
     */
    private void showCancelSeriesDialog() {

        String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_confirm_cancel_scheduled_recording_full_info");
        Dialog cancelSeriesDialog = new Dialog((getString(R.string.DVR_title)), message,
                getString(R.string.dvr_cancel_confirmation_no),
                getString(R.string.dvr_cancel_series),
                getString(R.string.dvr_cancel_episode), null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Series clicked on DVR Confirm Dialog");
                        if (moduleType.equalsIgnoreCase("DVR_SCHEDULE")) {
                            mPresenter.cancelAllEpisodesOfSeries();

                        } else if (moduleType.equalsIgnoreCase("LINEAR")) {
                            onLinearCancelSeriesUsingSeriesId();
                        }
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "cancel_series", OmnitureData.getChannelGlobalContextData());
                        OmnitureData.setErrorActionName("action_button");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("cancel_series");

                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Episode clicked on DVR Confirm Dialog");
                        if (moduleType.equalsIgnoreCase("DVR_SCHEDULE")) {
                            mPresenter.cancelEpisode();
                        } else {
                            onLinearCancelEpisodeClicked();
                        }
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "cancel_episode", OmnitureData.getChannelGlobalContextData());
                        OmnitureData.setErrorActionName("action_button");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("cancel_episode");

                    }
                });
        cancelSeriesDialog.show(getActivity());
    }


    /**
     * Confirm that asks the presenter for recording preferences with null and false;
     * refreshInfoView runs right after the dialog is shown, not after the user confirms.
     */
    private void testRecordings() {

        View.OnClickListener confirmListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.fetchRecordingPreferences(null, false);
            }
        };


        Dialog cancelRecDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title),
                getContext().getResources().getString(R.string.dvr_update_confirmation_msg),
                getContext().getResources().getString(R.string.dvr_delete_confirmation_no),
                getContext().getResources().getString(R.string.dvr_delete_confirmation_yes), null,
                confirmListener);

        cancelRecDialog.show(getActivity());

        refreshInfoView();
    }

    /**
     * Three checks run in order, and the first that fails shows an OK-only dialog and returns: DVR
     * subscription, channel authorisation, and whether the channel can be recorded. If all pass,
     * the bean is handed to the activity's recording-settings screen.
     */
    public void onRecord() {

        if (!Utils.isDvrSubscribed()) {

            String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_subscription_required");

            Dialog dvrUnsubscribedDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title), message,
                    null,
                    getContext().getResources().getString(R.string.ok),
                    null, null,
                    null,
                    null);
            dvrUnsubscribedDialog.show(getActivity());
            return;
        }

        // A null bean skips both channel checks and still reaches the activity call, with null in
        // the bundle.
        if (mInfoBean != null && !Utils.isChannelAuthorised(mInfoBean.getCallsign())) {

            String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_channel_unauthorized");

            Dialog dvrUnAuthorizedChannelDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title),
                    message,
                    null,
                    getContext().getResources().getString(R.string.ok),
                    null, null,
                    null,
                    null);
            dvrUnAuthorizedChannelDialog.show(getActivity());
            return;

        }

        if (mInfoBean != null && !Utils.isChannelRecordable(mInfoBean.getCallsign())) {


            String message = MessageStub.getMessage(getActivity().getApplicationContext(), "dvr_channel_not_recordable");
            // The "<network_name>" placeholder is replaced with the bean's callsign.
            message = message.replace("<network_name>", mInfoBean.getCallsign().toString());


            Dialog dvrChannelNotRecordableDialog = new Dialog(getContext().getResources().getString(R.string.DVR_title),
                    message,
                    null,
                    getContext().getResources().getString(R.string.ok),
                    null, null,
                    null,
                    null);
            dvrChannelNotRecordableDialog.show(getActivity());
            return;
        }


        Bundle args = new Bundle();
        args.putParcelable("fullinfoBean", mInfoBean);
        ((FullInfoActivity) getActivity()).onMrdvrSettingsCall(args);
    }

    /**
     * Creates the bus on first use and then returns the same static instance, so every fragment
     * instance subscribes to one shared bus.
     */
    public RxBus getRxBusSingleton() {
        if (_rxBus == null) {
            _rxBus = new RxBus();
        }

        return _rxBus;
    }

    public RxBus getRxBusEditButtonSingleton() {
        if (_rxBusEditButton == null) {
            _rxBusEditButton = new RxBus();
        }

        return _rxBusEditButton;
    }

    /**
     * A program that is airing now has its recording stopped; any other program's episode is
     * cancelled without a progress indicator.
     */
    private void onLinearCancelEpisodeClicked() {
        if (mInfoBean != null && mInfoBean.isCurrentProgram()) {
            stopRecording();
        } else {
            mPresenter.cancelEpisodeWithoutProgressIndicator();
        }
    }

    private void onLinearCancelSeriesUsingSeriesId() {
        mPresenter.onLinearCancelSeriesUsingSeriesId();
    }

    /**
     * A series that is recording cancels only its future episodes; otherwise every episode is
     * cancelled.
     */
    private void onLinearCancelSeriesClicked() {
        if (mInfoBean != null && mInfoBean.isRecording()) {
            mPresenter.cancelFutureEpisodesOfSeries();
        } else {
            mPresenter.cancelAllEpisodesOfSeries();
        }
    }

    /**
     * Only swaps the block and unblock buttons' visibility; no presenter or host call is made.
     */
    private void onBlock() {
        actionViewHolder.blockButton.setVisibility(View.GONE);
        actionViewHolder.unblockButton.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the PIN; on success the unblock button is hidden and the host is told that this
     * bean was unlocked.
     */
    private void onUnBlock() {
        PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
            @Override
            public void onAuthSuccess(Intent intent) {
                actionViewHolder.unblockButton.setVisibility(View.GONE);
                mListener.onPinUnlocked(mInfoBean);
            }
        }, getActivity().getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, null);
    }

    /**
     * The set-top box picker opens only when the user is at home and has boxes; it gets the bean
     * from list entry 1, and any exception is logged.
     */
    @OnClick(R.id.full_info_cast_button)
    public void fullInfoCastButtonOnClick() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Full info Cast clicked");
        try {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"}, new String[]{"watch_on_tv", Utils.mapModuleType(moduleType)}, OmnitureData.getChannelGlobalContextData());
            if (Utils.isUserInHome() && Utils.hasBoxes()) {
                STBPickerFragment stbPickerDialog = new STBPickerFragment();
                stbPickerDialog.setCancelable(true);
                stbPickerDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
                if (mFullInfoList != null) {
                    stbPickerDialog.setFullinfoData(mFullInfoList.get(1).getMoreInfoBean(), moduleType, "true");
                }
                stbPickerDialog.show(getActivity().getFragmentManager(), stbPickerDialog.getTag());
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
        }
    }

    private void customizeLandscapeView() {

        Logger.d("customizeLandscapeView");

        // The player and its image take their height from Utils.getPlayerHeight, while the play
        // button is centred within the dimension height: for 400 px and an 80 px icon the top
        // margin is 200 - 40 = 160.
        int playerHeight = (int) getActivity().getResources().getDimension(R.dimen.full_info_page_player_height);

        playIconHeight = (int) getActivity().getResources().getDimension(R.dimen.rl_full_info_player_player_btn_width_height);
        this.playerHeight = playerHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getPlayerHeight(getActivity()));
        playerView.setLayoutParams(params);
        playerImage.setLayoutParams(params);

        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) fullInfoPlayerPlayBtn.getLayoutParams();

        marginLayoutParams.topMargin = (playerHeight / 2) - (playIconHeight / 2);
        fullInfoPlayerPlayBtn.setLayoutParams(marginLayoutParams);
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The list is scrolled so item 1 sits
     * half a player height below the top (200 px for a 400 px player), and the request flag is
     * cleared only in that case.
     */
    public void scrollUpInfoViewForLargeScreen() {

        if (getResources().getConfiguration().orientation == 2) {

            int playerHeight = (int) getActivity().getResources().getDimension(R.dimen.full_info_page_player_height);
            mLayoutManger.scrollToPositionWithOffset(1, playerHeight / 2);
            scrollInfoViewToPlayButton = false;
        }
    }

    /**
     * Passes the bean to the presenter to be reloaded; does nothing once the presenter has been
     * released.
     */
    public void reDownloadFullInfo(LinearMoreInfoBean mInfoBean1) {
        if (mPresenter != null) {
            mPresenter.updateLinearMoreInfoData(mInfoBean1);
        }
    }

    /**
     * Unlike setLinearMoreInfoData, this clears the flag first, so a bean that no longer qualifies
     * turns restart off.
     */
    private void updateRestartStatus() {
        isRestart = false;
        // Restart Status
        if (mInfoBean != null && mInfoBean.isRestartSection() && !mInfoBean.isCurrentProgram() && !mInfoBean.isRecording()) {
            isRestart = true;
        }
    }

    /**
     * On the reminder broadcast, the presenter reloads all reminders and positions 1 and 3 are
     * rebound so the reminder buttons reflect the change.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.d("localBroadcast", "mBroadcastReceiver onReceive");
            if (mPresenter != null) {
                mPresenter.getAllReminders();
            }

            if (fullInfoAdapter != null) {
                Logger.d("localBroadcast", "notifyItemChanged");
                fullInfoAdapter.notifyItemChanged(1);
                fullInfoAdapter.notifyItemChanged(3);
            }

        }
    };

    /**
     * Maps a module type to a lower-case asset label: LINEAR→linear, DVR_RECORD or
     * DVR_SCHEDULE→dvr, VOD→vod, STARTOVER→start_over, and any other value→linear.
     */
    private String mapModuleType(String moduleType) {
        String assetType = "linear";

        if (moduleType.equalsIgnoreCase("LINEAR")) {
            assetType = "linear";
        } else if (moduleType.equalsIgnoreCase("DVR_RECORD") || moduleType.equalsIgnoreCase("DVR_SCHEDULE")) {
            assetType = "dvr";
        } else if (moduleType.equalsIgnoreCase("VOD")) {
            assetType = "vod";
        } else if (moduleType.equalsIgnoreCase("STARTOVER")) {
            assetType = "start_over";
        } else {
            assetType = "linear";
        }
        return assetType;
    }

}
