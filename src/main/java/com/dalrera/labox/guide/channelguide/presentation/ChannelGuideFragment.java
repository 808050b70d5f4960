/*
 * Shows one channel's program listing inside the guide, with the channel's callsign, number and
 * logo, a favorite toggle, a single Primetime filter and a back-to-top button. The inflated layout
 * decides the mode: if it holds the tablet_identifier view, a plain vertical list is fed by a new
 * ChannelGuideAdapter on every load; otherwise a SectionRecyclerView handles the list and reports
 * day labels back through onSectionChange and onDrag. A presenter handed in through setPresenter
 * drives the screen by calling loadSections, loadError and the loading-indicator methods. The
 * fragment subscribes to it in onStart or after network changes and unsubscribes in onDestroyView.
 * The filter choice and the isChannelGuide flag are kept as static state in Utils, shared with
 * other screens.
 */
package com.dalrera.labox.guide.channelguide.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomFilterSelectableText;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.adapter.ChannelGuideAdapter;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.guide.channelguide.presentation.custom.FavoriteListener;
import com.dalrera.labox.guide.channelguide.presentation.custom.Section;
import com.dalrera.labox.guide.channelguide.presentation.custom.SectionListener;
import com.dalrera.labox.guide.channelguide.presentation.custom.SectionRecyclerView;
import com.dalrera.labox.guide.channelguide.presentation.custom.StickySectionItem;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Channel grid fragment in the guide page.
 * Type:FRAGMENT
 */

@Keep
public class ChannelGuideFragment extends LaboxBaseFragment implements ChannelGuideContract.View, SectionListener.onSectionChangeListener {


    @Keep

    private static final String TAG = ChannelGuideFragment.class.getSimpleName();
    /**
     * Created in loadSections, and only in the tablet_identifier layout, so it stays null in
     * section mode and before the first load; refreshView and the back-to-top handler check for
     * that.
     */
    @Keep

    private ChannelGuideAdapter mAdapter;

    /**
     * Despite its name, loadSections fills this view with the channel's callsign, not a channel
     * name.
     */
    @Keep

    @BindView(R.id.tv_channel_guide_name)
    TextView tvChannelName;
    @Keep

    @BindView(R.id.tv_channel_guide_number)
    TextView tvChannelNumber;
    /**
     * Shown in place of the logo only when the logo image fails to load, and then it carries the
     * callsign text.
     */
    @Keep

    @BindView(R.id.callsign_view)
    TextView callSignView;
    @Keep

    @BindView(R.id.iv_channel_guide_logo)
    ImageView channelLogoView;
    @Keep

    @BindView(R.id.channel_guide_filter_view)
    FrameLayout channelGuideFilterView;
    /**
     * Hidden by closeFilterPane each time the filter pane closes; nothing in this class makes it
     * visible.
     */
    @Keep

    @BindView(R.id.guide_overlay_filter)
    View guideOverlayFilter;
    /**
     * Row 1 is the only filter row in use and acts as the Primetime toggle; setFilterView hides
     * rows 2 to 4.
     */
    @Keep

    @BindView(R.id.filterrow1)
    CustomFilterSelectableText primeTimeFilterTextImage1;
    @Keep

    @BindView(R.id.filterrow2)
    CustomFilterSelectableText primeTimeFilterTextImage2;
    @Keep

    @BindView(R.id.filterrow3)
    CustomFilterSelectableText primeTimeFilterTextImage3;
    @Keep

    @BindView(R.id.filterrow4)
    CustomFilterSelectableText primeTimeFilterTextImage4;
    @Keep

    @BindView(R.id.favorite_channel)
    ImageView favouriteChannel;
    /**
     * Its text is set in onCreateView. loadError shows it and loadSections hides it, and loadError
     * also sends that text as the external message in error tracking.
     */
    @Keep

    @BindView(R.id.tv_guide_loadfailed)
    TextView failedText;
    @Keep

    @BindView(R.id.channel_guide_loading)
    ProgressBar loadingIndicator;
    @Keep

    @BindView(R.id.rv_list)
    @Nullable
    RecyclerView recyclerView;
    @Keep

    @BindView(R.id.channelGuide_rcv_vertical)
    @Nullable
    RecyclerView channelGuideList;
    @Keep

    @BindView(R.id.fl_drag_view)
    @Nullable
    FrameLayout dragLayout;
    @Keep

    @BindView(R.id.rv_drag_list)
    @Nullable
    RecyclerView mDragrecyclerView;
    @Keep

    @BindView(R.id.rl_header_layout)
    @Nullable
    RelativeLayout headerLayout;
    @Keep

    @BindView(R.id.ll_see_all)
    @Nullable
    LinearLayout headerSeeAllLayout;
    @Keep

    @BindView(R.id.rl_footer_layout)
    @Nullable
    RelativeLayout footerLayout;
    @Keep

    @BindView(R.id.ll_footer_see_all)
    @Nullable
    LinearLayout footerSeeAllLayout;
    @Keep

    @BindView(R.id.tv_see_all)
    @Nullable
    TextView tvHeaderSeeAll;
    @Keep

    @BindView(R.id.tv_drag__see_all)
    @Nullable
    TextView tvDragSeeAll;
    /**
     * Only whether this view is null matters; its content is never read. That null check picks the
     * list mode in every method that branches on layout.
     */
    @Keep

    @BindView(R.id.tablet_identifier)
    @Nullable
    TextView isTabletIdentifier;
    @Keep

    @BindView(R.id.ll_drag_see_all)
    @Nullable
    LinearLayout dragSeeAllLayout;
    @Keep

    @BindView(R.id.tv_footer__see_all)
    @Nullable
    TextView tvFooterSeeAll;
    @Keep

    @BindView(R.id.tv_header_channel_day)
    @Nullable
    TextView tvChannelHeaderDay;
    @Keep

    @BindView(R.id.tv_footer_channel_day)
    @Nullable
    TextView tvChannelFooterDay;
    @Keep

    @BindView(R.id.tv_drag_channel_day)
    @Nullable
    TextView tvChannelDragDay;
    /**
     * Its visibility follows scroll-idle position in list mode and the header section position in
     * section mode. closeFilterPane re-enables it.
     */
    @Keep

    @BindView(R.id.channelGuide_fab_return)
    ImageButton btnReturn;


    /**
     * Assigned in onAttach. The lifecycle runs that before onCreateView, which needs it for
     * inflation-time work and SectionRecyclerView.
     */
    @Keep

    private Context mContext;
    /**
     * Injected through setPresenter. Most uses null-check it, so calls made before injection are
     * skipped.
     */
    @Keep

    private ChannelGuideContract.Presenter mChannelGuidePresenter;
    @Keep

    private Toolbar mToolbar;
    /**
     * Raw map from the latest loadSections. reloadChannelGuidePrograms flattens it to check
     * whether today's first airing has passed.
     */
    @Keep

    private TreeMap guideData;
    /**
     * Current channel lineup, null until the first loadSections, so a favorite tap before then
     * does nothing.
     */
    @Keep

    private GuideChannelLineup entity;
    @Keep

    private LinearLayoutManager channelGuideLayoutManager;

    /**
     * Serves both as the label of filter row 1 and as the filter name passed to closeFilter. It is
     * compared case-insensitively with the stored filter option.
     */
    @Keep

    private String primeTime = "Primetime";

    /**
     * Created only when tablet_identifier is absent; refreshView and the back-to-top handler use
     * it without a null check in that mode.
     */
    @Keep

    private SectionRecyclerView mSectionRV;
    @Keep

    private ChannelGuideListener mListener;
    @Keep

    private FavoriteListener favoriteListener;
    /**
     * Passed into SectionRecyclerView in onCreateView and into each new adapter in loadSections,
     * so setItemClickListener must run before those calls to reach the list.
     */
    @Keep

    private ChannelGuideAdapter.ChannelGuideOnClickListener channelGuideOnClickListener;
    /**
     * Kept in this field rather than in the Bundle, so the scroll position carries over between
     * onSaveInstanceState and onResume only while this instance is alive.
     */
    @Keep

    private Parcelable recyclerViewState;


    /**
     * A fragment recreated by the framework goes through the empty constructor instead, leaving
     * mListener and mToolbar null; loadError null-checks mListener.
     */
    @Keep
    public static ChannelGuideFragment newInstance( ChannelGuideListener listener, Toolbar toolbar) {

        // The toolbar and listener are kept by this instance only.
        ChannelGuideFragment fragment = new ChannelGuideFragment();
        fragment.mToolbar = toolbar;
        fragment.mListener = listener;

        return fragment;

    }

    @Keep

    public void setItemClickListener(ChannelGuideAdapter.ChannelGuideOnClickListener channelGuideOnClickListener) {
        this.channelGuideOnClickListener = channelGuideOnClickListener;
    }

    @Keep

    public ChannelGuideFragment() {

    }

    @OnClick(R.id.favorite_channel)
    @Keep

    public void channelFavouriteChanges() {
        if (entity == null)
            return;
        boolean updatedValue = !entity.getIsFavourite();

        entity.setIsFavourite(updatedValue);
        updateFavoriteIcon(entity);

        OmnitureData.trackActionWithContextData("action_button", "actionbutton", "chguide:favorite", "channel_guide");
        LCrashlyticsManager.logAction("Channel Guide", (updatedValue) ? "Channel added to favorite" : "Channel removed from favorite");
        if (favoriteListener != null) {
            favoriteListener.onFavoriteSelectionChanged();
        }
        if (mChannelGuidePresenter != null) {
            mChannelGuidePresenter.updateUserFavorites(entity.getCallsign(), entity.getChannelPosition(), updatedValue);
        }
    }

    @Keep
    private void updateFavoriteIcon(GuideChannelLineup entity) {
        favouriteChannel.setVisibility(View.VISIBLE);
        favouriteChannel.setImageDrawable(entity.getIsFavourite() ?
                ContextCompat.getDrawable(getActivity(), R.drawable.icon_favorite_channel)
                : ContextCompat.getDrawable(getActivity(), R.drawable.icon_favorite_channel_grey));
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.guide_channelgrid_fragment, container, false);
        LCrashlyticsManager.logScreen("Channel Guide");
        ButterKnife.bind(this, root);
        OmnitureData.trackScreen("channel_guide", "channel_guide");

        // Set up front so the text is already in place when loadError shows it and reports it.
        failedText.setText(MessageStub.getMessage(mContext.getApplicationContext(), "upg_data_empty"));

        // Section mode: SectionRecyclerView takes over the drag, header and footer views and the
        // item click listener as they are at this moment.
        if (isTabletIdentifier == null) {
            mSectionRV = new SectionRecyclerView(mContext, recyclerView, this, headerLayout, footerLayout, dragLayout, mDragrecyclerView, channelGuideOnClickListener);
        }

        try {
            setFilterView();
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
        }

        // List mode: decorations, layout manager and scroll listener are installed once here,
        // before any adapter arrives through loadSections.
        if (isTabletIdentifier != null) {
            setUpChannelGuideList();
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Keep

                @Override
                public void onClick(View view) {
                    OmnitureData.trackAction("back_to_top", "channel_guide");
                    // The button is hidden at once. After that the idle-scroll listener keeps its
                    // visibility in step with the first visible row.
                    channelGuideLayoutManager.scrollToPosition(0);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    btnReturn.setVisibility(View.GONE);

                }
            });
        } else {
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Keep

                @Override
                public void onClick(View view) {
                    OmnitureData.trackAction("back_to_top", "channel_guide");
                    // Jumping to section 0 makes SectionRecyclerView report a header with position
                    // below 1, and onSectionChange then hides this button.
                    mSectionRV.jumpToSection(0);

                }
            });
        }

        return root;
    }

    @Keep

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Keep
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the layout-manager state of whichever list the current layout uses; onResume
        // restores it.
        super.onSaveInstanceState(outState);
        if (isTabletIdentifier != null) {
            if (channelGuideList != null && channelGuideList.getLayoutManager() != null) {
                recyclerViewState = channelGuideList.getLayoutManager().onSaveInstanceState();
            }
        } else {
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            }
        }
    }

    @Keep

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        // An empty filter name only hides the overlay and re-enables the button, without asking
        // the presenter to load. The static guide flag and filter are then cleared, and the
        // presenter unsubscription pairs with the subscription made in onStart.
        closeFilter("");
        this.setUserVisibleHint(false);
        Utils.isChannelGuide = false;
        Utils.clearChannelGuideFilter();
        if (mChannelGuidePresenter != null) {
            mChannelGuidePresenter.unsubscribe();
        }
    }

    @Override
    @Keep
    public void onStart() {

        super.onStart();

        // The receiver is registered for reminder broadcasts here and unregistered in onStop, so
        // reminders reload only while the fragment is started.
        LocalBroadcastManager.getInstance(mContext).
                registerReceiver(mBroadcastReceiver, new IntentFilter("laboxReminderLocalBroadcastMessage"));
        AppStatePreference appStatePreference = AppStatePreference.getInstance(getContext());
        // Subscribes when the foreground preference has never been stored (null) or parses as
        // true. Any other string, such as "false" or "yes", skips the subscription.
        if (appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) == null || Boolean.parseBoolean(appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))) {
            if (mChannelGuidePresenter != null) {
                mChannelGuidePresenter.subscribe();
            }
        }
    }

    @Override
    @Keep

    public void onNetworkCallback(String action) {
        LCrashlyticsManager.logEvent("Channel Guide", "method: OnNetworkCallBack");
        // Only these three network actions, matched ignoring case, trigger a forced program
        // refresh and a resubscription; other actions are just logged.
        if (action.equalsIgnoreCase("network_ip_change") || action.equalsIgnoreCase("network_type_change") || action.equalsIgnoreCase("network_reconnected")) {
            if (mChannelGuidePresenter != null) {
                mChannelGuidePresenter.refreshPrograms(true);
                mChannelGuidePresenter.subscribe();
            }
        }
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        // Marks the guide as visible and showing, rechecks whether the data is stale, then
        // restores the saved scroll state of the active list.
        setUserVisibleHint(true);
        Utils.isChannelGuide = true;
        reloadChannelGuidePrograms();

        if (recyclerViewState != null) {
            if (isTabletIdentifier != null) {
                if (channelGuideList != null && channelGuideList.getLayoutManager() != null) {
                    channelGuideList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }
            } else {
                if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                    recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }
            }

        }


    }

    @Keep

    private void reloadChannelGuidePrograms() {
        LCrashlyticsManager.logEvent("Channel Guide", "method: reloadChannelGuidePrograms");
        try {
            if (guideData != null && guideData.size() > 0) {
                List programAiringsList = mapToList(guideData);
                if (programAiringsList != null && programAiringsList.size() > 1) {
                    long currentStartTime = 0;
                    int currentDuration = 0;
                    // First airing after the "Today" section header
                    for (int i = 0; i < programAiringsList.size(); i++) {
                        // The item right after the "Today" sticky header is taken as today's first
                        // airing. With no such header, currentStartTime and currentDuration stay 0
                        // and the view is only redrawn.
                        if ((programAiringsList.get(i) instanceof StickySectionItem) && ((Section) programAiringsList.get(i)).getDay().contains("Today")) {
                            currentStartTime = ((GuideProgramAirings) ((Section) programAiringsList.get(i + 1)).getItem()).getStartTime();
                            currentDuration = ((GuideProgramAirings) ((Section) programAiringsList.get(i + 1)).getItem()).getDuration();
                            break;
                        }
                    }
                    // A zero start time means no Today header was found, so the time check is
                    // skipped.
                    if (currentStartTime != 0 && DateNTimeUtils.prgTimePassed(currentStartTime, currentDuration)) {

                        if (mChannelGuidePresenter != null) {
                            primeTimeFilterTextImage1.uncheck();
                            onFilterCleared(primeTime);
                            mChannelGuidePresenter.refreshPrograms(true);
                            mChannelGuidePresenter.subscribe();
                        }
                    } else {
                        refreshView();
                    }

                } else {
                    refreshView();
                }
            } else {
                refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Keep

    private List mapToList(TreeMap map) {
        List<GuideProgramAirings> programAiringsList = new ArrayList<>();
        for (Map.Entry<String, List<GuideProgramAirings>> entry : (Set<Map.Entry<String, List<GuideProgramAirings>>>) map.entrySet()) {
            programAiringsList.addAll(entry.getValue());
        }
        return programAiringsList;
    }

    @Override
    @Keep

    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(mContext).
                unregisterReceiver(mBroadcastReceiver);
    }


    @SuppressWarnings("SameParameterValue")
    @Keep

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Keep

        private boolean closeFilterPaneStarted;

        @Keep

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only an upward fling (direction 1) closes the pane and is reported as consumed; the
            // pane is not closed again if a scroll has already started closing it.
            int direction = getSlope(e1.getX(), e1.getY(), e2.getX(), e2.getY());

            if (direction == 1) {
                if (!closeFilterPaneStarted) {
                    closeFilter("");
                }
            }
            return direction == 1;
        }

        @Keep

        //Classifies the swipe direction: 1 = up, 2 = left, 3 = down, 4 = right
        private int getSlope(float x1, float y1, float x2, float y2) {
            // y1 - y2 flips the screen's downward y axis, so upward motion gives positive angles.
            // Example: (100,500) to (110,200) gives atan2(300,10), about 88 degrees, which returns
            // 1. A purely leftward move gives exactly 180 and an angle of exactly -45 falls
            // through, so both return 0.
            Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
            // Up
            if (angle > 45 && angle <= 135) {
                return 1;
            }
            // Left
            if (angle >= 135 && angle < 180 || angle < -135 && angle > -180) {
                return 2;
            }
            // Down
            if (angle < -45 && angle >= -135) {
                return 3;
            }
            // Right
            if (angle > -45 && angle <= 45) {
                return 4;
            }
            return 0;
        }

        @Keep

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Any single tap closes the pane and is consumed.
            closeFilter("");
            return true;
        }

        @Keep

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            try {
                // Fires only for a drag whose horizontal distance is exactly zero, positive
                // distanceY and a move action. The flag is only ever set to true, so after the
                // first such scroll neither later scrolls nor flings close the pane from this
                // listener.
                if (distanceY > 0 && distanceX == 0 && e2.getAction() == MotionEvent.ACTION_MOVE && !closeFilterPaneStarted) {
                    closeFilterPaneStarted = true;
                    closeFilter("");
                }
            } catch (Exception ex) {
                LCrashlyticsManager.logException(ex);
            }

            return true;
        }
    }


    @Keep

    public void refreshView() {
        // List mode notifies the adapter only when it holds items; section mode asks
        // SectionRecyclerView to rebind the rows on screen.
        LCrashlyticsManager.logEvent("Channel Guide", "method: refreshView");
        if (isTabletIdentifier != null) {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mSectionRV.refreshVisibleItems();
        }
    }

    @Override
    @Keep

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Keep
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Keep

        @Override
        public void onReceive(Context context, Intent intent) {
            mChannelGuidePresenter.getAllReminders();
        }
    };

    @Keep
    public interface ChannelGuideListener {
        @Keep

        void onChannelGuideLoadError();
    }

    @Keep

    private void setUpChannelGuideList() {
        LCrashlyticsManager.logEvent("Channel Guide", "method: setUpChannelGuideList");
        channelGuideLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        StartOffsetItemDecoration startOffsetItemDecoration = new StartOffsetItemDecoration((int) getResources().getDimension(R.dimen.channel_guide_item_margin_top));
        channelGuideList.addItemDecoration(startOffsetItemDecoration);

        SimpleItemDecoration simpleItemDecoration = new SimpleItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                (int) getResources().getDimension(R.dimen.channel_guide_items_space));
        channelGuideList.addItemDecoration(simpleItemDecoration);
        channelGuideList.setLayoutManager(channelGuideLayoutManager);

        channelGuideList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Keep

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (channelGuideLayoutManager.findFirstVisibleItemPosition() == 0) {
                            btnReturn.setVisibility(View.GONE);
                        } else {
                            btnReturn.setVisibility(View.VISIBLE);
                        }
                        break;
                }


                super.onScrollStateChanged(recyclerView, newState);
            }

        });


    }

    @Override
    @Keep
    public void loadSections(TreeMap guideData, GuideChannelLineup entity) {
        LCrashlyticsManager.logEvent("Channel Guide", "Guide channel programs loading, Size: " + guideData.size());
        updateFavoriteIcon(entity);
        this.entity = entity;
        failedText.setVisibility(View.GONE);
        if (isTabletIdentifier != null) {
            mAdapter = new ChannelGuideAdapter(mContext, guideData, channelGuideOnClickListener);
            channelGuideList.setAdapter(mAdapter);
        } else {
            mSectionRV.loadRecyclerView(guideData);

        }
        this.guideData = guideData;

        if (entity.getCallsign() != null && !TextUtils.isEmpty(entity.getCallsign())) {
            final String callSign = entity.getCallsign();
            if (channelLogoView != null && !TextUtils.isEmpty(callSign)) {
                String channelLogoUrl = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_LIGHT_BGND, "/" + callSign);
                ImageLoader.getInstance().loadChannelLogoWithoutCache(mContext, channelLogoUrl, 1, "", "", channelLogoView, new ImageLoaderCallback() {
                    @Keep

                    @Override
                    public void imageLoadSuccess() {
                        callSignView.setVisibility(View.GONE);
                        channelLogoView.setVisibility(View.VISIBLE);
                    }

                    @Keep

                    @Override
                    public void imageLoadError() {
                        channelLogoView.setVisibility(View.GONE);
                        callSignView.setVisibility(View.VISIBLE);
                        callSignView.setText(callSign);
                    }
                });

            }
        }
        if (entity.getCallsign() != null)
            tvChannelName.setText(entity.getCallsign());
        // A channel position of 0 leaves the number view with whatever text it already had.
        if (entity.getChannelPosition() != 0)
            tvChannelNumber.setText(String.valueOf(entity.getChannelPosition()));

    }


    @Override
    @Keep
    public void loadError() {
        LCrashlyticsManager.logError("Channel Guide", "Channel Guide load error");
        OmnitureData.setErrorActionName("guide");
        OmnitureData.setErrorOperationType("");
        OmnitureData.setErrorOperationValue("");
        OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg",
                        "event.externalcode", "event.externalmsg"},
                new String[]{Utils.channelGuideDataFailureinternalCode, Utils.channelGuideDataFailureinternalMessage,
                        "", failedText.getText().toString()}, "guide", "", "Guide");
        failedText.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onChannelGuideLoadError();
        }
    }

    @Override
    @Keep
    public void setPresenter(final BasePresenter presenter) {

        // The presenter must implement ChannelGuideContract.Presenter or this cast throws
        // ClassCastException.
        mChannelGuidePresenter = (ChannelGuideContract.Presenter) presenter;

    }

    @Keep

    private void setFilterView() {

        primeTimeFilterTextImage2.setVisibility(View.GONE);
        primeTimeFilterTextImage3.setVisibility(View.GONE);
        primeTimeFilterTextImage4.setVisibility(View.GONE);
        primeTimeFilterTextImage1.getTextView().setText(primeTime);
        String selectedFilterOption = Utils.getChannelGuideSelectedFilterOption();
        if (!TextUtils.isEmpty(selectedFilterOption)) {
            if (primeTime.equalsIgnoreCase(selectedFilterOption)) {
                primeTimeFilterTextImage1.check();
            } else {
                primeTimeFilterTextImage1.uncheck();
            }
        }


        primeTimeFilterTextImage1.setOnClickListener(new View.OnClickListener() {
            @Keep

            @Override
            public void onClick(View v) {
                if (v.getId() == primeTimeFilterTextImage1.getId()) {
                    if (primeTimeFilterTextImage1.isChecked()) {
                        LCrashlyticsManager.logAction("Channel Guide", "Filter, Primetime unchecked");

                        primeTimeFilterTextImage1.uncheck();
                        onFilterCleared(primeTime);
                    } else {
                        LCrashlyticsManager.logAction("Channel Guide", "Filter, Primetime checked");
                        primeTimeFilterTextImage1.check();
                        OmnitureData.trackActionWithContextData("guide_filter", "guide_filter.action", "primetime", OmnitureData.getChannelGlobalContextData());
                        onFilterChanged(primeTime);
                    }
                }
            }
        });


    }

    @Keep

    private void onFilterChanged(String filterName) {
        LCrashlyticsManager.logAction("Channel Guide", " filter changed");
        Utils.setChannelGuideSelectedFilterOption(filterName);
        showFilterSelection();
        closeFilter(filterName);
    }

    @Keep

    private void showFilterSelection() {
        LCrashlyticsManager.logEvent("Channel Guide", "method: ShowFilterSelection");
        if (!TextUtils.isEmpty(Utils.getChannelGuideSelectedFilterOption()) && Utils.getChannelGuideSelectedFilterOption().equalsIgnoreCase("Primetime")) {
            primeTimeFilterTextImage1.check();
            Utils.setChannelGuideSelectedFilterOption("Primetime");

        }
        else {
            primeTimeFilterTextImage1.uncheck();
            if (isTabletIdentifier != null) {
                Utils.clearFilterSelection();
            } else {
                Utils.clearChannelGuideFilter();
            }

        }
    }

    @Keep

    private void onFilterCleared(String filterName) {
        Utils.clearChannelGuideFilter();
        closeFilter(filterName);
    }

    @Keep

    public void closeFilter(String filterName) {
        closeFilterPane(filterName);
    }

    @Keep

    public void closeFilterPane(String filterName) {
        if (!TextUtils.isEmpty(filterName)) {
            if (mChannelGuidePresenter != null) {
                mChannelGuidePresenter.loadPrimeTimeChannels((primeTimeFilterTextImage1.isChecked()));
            }
        }
        guideOverlayFilter.setVisibility(View.GONE);
        btnReturn.setEnabled(true);
        btnReturn.setClickable(true);

    }

    @Keep

    @Override
    public void showLoadingIndicator() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Keep

    @Override
    public void dismissLoadingIndicator() {
        loadingIndicator.setVisibility(View.GONE);
    }


    @Keep

    @Override
    public void onSectionChange(SectionListener.SectionType sectionType, Section section) {
        if (section != null) {
            if (sectionType == SectionListener.SectionType.Header) {
                tvChannelHeaderDay.setText(section.getDay());
                if (section.getSectionPosition() < 1) {
                    btnReturn.setVisibility(View.GONE);
                } else {
                    btnReturn.setVisibility(View.VISIBLE);
                }
            } else {

                tvChannelFooterDay.setText(section.getDay());
            }

        }
    }

    @Keep

    @Override
    public void onDrag(Section section) {
        tvChannelDragDay.setText(section.getDay());
    }

    @Keep

    public void setFavoriteListenet(GuideActivity listener) {
        favoriteListener = listener;
    }
}
