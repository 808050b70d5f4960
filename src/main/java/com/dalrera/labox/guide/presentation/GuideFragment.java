/*
 * Shows the channel grid guide and keeps its rows, time bar and fast scroller on one half-hour
 * slot. The presenter pushes the full line-up into loadGuideGrid. That method fixes the first slot
 * and fills the time bar once; applyFilter then narrows the channels, and showChannels hands them
 * to the adapter with the current slot. The now and prime-time buttons and the time bar all go
 * through moveTo, which asks the presenter for data; the presenter answers with scrollToPosition,
 * which stores the slot and moves the rows and time bar. onDestroyView clears channels and slot,
 * so the next view loads afresh in onStart.
 */
package com.dalrera.labox.guide.presentation;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.guide.presentation.adapter.ProgramGridAdapter;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActions;
import com.dalrera.labox.guide.presentation.custom.GuideGridLayoutManager;
import com.dalrera.labox.guide.presentation.custom.fastscroller.FastScrollbarListener;
import com.dalrera.labox.guide.presentation.custom.fastscroller.RecyclerViewFastScroller;
import com.dalrera.labox.guide.presentation.custom.timebar.TimeBarView;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The grid guide: channels down, time across. The time bar on top and every channel row follow
 * one shared time slot; the presenter loads the days the slot needs into the local store.
 * Filters: all channels, favourites, subscribed, available out of home.
 */
@Keep
public class GuideFragment extends Fragment implements GuideContract.View, ProgramGridAdapter.onItemClickListener,
        TimeBarView.TimeBarListener, FastScrollbarListener {

    /**
     * Argument keys for an airing and a channel that the adapter receives along with the rows;
     * onClick drops both after the first row tap.
     */
    public static final String ARG_EVENT_ID = "eventId";
    public static final String ARG_CHANNEL_NUMBER = "channelnumber";
    /** Filter value that shows every channel. */
    public static final String FILTER_ALL = "All";
    /**
     * How many days the time bar is filled with, counted from the first slot.
     */
    private static final int DAYS_IN_TIME_BAR = 12;
    /**
     * One guide slot of half an hour: 30 × 60 × 1000 = 1,800,000 ms. Slot times are multiples of
     * it since the epoch.
     */
    private static final long SLOT_MS = 30 * 60 * 1000L;

    /** The grid's vertical layout manager; the rows and the adapter read it. */
    public GuideGridLayoutManager guideGridLayoutManager;
    /** The grid of channel rows. */
    public RecyclerView guideGrid;
    /** Last vertical scroll step of the grid in px; rows load airings only when it is small. */
    public int verticalSpeed;

    private GuideContract.Presenter mPresenter;
    private ProgramGridAdapter mAdapter;
    private TimeBarView mTimeBar;
    private RecyclerViewFastScroller mFastScroller;
    private ProgressBar mLoading;
    private TextView mMessage;
    /**
     * The unfiltered line-up from the last loadGuideGrid. Filters copy from it, and onStart uses
     * its emptiness to decide whether to load.
     */
    private final List<GuideChannelLineup> mAllChannels = new ArrayList<>();
    /**
     * The current filter value, applied again whenever a new line-up arrives.
     */
    private String mFilter = FILTER_ALL;
    /**
     * Start of the shown slot in ms. 0 means no slot yet, which makes loadGuideGrid set one and
     * makes the time bar calls do nothing.
     */
    private long mSlotTime;
    private String mEventId;
    private String mChannelNumber;

    /**
     * Puts the optional airing and channel into the arguments bundle, which the fragment keeps
     * across recreation.
     */
    public static GuideFragment newInstance(String eventId, String channelNumber) {
        GuideFragment f = new GuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_ID, eventId);
        args.putString(ARG_CHANNEL_NUMBER, channelNumber);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException for a presenter that is not a GuideContract.Presenter.
        mPresenter = (GuideContract.Presenter) presenter;
    }

    public GuideContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.guide_fragment, container, false);
        if (getArguments() != null) {
            mEventId = getArguments().getString(ARG_EVENT_ID);
            mChannelNumber = getArguments().getString(ARG_CHANNEL_NUMBER);
        }
        mLoading = root.findViewById(R.id.pb_guide_loading);
        mMessage = root.findViewById(R.id.tv_guide_message);
        guideGrid = root.findViewById(R.id.rv_guide_grid);
        guideGridLayoutManager = new GuideGridLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        guideGrid.setLayoutManager(guideGridLayoutManager);
        guideGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Rows read this to skip loading airings while the grid scrolls fast.
                verticalSpeed = Math.abs(dy);
                if (mFastScroller != null && mAdapter != null && mAdapter.getItemCount() > 0) {
                    // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when no row
                    // is laid out; the clamp keeps the adapter lookup at row 0.
                    int first = Math.max(guideGridLayoutManager.findFirstVisibleItemPosition(), 0);
                    mFastScroller.updateScrollerByChannel(mAdapter.getChannelFromPosition(first));
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the grid stops, the speed drops to 0 and the visible rows bring their
                    // airings up to date.
                    verticalSpeed = 0;
                    if (mAdapter != null) {
                        mAdapter.updateCurrentItems(guideGridLayoutManager);
                    }
                }
            }
        });
        // Passes this fragment as TimeBarListener, so the time bar calls back into moveTo and
        // setGridScrollable.
        mTimeBar = new TimeBarView(this, getActivity(), root.findViewById(R.id.rl_guide_timebar),
                root.findViewById(R.id.rv_guide_timebar_days));
        mFastScroller = root.findViewById(R.id.guide_fast_scroller);
        if (mFastScroller != null) {
            mFastScroller.setScrollerListener(this);
        }
        // moveTo floors and clamps both jumps; the prime-time jump is computed from the current
        // clock.
        root.findViewById(R.id.btn_guide_now).setOnClickListener(v -> moveTo(nowSlot(), true));
        root.findViewById(R.id.btn_guide_primetime).setOnClickListener(v -> moveTo(primeTimeSlot(System.currentTimeMillis()), true));
        bindFilter(root, R.id.btn_guide_filter_all, FILTER_ALL);
        bindFilter(root, R.id.btn_guide_filter_favorites, "Favorites");
        bindFilter(root, R.id.btn_guide_filter_subscribed, "Subscribed");
        bindFilter(root, R.id.btn_guide_filter_ooh, "Available Out of Home");
        return root;
    }

    /**
     * Buttons the layout lacks are skipped; value is the filter string later handed to the
     * presenter.
     */
    private void bindFilter(View root, int id, String value) {
        View v = root.findViewById(id);
        if (v != null) {
            v.setOnClickListener(view -> applyFilter(value));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when no line-up is held, so a stop and restart keeps the current grid. After
        // onDestroyView empties the list, the next start loads again.
        if (mPresenter != null && mAllChannels.isEmpty()) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        // The popup belongs to the old views, so it is closed before they go.
        BubbleActions.removeOverlay();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // Resetting the adapter, channels and slot makes the next view build a new adapter, and
        // lets loadGuideGrid set the slot and time bar again.
        mAdapter = null;
        mAllChannels.clear();
        mSlotTime = 0;
        super.onDestroyView();
    }

    /** The start of the half hour that holds now. */
    static long nowSlot() {
        long now = System.currentTimeMillis();
        // Floors to a slot boundary: a time 125,000 ms past a multiple of 1,800,000 loses those
        // 125,000 ms.
        return now - (now % SLOT_MS);
    }

    /** Prime time (Utils.guidePrimeTimeBeginWindow o'clock PM) today, or tomorrow once it is over. */
    public static long primeTimeSlot(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        // Any window value is mapped into the afternoon: 8 and 20 both give hour 20.
        c.set(Calendar.HOUR_OF_DAY, 12 + Utils.guidePrimeTimeBeginWindow % 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Prime time counts as three hours long, and the jump moves to the next day only once that
        // end has passed. With hour 20, at 23:10 it goes to tomorrow 20:00; at 22:00 it stays
        // today.
        if (c.getTimeInMillis() + 3 * 60 * 60 * 1000L <= now) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Never earlier than the current slot: at 21:40 with hour 20 the result is the 21:30 slot,
        // not 20:00.
        return Math.max(c.getTimeInMillis(), nowSlot());
    }

    /** The time slot that the grid now shows. */
    public long getSlotTime() {
        return mSlotTime;
    }

    public String getFilter() {
        return mFilter;
    }

    /** Shows only the channels that pass the filter (see GuidePresenter.getFilterData). */
    @SuppressWarnings("unchecked")
    public void applyFilter(String value) {
        mFilter = value;
        // Any filter choice, All included, clears the prime-time flag.
        Utils.isGuideFilterPrimetimeSelected = false;
        // With All, or with no presenter to filter, the whole line-up is shown; otherwise the
        // presenter's result is shown. Either way the list is new, so the adapter never shares
        // mAllChannels.
        List<GuideChannelLineup> shown = FILTER_ALL.equals(value) || mPresenter == null
                ? new ArrayList<>(mAllChannels)
                : new ArrayList<>((List<GuideChannelLineup>) mPresenter.getFilterData(value, mAllChannels));
        showChannels(shown);
    }

    /** The channels now laid out in the grid. */
    public int getShownChannelCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private void showChannels(List<GuideChannelLineup> channels) {
        if (mMessage != null) {
            // An empty list shows the no-channels message; a non-empty one hides it.
            mMessage.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
            mMessage.setText(channels.isEmpty() ? getString(R.string.guide_no_channels) : "");
        }
        // The adapter is built once per view and afterwards only handed new channels; in both
        // cases the rows are set to the current slot.
        if (mAdapter == null) {
            mAdapter = new ProgramGridAdapter(getActivity(), this, mPresenter, channels, this, mEventId, mChannelNumber);
            guideGrid.setAdapter(mAdapter);
            mAdapter.setProgramList(mSlotTime, true);
        } else {
            mAdapter.setGuideProgramsList(channels, mEventId, mChannelNumber);
            mAdapter.setProgramList(mSlotTime, true);
        }
        if (mFastScroller != null && !channels.isEmpty()) {
            // The scroller's range runs from the first row's channel position to the last row's.
            mFastScroller.setMaxChannelPosition(channels.get(0).getChannelPosition(),
                    channels.get(channels.size() - 1).getChannelPosition());
        }
        // Deferred until the new rows are laid out, since the visible items are known only then;
        // isAdded stops a run after the fragment has left.
        guideGrid.post(() -> {
            if (mAdapter != null && isAdded()) {
                mAdapter.updateCurrentItems(guideGridLayoutManager);
                mAdapter.scrollTo(mSlotTime);
            }
        });
    }

    // ---- GuideContract.View

    @Override
    public void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
        if (mMessage != null) {
            mMessage.setVisibility(View.GONE);
        }
    }

    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return mLoading != null && mLoading.getVisibility() == View.VISIBLE;
    }

    @Override
    public void loadGuideGrid(List<GuideChannelLineup> channels) {
        mAllChannels.clear();
        if (channels != null) {
            mAllChannels.addAll(channels);
        }
        GuideDataHelper helper = GuideDataHelper.getInstance();
        // The helper's guide time for now wins when it is positive; otherwise the device clock is
        // used.
        long start = helper != null && helper.guideTimeForNow > 0 ? helper.guideTimeForNow : System.currentTimeMillis();
        // Only the first line-up fixes the slot and fills the time bar; later loads keep the slot
        // the user moved to.
        if (mSlotTime == 0) {
            mSlotTime = start - (start % SLOT_MS);
            mTimeBar.loadSlots(mSlotTime, DAYS_IN_TIME_BAR);
        }
        dismissLoading();
        applyFilter(mFilter);
    }

    @Override
    public void loadFavouriteGrid(List<GuideChannelLineup> favouriteChannels) {
        // The favourites are shown as given and mAllChannels stays as it was, so switching back to
        // All still shows the full line-up.
        mFilter = "Favorites";
        showChannels(favouriteChannels != null ? favouriteChannels : new ArrayList<>());
    }

    @Override
    public void clearCurrentAirings() {
        if (mAdapter != null) {
            mAdapter.clearCurrentAiringData();
        }
    }

    /** Called by the adapter before the rows drop their airings. */
    public void clearAirings() {
        // A shown overlay belongs to an airing that is about to go, so it is closed first.
        BubbleActions.removeOverlay();
    }

    @Override
    public void scrollToPosition(boolean reload, long scrolledTime) {
        // The slot is stored even before an adapter exists, so the next showChannels opens at it.
        mSlotTime = scrolledTime;
        if (mAdapter == null) {
            return;
        }
        // With new data the rows reload their airings for the slot and the spinner stays. Without
        // new data the rows only scroll and the spinner goes.
        if (reload) {
            mAdapter.setProgramList(scrolledTime, false);
        } else {
            mAdapter.scrollTo(scrolledTime);
            dismissLoading();
        }
        scrollTimeBar(scrolledTime);
    }

    @Override
    public void loadMoreFailed(boolean isFromCreation) {
        dismissLoading();
        if (mMessage != null) {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(getString(isFromCreation ? R.string.guide_load_failed : R.string.guide_load_more_failed));
        }
    }

    @Override
    public void refreshView() {
        if (mAdapter != null) {
            mAdapter.notifyChange(guideGridLayoutManager);
        }
    }

    @Override
    public void showPermissionDialog() {
        Activity activity = getActivity();
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so nothing is
        // asked on older versions; the request code is 1.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    // ---- rows and time bar

    public boolean isItemVisiable(int position) {
        int first = guideGridLayoutManager.findFirstVisibleItemPosition();
        int last = guideGridLayoutManager.findLastVisibleItemPosition();
        return position >= first && position <= last;
    }

    public void setTimeBarScrollable(boolean scrollable) {
        // Before the first line-up the time bar has no slots, so these calls do nothing.
        if (mTimeBar != null && mSlotTime != 0) {
            mTimeBar.setTimeBarScrollable(scrollable);
        }
    }

    public void scrollTimeBar(long timeInMillis) {
        if (mTimeBar != null && mSlotTime != 0) {
            mTimeBar.scrollTo(timeInMillis);
        }
    }

    @Override
    public void setGridScrollable(boolean scrollable) {
        // Locks or frees the grid in both directions while the time bar or a row is dragged.
        guideGridLayoutManager.setScrollEnabled(scrollable);
    }

    /** Moves the grid to the slot at mills, loading the days it needs first. */
    @Override
    public void moveTo(long mills, boolean visible) {
        BubbleActions.removeOverlay();
        long now = nowSlot();
        // Floored to the slot and never before the current slot; the result is also written to
        // Utils.moveTomillis.
        mSlotTime = Math.max(mills - (mills % SLOT_MS), now);
        Utils.moveTomillis = mSlotTime;
        if (mPresenter != null && mAdapter != null) {
            // The page index counts whole 12-hour blocks from the current slot: 30 hours ahead
            // gives 2, 11 hours gives 0. No request is made before the first adapter exists.
            int section = (int) ((mSlotTime - now) / (12 * 60 * 60 * 1000L));
            mPresenter.updateDataSetIfNeeded(mSlotTime, true, section);
        }
    }

    @Override
    public void scrollListTo(int channelNumber) {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            // Brings the row of the channel the scroller points at to the top of the grid.
            guideGridLayoutManager.scrollToPositionWithOffset(mAdapter.getPostionFromChannel(channelNumber), 0);
        }
    }

    @Override
    public void stopScrollList() {
        // Any fling stops first, so the rows fetch airings for the place where the grid ended.
        guideGrid.stopScroll();
        if (mAdapter != null) {
            mAdapter.updateCurrentItems(guideGridLayoutManager);
        }
    }

    // ---- ProgramGridAdapter.onItemClickListener

    @Override
    public void onClick(GuideChannelLineup channel, String programId, String channelNumber) {
        // Only a GuideActivity host opens a channel's guide; with any other host the tap does
        // nothing there.
        if (getActivity() instanceof GuideActivity) {
            ((GuideActivity) getActivity()).openChannelGuide(channel, programId, channelNumber);
        }
        // The airing and channel from the arguments serve the first tap only; clearing them keeps
        // later line-ups from reopening them.
        mEventId = null;
        mChannelNumber = null;
    }

    @Override
    public void showFullInfo(LinearMoreInfoBean bean, String from) {
        if (getActivity() instanceof GuideActivity) {
            ((GuideActivity) getActivity()).showFullInfo(bean, from);
        }
    }

    @Override
    public void onLongPressWatchOnTV(GuideProgramAirings item) {
        // Tuning a set-top box goes through the remote screen's socket; the guide has none open.
    }

    @Override
    public void onLongPressCancel(GuideProgramAirings airing, String eventId, boolean isSeries) {
        if (mPresenter == null || airing == null) {
            return;
        }
        // The airing's start is passed to the cancel call as yyyyMMddHHmmss text.
        String time = DateNTimeUtils.parseTimeToFormat(airing.getStartTime(), "yyyyMMddHHmmss", false);
        // A series cancel goes to cancelSeriesRecordings. A single cancel also passes whether the
        // airing is on now.
        if (isSeries) {
            mPresenter.cancelSeriesRecordings(eventId, airing.getTitle(), time);
        } else {
            mPresenter.cancelRecordings(eventId, airing.getTitle(), time, airing.isCurrentProgram());
        }
    }

    @Override
    public void onLongPressRecord(GuideProgramAirings item, long tribuneId, boolean isSeries) {
        if (mPresenter != null && item != null) {
            mPresenter.doQuickRecord(item, tribuneId, isSeries);
        }
    }

}
