/*
 * Turns taps on a phone or tablet screen into commands for a TV box, and shows a quick channel
 * guide and a most-watched ribbon beside the buttons. Each button handler sends an analytics
 * event, then a command string from RemoteCommandBuilder through the RemoteWSManager set by
 * setWsManager; sends are skipped while no manager is set. The presenter is created in
 * onCreateView and reached only through setPresenter. It is subscribed in onResume and
 * unsubscribed in onStop, and it returns data through onRemoteQuickGuideDataReceived and
 * onMostWatchedDataReceived. Three breadcrumb modes (arrows, digits, quick guide) rearrange the
 * same keypad, arrows and guide panels, and horizontal flings step between modes.
 */
package com.dalrera.labox.remote.presentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.guide.channelguide.presentation.SimpleItemDecoration;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the remote's view for the presenter, as the click target for quick guide rows and
 * most-watched items, and as the PIN dialog listener when full info is opened for blocked content.
 * Most fields are filled by ButterKnife in onCreateView and stay null until then.
 */
@Keep
public class RemoteFragment extends LaboxBaseFragment implements RemoteContract.View,
        RemoteQuickGuideListAdapter.onRemoteQuickGuideItemClickListener,
        RemoteMostWatchedAdapter.RemoteInterface, PinPopupFragment.PinListener {

    @Keep
    private static final String TAG = RemoteFragment.class.getSimpleName();
    @BindView(R.id.remote_menu)
    @Keep
    ImageView mRemoteMenuBrdCrm;
    @BindView(R.id.remote_power)
    @Keep
    ImageView mRemotePowerBrdCrm;
    @BindView(R.id.remote_digits)
    @Keep
    ImageView mRemoteDigitsBrdCrm;
    @BindView(R.id.remote_quick_guide)
    @Keep
    ImageView mRemoteQuickGuideBrdCrm;
    @BindView(R.id.remote_arrows)
    @Keep
    ImageView mRemoteArrowsBrdCrm;
    @BindView(R.id.remote_options)
    @Keep
    ImageView mRemoteOptions;
    @BindView(R.id.remote_info)
    @Keep
    ImageView mRemoteInfo;
    @BindView(R.id.remote_dvr)
    @Keep
    ImageView mRemoteDvr;
    @BindView(R.id.remote_record)
    @Keep
    ImageView mRemoteRecord;
    @BindView(R.id.remote_back)
    @Keep
    ImageView mRemoteBack;
    @BindView(R.id.remote_close)
    @Keep
    ImageView mRemoteClose;
    @BindView(R.id.remote_more_less_arrow)
    @Keep
    ImageView mMoreLessArrow;
    @BindView(R.id.remote_arrow_up)
    @Keep
    ImageView mRemoteArrowSelectUp;
    @BindView(R.id.remote_arrow_down)
    @Keep
    ImageView mRemoteArrowSelectDown;
    @BindView(R.id.remote_arrow_left)
    @Keep
    ImageView mRemoteArrowSelectLeft;
    @BindView(R.id.remote_arrow_right)
    @Keep
    ImageView mRemoteArrowSelectRight;
    @BindView(R.id.remote_player_skip_backward)
    @Keep
    ImageView mPlayerSkipBackward;
    @BindView(R.id.remote_player_rewind)
    @Keep
    ImageView mPlayerRewind;
    @BindView(R.id.remote_player_play_pause)
    @Keep
    ImageView mPlayerPlayPause;
    @BindView(R.id.remote_player_forward)
    @Keep
    ImageView mPlayerForward;
    @BindView(R.id.remote_player_skip_forward)
    @Keep
    ImageView mPlayerSkipForward;
    @BindView(R.id.remote_channel_up)
    @Keep
    ImageView mRemoteArrowChannelUp;
    @BindView(R.id.remote_channel_down)
    @Keep
    ImageView mRemoteArrowChannelDown;
    @BindView(R.id.remote_quick_guide_list)
    @Keep
    RecyclerView mRemoteQuickGuideList;
    @BindView(R.id.remote_most_watched_ribbon)
    @Keep
    RecyclerView mRemoteMostWatchedRibbon;
    @BindView(R.id.include_watch_on_this_device_layout)
    @Keep
    LinearLayout mWatchOnThisDeviceLayout;
    @BindView(R.id.player_layout)
    @Keep
    LinearLayout mPlayerLayout;
    @BindView(R.id.remote_more_less_layout)
    @Keep
    LinearLayout mMoreLessButton;
    @BindView(R.id.include_arrows_layout)
    @Keep
    LinearLayout mArrowsLayout;
    @BindView(R.id.include_keypad_layout)
    @Keep
    LinearLayout mKeypadLayout;
    @BindView(R.id.include_tv_now_layout)
    @Keep
    RelativeLayout mTvNowLayout;
    @BindView(R.id.include_breadcrum_layout)
    @Keep
    RelativeLayout mBreadCrumLayout;
    @BindView(R.id.rail_header_title)
    @Keep
    CustomTextView headerTitle;
    /**
     * Public flag that forces the next onResume to reload the lists even when the stored
     * foreground flag reads false; onResume sets it back to false once used.
     */
    @Keep
    public boolean isNewRemoteFragCreated;
    @BindView(R.id.include_quick_guide_layout)
    @Keep
    FrameLayout mRemoteQuickGuideLayout;
    @BindView(R.id.pb_remote_quickguide_loading)
    @Keep
    ProgressBar remoteQuickguideLoading;
    @BindView(R.id.remote_quick_guide_detail_view)
    @Keep
    LinearLayout mQuickGuideDetailsOverlay;
    /**
     * Nullable because only some layout variants contain this view. Whether it is present after
     * binding selects the phone-only arrangement in every breadcrumb handler.
     */
    @BindView(R.id.smartphone_remote_identifier)
    @Keep
    @Nullable
    TextView smartPhoneRemoteIdentifier;
    @BindView(R.id.remote_more_less_text)
    @Keep
    CustomTextView mMoreLessText;
    /**
     * Rebuilt in setUpRecyclerView on each refreshing resume. Its vertical scrolling follows the
     * enabled state of mRemoteQuickGuideList, so disabling that panel also stops scrolling.
     */
    @Keep
    public LinearLayoutManager remoteQuickGuideLayoutManager;
    /**
     * One detector shared by the root view, the quick guide list and every panel passed to
     * enableLayout, so a fling anywhere on those views switches breadcrumb mode.
     */
    @Keep
    private GestureDetector gesture;
    @Keep
    private Context mContext;
    @Keep
    private RemoteQuickGuideListAdapter mRemoteQuickGuideListAdapter;
    @Keep
    private RemoteMostWatchedAdapter mMostWatchedAdapter;
    @Keep
    private RemoteCommandBuilder commandBuilder;
    @Keep
    private RemoteContract.Presenter remotePresenter;
    @Keep
    private LinearLayoutManager mRemoteMostWatchedLayoutManager;
    @Keep
    private AppCompatActivity mActivity;
    /**
     * Null until setWsManager is called. Every command path checks it and drops the command
     * silently while it is null.
     */
    @Keep
    private RemoteWSManager wsManager;
    /**
     * Set only on extra-large screens, from the header text. Elsewhere it stays null, and that
     * null is still put in the full info intent.
     */
    @Keep
    private String mostPopularTitle;
    @Keep
    private SimpleItemDecoration mItemDecoration;
    /**
     * Records that setUpRecyclerView has added mItemDecoration. onResume uses it to remove the old
     * decoration before a new one is added; otherwise spacing would pile up on each resume.
     */
    @Keep
    private boolean IsDecorationPresent = false;
    @Keep
    private final String REMOTE_KEY_RECYCLER_STATE = "remote_recycler_state";
    /**
     * Quick guide scroll state. onSaveInstanceState fills it, onViewStateRestored reads it back,
     * and onResume applies it to the layout manager that setUpRecyclerView creates.
     */
    @Keep
    private Parcelable mRemoteListState;
    /**
     * Kept so a later data delivery can remove the previous listener before adding a new one,
     * which stops scroll callbacks from stacking.
     */
    @Keep
    private RecyclerView.OnScrollListener mQuickGuideScrollListener;

    @Keep
    public RemoteFragment() {
    }

    /**
     * Runs before onCreate and onCreateView, which both rely on mContext. The cast throws
     * ClassCastException if the host is not an AppCompatActivity.
     */
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mActivity = (AppCompatActivity) context;

    }

    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remote_fragment, container, false);
        // The detector must exist before the first touch reaches the root listener below, because
        // that listener uses gesture without a null check.
        initializeGestureDetector();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Keep
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }

        });
        // Binding happens here, so every @BindView field is null before this line. The layer-type
        // and visibility code below depends on it.
        ButterKnife.bind(this, view);
        // Only on API 28 exactly, the five main panels are drawn with software layers. Every other
        // version keeps the default layer type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            mBreadCrumLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mArrowsLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mKeypadLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mRemoteQuickGuideLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mTvNowLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        LCrashlyticsManager.logScreen(TAG);
        // Only extra-large screens show the ribbon and its header; on smaller screens both are
        // GONE and mostPopularTitle stays null.
        if (Utils.isExtraLargeScreen) {
            headerTitle.setVisibility(View.VISIBLE);
            mostPopularTitle = headerTitle.getText().toString();
            mRemoteMostWatchedRibbon.setVisibility(View.VISIBLE);
        } else {
            headerTitle.setVisibility(View.GONE);
            mRemoteMostWatchedRibbon.setVisibility(View.GONE);
        }
        commandBuilder = new RemoteCommandBuilder();
        // requireNonNull throws if the fragment is not attached. MULTIPLY tints the spinner's
        // indeterminate drawable with the app's progress colour.
        remoteQuickguideLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        // After 250 ms, arrows mode is applied as the starting mode. remoteBrdCrumArrowsOnClick
        // returns at once if the fragment has been detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Keep
            @Override
            public void run() {
                remoteBrdCrumArrowsOnClick();
            }
        }, 250);
        // The new presenter is not stored here; remotePresenter is assigned only through
        // setPresenter.
        new RemotePresenter(RemoteFragment.this, mContext);
        return view;
    }

    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set because onAttach runs before onCreate. The global "channel"
        // value is set before the screen view is tracked.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(),
                "channel", "remote");
        // The screen source is "watch_on_tv" when the host intent carries a non-empty
        // "moduleTypeSTB" extra, and "menu" otherwise, including when the intent has no extras.
        final Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null && (bundle.getString("moduleTypeSTB") != null) && !TextUtils.isEmpty(bundle.getString("moduleTypeSTB"))) {
            OmnitureData.trackScreenWithContextData(
                    "remote",
                    "remote_source",
                    "watch_on_tv",
                    "remote");
        } else {
            OmnitureData.trackScreenWithContextData(
                    "remote",
                    "remote_source",
                    "menu",
                    "remote");
        }
    }

    @Keep
    public void setWsManager(RemoteWSManager manager) {
        this.wsManager = manager;
    }

    /**
     * Tunes the box to a linear channel. castOnBox passes the callsign as channelId.
     */
    @Keep
    private void castingOnBoxLinear(String channelId) {
        if (wsManager != null) {
            wsManager.sendMessage(commandBuilder.watchOnTVCommand(channelId));
        }
    }

    /**
     * Sends a non-linear play command of type "dvr" with no title id.
     */
    @Keep
    private void castingOnBoxDVR(String assetId) {
        if (wsManager != null) {
            wsManager.sendMessage(commandBuilder.watchNonLinearItemCommand(assetId, "dvr", null));
        }
    }

    /**
     * Sends a non-linear play command of type "vod"; titleId is the bean's numeric title id as
     * text.
     */
    @Keep
    private void castingOnBoxVOD(String assetId, String titleId) {
        if (wsManager != null) {
            wsManager.sendMessage(commandBuilder.watchNonLinearItemCommand(assetId, "vod", titleId));
        }
    }

    /**
     * Sends a "startover" play command; id is the bean's numeric id as text.
     */
    @Keep
    private void castingOnBoxStartOver(String assetId, String id) {
        if (wsManager != null) {
            wsManager.sendMessage(commandBuilder.watchNonLinearItemCommand(assetId, "startover", id));
        }
    }

    @Keep
    public void setPresenter(RemoteContract.Presenter presenter) {

        // Gson's checkNotNull throws NullPointerException on a null presenter, so remotePresenter
        // is never set to null through this path.
        this.remotePresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called on every refreshing resume, so it makes new layout managers and a new decoration each
     * time. Any exception is logged and the rest of the setup is skipped, which can leave the
     * quick guide list without a new manager.
     */
    @Keep
    private void setUpRecyclerView() {
        try {
            mRemoteMostWatchedLayoutManager = new LinearLayoutManager(
                    mContext, LinearLayoutManager.HORIZONTAL, false);

            // The decoration adds the dimension rails_poster_horizontal_space between ribbon
            // posters. The flag set just after lets onResume remove it before the next call.
            mItemDecoration = new SimpleItemDecoration(mContext, 0, (int) mContext.getResources().getDimension(R.dimen.rails_poster_horizontal_space));
            mRemoteMostWatchedRibbon.addItemDecoration(mItemDecoration);
            IsDecorationPresent = true;
            mRemoteMostWatchedRibbon.setLayoutManager(mRemoteMostWatchedLayoutManager);
            remoteQuickGuideLayoutManager = new LinearLayoutManager(
                    mContext, LinearLayoutManager.VERTICAL, false) {
                // disableLayout turns off the list together with its panel, so this override stops
                // the list from scrolling while the quick guide panel is dimmed.
                @Keep
                @Override
                public boolean canScrollVertically() {
                    // Scrolls only while the quick guide list is enabled
                    return (mRemoteQuickGuideList != null) && mRemoteQuickGuideList.isEnabled();
                }
            };

            mRemoteQuickGuideList.setLayoutManager(remoteQuickGuideLayoutManager);
        } catch (Exception exception) {
            LCrashlyticsManager.logException(exception);
        }
    }

    @Keep
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves only when both the manager and the list exist, so the state is never read from a
        // manager that has not been built.
        if (remoteQuickGuideLayoutManager != null && mRemoteQuickGuideList != null) {
            mRemoteListState = remoteQuickGuideLayoutManager.onSaveInstanceState();
            savedInstanceState.putParcelable(REMOTE_KEY_RECYCLER_STATE, mRemoteListState);
        }
    }

    @Keep
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // getParcelable returns null when the key is missing, which makes onResume skip the
            // scroll restore.
            mRemoteListState = savedInstanceState.getParcelable(REMOTE_KEY_RECYCLER_STATE);
        }
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();
        // A missing APP_IS_FOREGROUND value counts as foreground. A stored string is read with
        // Boolean.parseBoolean, so any value other than "true" counts as background.
        AppStatePreference appStatePreference = AppStatePreference.getInstance(getContext());
        boolean isForeground = true;
        if (appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null) {
            isForeground = Boolean.parseBoolean(appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND));
        }
        // Full refresh path. Clearing the adapter and showing the spinner before subscribe() means
        // the old rows never show while new data loads.
        if (isForeground || isNewRemoteFragCreated) {
            isNewRemoteFragCreated = false;
            // The old decoration must be removed here because setUpRecyclerView always adds a
            // fresh one.
            if (IsDecorationPresent)
                mRemoteMostWatchedRibbon.removeItemDecoration(mItemDecoration);
            mRemoteQuickGuideList.setAdapter(null);
            mQuickGuideDetailsOverlay.setVisibility(View.GONE);
            remoteQuickguideLoading.setVisibility(View.VISIBLE);
            remotePresenter.subscribe();
            setUpRecyclerView();
            // The restore has to follow setUpRecyclerView, because that call replaces
            // remoteQuickGuideLayoutManager and an earlier restore would go to the discarded
            // manager.
            if (mRemoteListState != null) {
                remoteQuickGuideLayoutManager.onRestoreInstanceState(mRemoteListState);
            }
        } else if (Utils.isAppInBgMoreThan3Mins(appStatePreference.getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)) && Utils.isPcEnabled()) {
            if (mRemoteQuickGuideListAdapter != null)
                mRemoteQuickGuideListAdapter.notifyDataSetChanged();
            if (mMostWatchedAdapter != null)
                mMostWatchedAdapter.notifyDataSetChanged();
        }
    }

    @Keep
    @Override
    public void onRemoteQuickGuideDataReceived(List remoteQuickGuideDataList) {

        // Data that arrives after the fragment stops being active (as fragmentActive() judges) is
        // dropped, so no views are touched.
        if (!fragmentActive())
            return;
        remoteQuickguideLoading.setVisibility(View.GONE);
        mQuickGuideDetailsOverlay.setVisibility(View.VISIBLE);
        mRemoteQuickGuideList.setVisibility(View.VISIBLE);
        List remoteQuickGuideListData = new ArrayList();
        // The guide is padded with empty rows: two before the data and three after. With 10
        // airings the list holds 15 items and the first real airing is at index 2. An empty input
        // gives 5 empty rows. placeholderRow is the same object at index 0 and in all three
        // trailing slots.
        GuideProgramAirings placeholderRow = new GuideProgramAirings();
        GuideProgramAirings secondPlaceholderRow = new GuideProgramAirings();
        remoteQuickGuideListData.add(placeholderRow);
        remoteQuickGuideListData.add(secondPlaceholderRow);

        remoteQuickGuideListData.addAll(remoteQuickGuideDataList);
        remoteQuickGuideListData.add(placeholderRow);
        remoteQuickGuideListData.add(placeholderRow);
        remoteQuickGuideListData.add(placeholderRow);
        mRemoteQuickGuideListAdapter = new RemoteQuickGuideListAdapter(mContext, remoteQuickGuideListData, this, remoteQuickGuideLayoutManager);
        mRemoteQuickGuideList.setAdapter(mRemoteQuickGuideListAdapter);
        // Position 2 is the first real airing, just past the two leading empty rows.
        remoteQuickGuideLayoutManager.scrollToPosition(2);
        // The adapter gets the details overlay made visible above, so it can fill the overlay from
        // the rows.
        mRemoteQuickGuideListAdapter.setQuickGuideDetailsOverlay(mQuickGuideDetailsOverlay);

        // Touches on the list go to the shared gesture detector first, so a horizontal fling over
        // the guide also changes breadcrumb mode.
        mRemoteQuickGuideList.setOnTouchListener(new View.OnTouchListener() {
            @Keep
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }

        });
        if (mQuickGuideScrollListener != null)
            mRemoteQuickGuideList.removeOnScrollListener(mQuickGuideScrollListener);
        mQuickGuideScrollListener = new RecyclerView.OnScrollListener() {
            @Keep
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The rebind is posted to the next main-loop pass rather than run inside
                // onScrolled, because RecyclerView does not allow adapter change notifications
                // while it is scrolling or laying out. Each scroll callback posts one full rebind.
                new Handler().post(new Runnable() {
                    @Keep
                    @Override
                    public void run() {
                        mRemoteQuickGuideListAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRemoteQuickGuideList.addOnScrollListener(mQuickGuideScrollListener);
    }

    @Keep
    @Override
    public void failedLoadQuickGuide() {
        // The message text comes from MessageStub under the key "upg_data_empty". The click
        // listener clears Utils.fetchingFailed and asks the presenter to fetch the guide again.
        String message = MessageStub.getMessage(mContext.getApplicationContext(), "upg_data_empty");
        new Dialog(getResources().getString(R.string.error), message,
                null, getResources().getString(R.string.ok), null, new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                Utils.fetchingFailed = false;
                remotePresenter.getRemoteQuickGuideData();
            }
        }).show(mActivity);
    }

    @Keep
    @Override
    public void onMostWatchedDataReceived() {

        // Ignored if the fragment is detached or inactive. The data is read from LibraryStub, not
        // passed in, so it must be stored there before this callback runs.
        if (mContext == null || !fragmentActive())
            return;
        mMostWatchedAdapter = new RemoteMostWatchedAdapter(mContext, LibraryStub.getMostWatchedInfo(), this);
        mRemoteMostWatchedRibbon.setAdapter(mMostWatchedAdapter);
        // Re-applying arrows mode here resets the breadcrumb selection and the panel layout after
        // the ribbon is filled.
        remoteBrdCrumArrowsOnClick();
    }

    @Keep
    private void initializeGestureDetector() {
        // A fling counts only when vertical drift is at most 250 px, horizontal travel is over 120
        // px, and horizontal speed is over 200 px/s. Example: a down at x=400, an up at x=250, a
        // drift of 30 and a velocityX of -900 give 150 > 120, so swipeRightToLeft runs.
        gesture = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {
                    @Keep
                    public boolean onFling(MotionEvent e1,
                                           MotionEvent e2, float velocityX, float velocityY) {
                        try {
                            if (Math.abs(e1.getY() - e2.getY()) > 250) {
                                return false;
                            }
                            if ((e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200) {
                                swipeRightToLeft();
                            } else if ((e2.getX() - e1.getX()) > 120 && Math.abs(velocityX) > 200) {
                                swipeLeftToRight();
                            }
                        } catch (Exception exception) {
                            // Any exception thrown while a swipe is classified or handled is
                            // logged, and the super result is still returned.
                            LCrashlyticsManager.logException(exception);
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                    @Keep
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true on down lets the touch listeners report the gesture as
                        // handled, so the later move and up events arrive and a fling can be
                        // recognised.
                        return true;
                    }
                });
    }

    @Keep
    private void swipeRightToLeft() {
        // Modes run digits, arrows, quick guide from left to right, and a right-to-left swipe
        // moves one step toward quick guide. In landscape, arrows and digits modes both select the
        // arrows and digits icons, and that combined state goes straight to quick guide.
        if (mRemoteArrowsBrdCrm.isSelected() && (mRemoteDigitsBrdCrm.isSelected() || (mRemoteQuickGuideLayout.isSelected()))) {
            remoteBrdCrumQuickGuideOnClick();
        } else if (mRemoteDigitsBrdCrm.isSelected()) {
            remoteBrdCrumArrowsOnClick();
        } else if (mRemoteArrowsBrdCrm.isSelected()) {
            remoteBrdCrumQuickGuideOnClick();
        }
    }

    @Keep
    private void swipeLeftToRight() {
        // Moves one step toward digits: quick guide goes to arrows, and arrows alone goes to
        // digits. The landscape combined state (arrows plus digits selected) re-applies arrows
        // mode.
        if (mRemoteArrowsBrdCrm.isSelected() && (mRemoteDigitsBrdCrm.isSelected() || (mRemoteQuickGuideLayout.isSelected()))) {
            remoteBrdCrumArrowsOnClick();
        } else if (mRemoteQuickGuideBrdCrm.isSelected()) {
            remoteBrdCrumArrowsOnClick();
        } else if (mRemoteArrowsBrdCrm.isSelected()) {
            remoteBrdCrumDigitsOnClick();
        }
    }

    @Keep
    private void disableBreadCrums() {
        // Resets all three breadcrumbs and makes every panel visible, so each mode handler only
        // hides or dims what it does not need. The mode handlers call this first and then select
        // their own breadcrumb.
        mRemoteArrowsBrdCrm.setSelected(false);
        mRemoteDigitsBrdCrm.setSelected(false);
        mRemoteQuickGuideBrdCrm.setSelected(false);
        mBreadCrumLayout.setVisibility(View.VISIBLE);
        mArrowsLayout.setVisibility(View.VISIBLE);
        mKeypadLayout.setVisibility(View.VISIBLE);
        mRemoteQuickGuideLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.remote_menu)
    @Keep
    public void remoteMenuOnClick() {
        // Same pattern in every button handler below: the analytics event is sent first, then the
        // command, and both are skipped while wsManager is null.
        if (wsManager != null) {
            trackRemoteActions("home");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Home"));
        }
    }

    @OnClick(R.id.remote_power)
    @Keep
    public void remotePowerOnClick() {
        if (wsManager != null) {
            trackRemoteActions("power");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("OnOff"));
        }
    }

    /**
     * Bound to the ripple wrapper id rather than to the mRemoteBack icon, so the tap area is the
     * ripple view.
     */
    @OnClick(R.id.remote_back_ripple)
    @Keep
    public void remoteBackOnClick() {
        if (wsManager != null) {
            trackRemoteActions("back");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Back"));
        }
    }

    @OnClick(R.id.remote_close_ripple)
    @Keep
    public void remoteCloseOnClick() {
        if (wsManager != null) {
            trackRemoteActions("close");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Exit"));
        }
    }

    @OnClick(R.id.remote_record)
    @Keep
    public void remoteRecordOnClick() {
        if (wsManager != null) {
            trackRemoteActions("record");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Rec"));
        }
    }

    @OnClick(R.id.remote_dvr)
    @Keep
    public void remoteDvrOnClick() {
        if (wsManager != null) {
            trackRemoteActions("dvr");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Dvr"));
        }
    }

    @OnClick(R.id.remote_info)
    @Keep
    public void remoteInfoOnClick() {
        if (wsManager != null) {
            trackRemoteActions("full_info");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Info"));
        }
    }

    @OnClick(R.id.remote_options)
    @Keep
    public void remoteOptionsOnClick() {
        if (wsManager != null) {
            trackRemoteActions("options");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Option"));
        }
    }

    /**
     * The four arrows and the centre select share the one analytics label
     * "directional_nav_control"; only the command string tells them apart.
     */
    @OnClick(R.id.remote_arrow_up)
    @Keep
    public void remoteArrowSelectUpOnClick() {
        if (wsManager != null) {
            trackRemoteActions("directional_nav_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Up"));
        }
    }

    @OnClick(R.id.remote_arrow_down)
    @Keep
    public void remoteArrowSelectDownOnClick() {
        if (wsManager != null) {
            trackRemoteActions("directional_nav_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Down"));
        }
    }

    @OnClick(R.id.remote_arrow_left)
    @Keep
    public void remoteArrowSelectLeftOnClick() {
        if (wsManager != null) {
            trackRemoteActions("directional_nav_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Left"));
        }
    }

    @OnClick(R.id.remote_arrow_right)
    @Keep
    public void remoteArrowSelectRightOnClick() {
        if (wsManager != null) {
            trackRemoteActions("directional_nav_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Right"));
        }
    }

    @OnClick(R.id.remote_select)
    @Keep
    public void remoteSelect() {
        if (wsManager != null) {
            trackRemoteActions("directional_nav_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Ok"));
        }
    }

    /**
     * The five player controls share the label "video_control", and the skip buttons send page
     * commands rather than seek commands.
     */
    @OnClick(R.id.remote_player_skip_backward_ripple)
    @Keep
    public void playerSkipBackwardOnClick() {
        if (wsManager != null) {
            trackRemoteActions("video_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("PageDown"));
        }
    }

    @OnClick(R.id.remote_player_rewind_ripple)
    @Keep
    public void playerRewindOnClick() {
        if (wsManager != null) {
            trackRemoteActions("video_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Frw"));
        }
    }

    @OnClick(R.id.remote_player_play_pause_ripple)
    @Keep
    public void playerPlayPauseOnClick() {
        if (wsManager != null) {
            trackRemoteActions("video_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("PlayPause"));
        }
    }

    @OnClick(R.id.remote_player_forward_ripple)
    @Keep
    public void playerForward() {
        if (wsManager != null) {
            trackRemoteActions("video_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Ffw"));
        }
    }

    @OnClick(R.id.remote_player_skip_forward_ripple)
    @Keep
    public void playerSkipForward() {
        if (wsManager != null) {
            trackRemoteActions("video_control");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("PageUp"));
        }
    }

    /**
     * Channel up and down share the label "keypad_ch_change".
     */
    @OnClick(R.id.remote_channel_up)
    @Keep
    public void channelUp() {
        if (wsManager != null) {
            trackRemoteActions("keypad_ch_change");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("ZappPlus"));
        }
    }

    @OnClick(R.id.remote_channel_down)
    @Keep
    public void channelDown() {
        if (wsManager != null) {
            trackRemoteActions("keypad_ch_change");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("ZappMoins"));
        }
    }

    /**
     * Each digit key sends its own key command but uses the shared label "keypad_numeric".
     */
    @OnClick(R.id.remote_button_1)
    @Keep
    public void onSelectKeyOne() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_1"));
        }
    }

    @OnClick(R.id.remote_button_2)
    @Keep
    public void onSelectKeyTwo() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_2"));
        }
    }

    @OnClick(R.id.remote_button_3)
    @Keep
    public void onSelectKeyThree() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_3"));
        }
    }

    @OnClick(R.id.remote_button_4)
    @Keep
    public void onSelectKeyFour() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_4"));
        }
    }

    @OnClick(R.id.remote_button_5)
    @Keep
    public void onSelectKeyFive() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_5"));
        }
    }

    @OnClick(R.id.remote_button_6)
    @Keep
    public void onSelectKeySix() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_6"));
        }
    }

    @OnClick(R.id.remote_button_7)
    @Keep
    public void onSelectKeySeven() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_7"));
        }
    }

    @OnClick(R.id.remote_button_8)
    @Keep
    public void onSelectKeyEight() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_8"));
        }
    }

    @OnClick(R.id.remote_button_9)
    @Keep
    public void onSelectKeyNine() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_9"));
        }
    }

    @OnClick(R.id.remote_button_0)
    @Keep
    public void onSelectKeyZero() {
        if (wsManager != null) {
            trackRemoteActions("keypad_numeric");
            wsManager.sendMessage(commandBuilder.getButtonEventCommand("Key_0"));
        }
    }

    @OnClick(R.id.remote_digits_ripple)
    @Keep
    public void remoteBrdCrumDigitsOnClick() {
        // On phones the keypad is shown alone. In landscape it shows the same three-column layout
        // as arrows mode, with keypad left, arrows next and the guide dimmed on the right. In
        // portrait the guide is hidden, the keypad is centred and enabled, and the arrows sit
        // dimmed to its right.
        disableBreadCrums();
        mRemoteDigitsBrdCrm.setSelected(true);
        if (smartPhoneRemoteIdentifier != null) {
            mArrowsLayout.setVisibility(View.GONE);
            mRemoteQuickGuideLayout.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRemoteDigitsBrdCrm.setSelected(true);
            mRemoteArrowsBrdCrm.setSelected(true);
            RelativeLayout.LayoutParams keypadParams = (RelativeLayout.LayoutParams) mKeypadLayout.getLayoutParams();
            // addRule with anchor 0 clears that rule. The same LayoutParams objects are reused
            // across modes, so each handler clears the anchors other modes set before adding its
            // own; leftover anchors would clash.
            keypadParams.addRule(RelativeLayout.LEFT_OF, 0);
            keypadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            keypadParams.setMargins((int) getResources().getDimension(R.dimen.remote_mid_section_padding), (int) getResources().getDimension(R.dimen.remote_keypad_layout_mid_section_margin_top), 0, 0);
            mKeypadLayout.setLayoutParams(keypadParams);
            enableLayout(mKeypadLayout);

            RelativeLayout.LayoutParams arrowsParams = (RelativeLayout.LayoutParams) mArrowsLayout.getLayoutParams();
            arrowsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            arrowsParams.addRule(RelativeLayout.LEFT_OF, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, R.id.include_keypad_layout);
            mArrowsLayout.setLayoutParams(arrowsParams);
            enableLayout(mArrowsLayout);

            RelativeLayout.LayoutParams quickGuideParams = (RelativeLayout.LayoutParams) mRemoteQuickGuideLayout.getLayoutParams();
            quickGuideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            quickGuideParams.addRule(RelativeLayout.RIGHT_OF, R.id.include_arrows_layout);
            mRemoteQuickGuideLayout.setLayoutParams(quickGuideParams);
            disableLayout(mRemoteQuickGuideLayout);
            mRemoteQuickGuideList.setNestedScrollingEnabled(true);

        } else {
            mRemoteQuickGuideLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams keypadParams = (RelativeLayout.LayoutParams) mKeypadLayout.getLayoutParams();
            keypadParams.addRule(RelativeLayout.LEFT_OF, 0);
            keypadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            keypadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            keypadParams.setMargins(0, (int) getResources().getDimension(R.dimen.remote_keypad_layout_mid_section_margin_top), 0, 0);
            mKeypadLayout.setLayoutParams(keypadParams);
            enableLayout(mKeypadLayout);

            RelativeLayout.LayoutParams arrowsParams = (RelativeLayout.LayoutParams) mArrowsLayout.getLayoutParams();
            arrowsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            arrowsParams.addRule(RelativeLayout.LEFT_OF, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, R.id.include_keypad_layout);
            arrowsParams.setMargins((int) getResources().getDimension(R.dimen.remote_mid_section_padding), 0, (int) getResources().getDimension(R.dimen.remote_keypad_margin_left), 0);
            mArrowsLayout.setLayoutParams(arrowsParams);
            disableLayout(mArrowsLayout);
        }

    }

    @OnClick(R.id.remote_arrows_ripple)
    @Keep
    public void remoteBrdCrumArrowsOnClick() {
        // Guarded because this runs from a delayed post and from the most-watched callback, either
        // of which can come after detach, when getResources() would throw.
        if (mContext == null || !isAdded())
            return;
        disableBreadCrums();
        mRemoteArrowsBrdCrm.setSelected(true);
        // On phones only the arrows panel stays; keypad and guide are GONE.
        if (smartPhoneRemoteIdentifier != null) {
            mKeypadLayout.setVisibility(View.GONE);
            mRemoteQuickGuideLayout.setVisibility(View.GONE);
            mArrowsLayout.setVisibility(View.VISIBLE);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRemoteDigitsBrdCrm.setSelected(true);
            mRemoteArrowsBrdCrm.setSelected(true);
            RelativeLayout.LayoutParams keypadParams = (RelativeLayout.LayoutParams) mKeypadLayout.getLayoutParams();
            keypadParams.addRule(RelativeLayout.LEFT_OF, 0);
            keypadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            keypadParams.setMargins((int) getResources().getDimension(R.dimen.remote_mid_section_padding), (int) getResources().getDimension(R.dimen.remote_keypad_layout_mid_section_margin_top), 0, 0);
            mKeypadLayout.setLayoutParams(keypadParams);
            enableLayout(mKeypadLayout);

            RelativeLayout.LayoutParams arrowsParams = (RelativeLayout.LayoutParams) mArrowsLayout.getLayoutParams();
            arrowsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            arrowsParams.addRule(RelativeLayout.LEFT_OF, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, R.id.include_keypad_layout);
            mArrowsLayout.setLayoutParams(arrowsParams);
            enableLayout(mArrowsLayout);

            RelativeLayout.LayoutParams quickGuideParams = (RelativeLayout.LayoutParams) mRemoteQuickGuideLayout.getLayoutParams();
            quickGuideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            quickGuideParams.addRule(RelativeLayout.RIGHT_OF, R.id.include_arrows_layout);
            mRemoteQuickGuideLayout.setLayoutParams(quickGuideParams);
            disableLayout(mRemoteQuickGuideLayout);
            mRemoteQuickGuideList.setNestedScrollingEnabled(true);

        } else {
            // Portrait arrows mode centres the arrows and enables them. The keypad is placed to
            // its left and the guide to its right, and both are dimmed and disabled.
            RelativeLayout.LayoutParams arrowsParams = (RelativeLayout.LayoutParams) mArrowsLayout.getLayoutParams();
            arrowsParams.addRule(RelativeLayout.LEFT_OF, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, 0);
            arrowsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrowsParams.setMargins((int) getResources().getDimension(R.dimen.remote_mid_section_padding), 0, (int) getResources().getDimension(R.dimen.remote_mid_section_padding), 0);
            mArrowsLayout.setLayoutParams(arrowsParams);
            enableLayout(mArrowsLayout);

            RelativeLayout.LayoutParams keypadParams = (RelativeLayout.LayoutParams) mKeypadLayout.getLayoutParams();
            keypadParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            keypadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            keypadParams.addRule(RelativeLayout.LEFT_OF, R.id.include_arrows_layout);
            keypadParams.setMargins((int) getResources().getDimension(R.dimen.remote_keypad_margin_left), (int) getResources().getDimension(R.dimen.remote_keypad_layout_mid_section_margin_top), 0, 0);
            mKeypadLayout.setLayoutParams(keypadParams);
            disableLayout(mKeypadLayout);

            RelativeLayout.LayoutParams quickGuideParams = (RelativeLayout.LayoutParams) mRemoteQuickGuideLayout.getLayoutParams();
            quickGuideParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            quickGuideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            quickGuideParams.addRule(RelativeLayout.RIGHT_OF, R.id.include_arrows_layout);
            mRemoteQuickGuideLayout.setLayoutParams(quickGuideParams);
            disableLayout(mRemoteQuickGuideLayout);
            mRemoteQuickGuideList.setNestedScrollingEnabled(true);


        }

    }

    @OnClick(R.id.remote_quick_guide_ripple)
    @Keep
    public void remoteBrdCrumQuickGuideOnClick() {
        disableBreadCrums();
        mRemoteQuickGuideBrdCrm.setSelected(true);
        // On phones the guide is shown alone; keypad and arrows are GONE.
        if (smartPhoneRemoteIdentifier != null) {
            mKeypadLayout.setVisibility(View.GONE);
            mArrowsLayout.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape guide mode pins the guide to the right and enables it, with the arrows
            // enabled to its left and the keypad dimmed further left. The arrows icon stays
            // selected next to the guide icon.
            mRemoteArrowsBrdCrm.setSelected(true);
            RelativeLayout.LayoutParams quickGuideParams = (RelativeLayout.LayoutParams) mRemoteQuickGuideLayout.getLayoutParams();
            quickGuideParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.remote_mid_section_padding), 0);
            quickGuideParams.addRule(RelativeLayout.RIGHT_OF, 0);
            quickGuideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mRemoteQuickGuideLayout.setLayoutParams(quickGuideParams);
            enableLayout(mRemoteQuickGuideLayout);
            // Nested scrolling is turned off while the guide is the active panel and turned back
            // on by the other modes.
            mRemoteQuickGuideList.setNestedScrollingEnabled(false);
            RelativeLayout.LayoutParams arrowsParams = (RelativeLayout.LayoutParams) mArrowsLayout.getLayoutParams();
            arrowsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, 0);
            arrowsParams.addRule(RelativeLayout.LEFT_OF, R.id.include_quick_guide_layout);
            mArrowsLayout.setLayoutParams(arrowsParams);
            enableLayout(mArrowsLayout);

            RelativeLayout.LayoutParams keypadParams = (RelativeLayout.LayoutParams) mKeypadLayout.getLayoutParams();
            keypadParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            keypadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            keypadParams.addRule(RelativeLayout.LEFT_OF, R.id.include_arrows_layout);
            keypadParams.setMargins((int) getResources().getDimension(R.dimen.remote_keypad_margin_left), (int) getResources().getDimension(R.dimen.remote_keypad_layout_mid_section_margin_top), 0, 0);
            mKeypadLayout.setLayoutParams(keypadParams);
            disableLayout(mKeypadLayout);
        } else {
            // INVISIBLE keeps the keypad's space in the layout, whereas GONE would remove it. The
            // guide is then centred and the arrows are placed dimmed to its left.
            mKeypadLayout.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams quickGuideParams = (RelativeLayout.LayoutParams) mRemoteQuickGuideLayout.getLayoutParams();
            quickGuideParams.addRule(RelativeLayout.RIGHT_OF, 0);
            quickGuideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            quickGuideParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRemoteQuickGuideLayout.setLayoutParams(quickGuideParams);
            enableLayout(mRemoteQuickGuideLayout);
            mRemoteQuickGuideList.setNestedScrollingEnabled(false);
            RelativeLayout.LayoutParams arrowsParams = (RelativeLayout.LayoutParams) mArrowsLayout.getLayoutParams();
            arrowsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            arrowsParams.addRule(RelativeLayout.LEFT_OF, 0);
            arrowsParams.addRule(RelativeLayout.RIGHT_OF, 0);
            arrowsParams.addRule(RelativeLayout.LEFT_OF, R.id.include_quick_guide_layout);
            arrowsParams.setMargins((int) getResources().getDimension(R.dimen.remote_keypad_margin_left), 0, (int) getResources().getDimension(R.dimen.remote_mid_section_padding), 0);
            mArrowsLayout.setLayoutParams(arrowsParams);
            disableLayout(mArrowsLayout);
        }
    }

    @Keep
    private void disableLayout(ViewGroup v) {
        // Disables the whole subtree recursively, but only the top group is set to 75% alpha;
        // children fade along with it. Removing the group's touch listener stops swipes over a
        // dimmed panel from reaching the detector through that listener.
        v.setClickable(false);
        v.setAlpha(.75f);
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setClickable(false);
                child.setEnabled(false);
                disableLayout((ViewGroup) child);
            } else {
                child.setClickable(false);
                child.setEnabled(false);
            }
        }
        v.setOnTouchListener(null);
    }

    @Keep
    private void enableLayout(ViewGroup v) {
        // Mirror of disableLayout: full alpha, every descendant clickable and enabled, and a touch
        // listener that sends the group's touches to the shared gesture detector.
        v.setClickable(true);
        v.setAlpha(1.0f);
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setClickable(true);
                child.setEnabled(true);
                enableLayout((ViewGroup) child);
            } else {
                child.setClickable(true);
                child.setEnabled(true);
            }
        }
        v.setOnTouchListener(new View.OnTouchListener() {
            @Keep
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }

        });
    }

    @OnClick(R.id.remote_more_less_layout)
    @Keep
    public void remoteMoreLessButtonOnClick() {
        // Toggles the player row between VISIBLE and GONE and swaps the arrow icon and label to
        // match. If the row is INVISIBLE, neither branch runs.
        if (mPlayerLayout.getVisibility() == View.VISIBLE) {
            mPlayerLayout.setVisibility(View.GONE);
            mMoreLessArrow.setImageResource(R.drawable.remote_arrows_more);
            mMoreLessText.setText(R.string.remote_more_text);
        } else if (mPlayerLayout.getVisibility() == View.GONE) {
            mPlayerLayout.setVisibility(View.VISIBLE);
            mMoreLessArrow.setImageResource(R.drawable.remote_arrows_less);
            mMoreLessText.setText(R.string.remote_less_text);
        }
    }

    @Keep
    @Override
    public void onPause() {
        super.onPause();
    }


    @Keep
    @Override
    public void onStop() {
        super.onStop();
        // Pairs with subscribe() in onResume. The null check covers a stop before setPresenter was
        // ever called.
        if (remotePresenter != null)
            remotePresenter.unsubscribe();
    }

    @Keep
    @Override
    public void onAuthSuccess(Intent intent) {
        // PIN success callback for the dialog opened in startFullInfoActivity. The intent is
        // started from the activity, so the result goes to the activity's onActivityResult and not
        // to this fragment's.
        if (this.mActivity != null)
            this.mActivity.startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_HOME);

    }

    @Keep
    @Override
    public void startFullInfoActivity(LinearMoreInfoBean mLinearMoreInfoBean, String serviceType) {
        // Runs only when the host is a RemoteActivity. The intent is built inside the callback
        // passed to relaunchFullInfoInPIP, and a null bean starts nothing. The "Remote Most
        // Watched" extra carries the header text, or null on smaller screens.
        if (this.mActivity != null && (this.mActivity instanceof RemoteActivity)) {
            ((RemoteActivity) this.mActivity).relaunchFullInfoInPIP(() -> {
                Intent mIntent = new Intent(mContext, FullInfoActivity.class);
                if (null != mLinearMoreInfoBean) {
                    mIntent.putExtra("moduleType", mLinearMoreInfoBean.getModuleType());
                    mIntent.putExtra("fullinfoBean", mLinearMoreInfoBean);
                    mIntent.putExtra("Remote Most Watched", mostPopularTitle);

                    //Reset backstack count
                    Utils.backStackCount = 0;
                    Utils.backStackCount = 0;
                    // A missing price is treated as "0", which mapModuleType reports as svod for
                    // VOD items.
                    String assetPrice = "";
                    if (mLinearMoreInfoBean.getPrice() != null) {
                        assetPrice = mLinearMoreInfoBean.getPrice();
                    } else {
                        assetPrice = "0";
                    }
                    boolean isFullEpisode = mLinearMoreInfoBean.getStartOverable();
                    String rating = null;
                    if (mLinearMoreInfoBean.getMovieInfo() != null) {
                        rating = mLinearMoreInfoBean.getMovieInfo().getMpaaRating();
                    }
                    // Parental check on callsign, MPAA rating (null when there is no movie info)
                    // and TV rating; the cast throws if mContext is not a NavBaseActivity. When
                    // blocked, the intent goes to the PIN dialog and onAuthSuccess starts it.
                    // Analytics are tracked in both branches when the request is made, before any
                    // PIN is entered.
                    if (((NavBaseActivity) mContext).isBlocked(mLinearMoreInfoBean.getCallsign(), rating, mLinearMoreInfoBean.getTvRating())) {
                        PinPopupFragment.showPinDialog(this,
                                mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, mIntent, getActivity());
                        trackOmniture(mLinearMoreInfoBean.getModuleType(), assetPrice, isFullEpisode);
                    } else {
                        // Started from the fragment, so the result comes back to this fragment
                        // with request code REQUEST_CODE_DVR_HOME.
                        startActivityForResult(mIntent, LaBoxConstants.REQUEST_CODE_DVR_HOME);
                        trackOmniture(mLinearMoreInfoBean.getModuleType(), assetPrice, isFullEpisode);
                    }
                }
                return null;
            });
        }
    }

    @Keep
    @SuppressLint("WrongConstant")
    private void trackOmniture(String contentType, String price, boolean isFullEpisode) {
        // Reports the mapped asset type together with the fixed rail label "most_popular", since
        // this path is only reached from the most-watched ribbon.
        OmnitureData.trackScreenFullInfo("full_info",
                new String[]{"asset.type", "remote.contentrail"},
                new String[]{mapModuleType(contentType, price, isFullEpisode), "most_popular"},
                "remote");
    }

    @Keep
    private String mapModuleType(String type, String price, boolean isFullEpisode) {
        // Matching ignores case. LINEAR maps to linear, DVR_RECORD and DVR_SCHEDULE map to dvr,
        // VOD maps to svod or tvod, and any other type falls back to linear. For VOD, the chosen
        // value is also written to Utils.vodType. Example: ("VOD", "4.99") gives "tvod"; ("VOD",
        // "0.0") gives "svod".
        if (type.equalsIgnoreCase("LINEAR")) {
            return "linear";

        } else if (type.equalsIgnoreCase("DVR_RECORD") ||
                type.equalsIgnoreCase("DVR_SCHEDULE")) {
            return "dvr";

        } else if (type.equalsIgnoreCase("VOD")) {
            if (price == null || price.equalsIgnoreCase("0") || price.equalsIgnoreCase("0.0")) {
                Utils.vodType = "svod";
                return "svod";
            } else {
                Utils.vodType = "tvod";
                return "tvod";
            }
        }
        return "linear";
    }

    @Keep
    @Override
    public void watchOnTvOnClick(ParentalControlState.Block block, String mChannelId) {
        // Any block other than None needs a PIN first. The dialog gets an empty intent, and its
        // listener rebinds both lists before tuning. If the PIN is never accepted, no command is
        // sent.
        if (block != ParentalControlState.Block.None) {
            Intent intent = new Intent();
            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                @Keep
                @Override
                public void onAuthSuccess(Intent data) {
                    if (mRemoteQuickGuideListAdapter != null)
                        mRemoteQuickGuideListAdapter.notifyDataSetChanged();
                    if (mMostWatchedAdapter != null)
                        mMostWatchedAdapter.notifyDataSetChanged();
                    if (wsManager != null) {
                        trackRemoteActions("quick_guide_channeltune");
                        wsManager.sendMessage(commandBuilder.watchOnTVCommand(mChannelId));
                    }
                }

            }, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, intent, getActivity());
        } else {
            if (wsManager != null) {
                trackRemoteActions("quick_guide_channeltune");
                wsManager.sendMessage(commandBuilder.watchOnTVCommand(mChannelId));
            }
        }
    }

    @Keep
    public void castOnBox(LinearMoreInfoBean bean, String from) {
        try {
            // The presenter works out the VOD asset id for every bean, before the branch on the
            // source type, and the result is used only by the VOD branch.
            String vodAssetId = remotePresenter.launchStreamingOnTV(bean);
            if (from.equalsIgnoreCase("VOD")) {
                // VOD is sent only when the asset id is not "0" and the title id is non-zero.
                if (!vodAssetId.equalsIgnoreCase("0") && bean.getTitleId() != 0)
                    castingOnBoxVOD(vodAssetId, String.valueOf(bean.getTitleId()));

            } else if (from.equalsIgnoreCase("DVR_RECORD")) {
                if (bean.getAssetId() != null)
                    castingOnBoxDVR(bean.getAssetId());
            } else {
                // A restart section or a STARTOVER source wins over LINEAR and needs a start-over
                // asset. LINEAR tunes by callsign only when the callsign is non-empty, and any
                // other source sends nothing.
                if (bean.isRestartSection() || from.equalsIgnoreCase("STARTOVER")) {
                    if (bean.getStartOverAsset() != null)
                        castingOnBoxStartOver(bean.getStartOverAsset(), String.valueOf(bean.getId()));
                } else if (from.equalsIgnoreCase("LINEAR")) {
                    if (!TextUtils.isEmpty(bean.getCallsign()))
                        castingOnBoxLinear(bean.getCallsign());
                }
            }
        } catch (Exception exception) {
            // Any exception, for example a null source string or a null VOD asset id, is logged
            // and printed, and no command is sent.
            LCrashlyticsManager.logException(exception);
            exception.printStackTrace();
        }
    }

    @Keep
    private void trackRemoteActions(String action) {
        // The global "channel" value is set again before each action, so the events carry it even
        // if another screen changed it.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(),
                "channel", "remote");
        OmnitureData.trackActionWithContextData(
                "remote_commands",
                "remote.action", action,
                "remote");
    }

    /**
     * The cast inside throws if the host is not a RemoteActivity. Only "network_ip_change" goes
     * further: at home the presenter resubscribes, and away from home HomeActivity replaces the
     * whole task, since NEW_TASK with CLEAR_TASK clears it, and carries the
     * Launched_From_Remote_OOH flag.
     */
    @Keep
    public void onNetworkCallback(String networkCallBack) {
        ((RemoteActivity) mContext).onNetworkChange();

        if (networkCallBack.equalsIgnoreCase("network_ip_change")) {
            if (Utils.isUserInHome()) {
                if (remotePresenter != null)
                    remotePresenter.subscribe();
            } else {
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("Launched_From_Remote_OOH", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }


        }
    }
}
