/*
 * Drives a horizontal day strip and its time and day labels so a guide grid can be moved through
 * time. loadSlots builds one TimeSlot per day from a start time, then initTimeBar installs the
 * layout manager, adapter and scroll listener, so loadSlots must run before scrollTo, resetView or
 * setTimeBarScrollable, which read mStartTime or that layout manager. User scrolling turns the
 * first visible item's pixel offset into a time, and when scrolling goes idle that time is sent to
 * the TimeBarListener. Programmatic moves go the other way through scrollDay, and set isScrollBy
 * so the scroll event they cause does not recompute the time from pixels.
 */
package com.dalrera.labox.guide.presentation.custom.timebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.guide.presentation.custom.GuideGridLayoutManager;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class TimeBarView {
    /**
     * Holds one TimeSlot per day in load order; index i matches adapter position i, which the
     * scroll listener relies on when it labels the next item.
     */
    @Keep
    final ArrayList mDayList = new ArrayList();
    /**
     * First day slot; every time computed here is relative to it, and it stays null until
     * loadSlots runs with a count above zero.
     */
    @Keep
    TimeSlot mStartTime;
    //region references
    @Keep
    private Context mContext;
    @Keep
    private RelativeLayout mTimeView;
    @Keep
    private TextView mCurrentTime;
    @Keep
    private TextView mCurrentDay;
    @Keep
    private RecyclerView mDayView;
    @Keep
    private TimeBarListener mListener;
    @Keep
    private ImageView mBackIcon;
    /**
     * Pixel width of one full day in the strip, used to convert between pixel offsets and
     * milliseconds in both directions.
     */
    @Keep
    private int dayWidth;
    //endregion

    //region members
    @Keep
    private long scrolledTimeMS;
    /**
     * Set by scrollTo so the next onScrolled call, caused by that programmatic scroll, skips
     * recomputing the time; that call clears it again.
     */
    @Keep
    private boolean isScrollBy = false;
    @Keep
    private double lastDayPercent = 0.9993055555555556; // one minute short of a full day
    @Keep
    private boolean isTimebarScrollable = true;
    /**
     * Last time passed to updateDateNTime, kept unrounded, so getCurrentSlotEndTime adds 30
     * minutes to it rather than to the slot start.
     */
    @Keep
    private long mCurrentDisplayTimeInMilliSec;
    //endregion

    //region constructor
    @Keep
    public TimeBarView(TimeBarListener gridListener, Context context, RelativeLayout timeView, RecyclerView dayView) {
        mListener = gridListener;
        mTimeView = timeView;
        mDayView = dayView;
        mContext = context;

        mBackIcon = timeView.findViewById(R.id.iv_timebar_back);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                OmnitureData.trackAction("timebar_back", "guide");
                // Stopping the fling first keeps its later scroll events from overwriting the
                // start time that resetView restores.
                mDayView.stopScroll();
                resetView();
            }
        });
        mCurrentDay = timeView.findViewById(R.id.tv_day);
        mCurrentTime = timeView.findViewById(R.id.tv_time);
        dayWidth = (int) context.getResources().getDimension(R.dimen.rl_day_view_width);
    }

    @Keep
    public void loadSlots(long startTime, int count) {
        // The bar starts at the start time, so the icon is hidden; updateDateNTime shows it again
        // once a later slot is displayed.
        mBackIcon.setVisibility(View.GONE);
        for (int i = 0; i < count; i++) {
            // Day i begins exactly i times 24 hours after startTime, and the TimeSlot then rounds
            // that down to its 30-minute slot start.
            long slotTime = ((i * 24 * 60 * 60 * 1000) + startTime);
            TimeSlot timeSlot = new TimeSlot(slotTime, 1800000L);
            if (i == 0) {
                mStartTime = timeSlot;
            }

            mDayList.add(timeSlot);

        }
        initTimeBar(mStartTime);

    }

    @Keep
    public void scrollTo(long timeInMillis) {
        isScrollBy = true;
        // Times before the first slot are clamped to it, since the strip has nothing earlier to
        // show.
        if (timeInMillis < mStartTime.getEpocTime()) {
            timeInMillis = mStartTime.getEpocTime();
        }
        updateDateNTime(timeInMillis);
        scrollDay(timeInMillis);

    }

    @Keep
    private void updateDateNTime(long timeInMillis) {
        mCurrentDisplayTimeInMilliSec = timeInMillis;
        TimeSlot timeSlot = new TimeSlot(timeInMillis, 1800000L);
        mCurrentTime.setText(timeSlot.getTimeDisplay());
        mCurrentDay.setText(timeSlot.getDayDisplay());
        // Both values are slot starts, so the icon appears only when the displayed slot is later
        // than the first slot.
        if (timeSlot.getEpocTime() / 60000L > mStartTime.getEpocTime() / 60000L) {// means the bar is scrolled past the start time
            mBackIcon.setVisibility(View.VISIBLE);
        } else {
            mBackIcon.setVisibility(View.GONE);
        }
    }

    @Keep
    private void resetView() {
        mBackIcon.setVisibility(View.GONE);
        mCurrentTime.setText(mStartTime.getTimeDisplay());
        mCurrentDay.setText(mStartTime.getDayDisplay());
        scrollDay(mStartTime.getEpocTime());
        // onScrolled reads Utils.moveTomillis while Utils.isPrimeTime is set, so it is moved to
        // the start time together with the listener call.
        Utils.moveTomillis = mStartTime.getEpocTime();
        mListener.moveTo(mStartTime.getEpocTime(), true);

    }

    @Keep
    public void setTimeBarScrollable(boolean scrollable) {
        // Expects loadSlots to have run, because the cast needs the GuideGridLayoutManager that
        // initTimeBar installs.
        if (mDayView != null) {
            ((GuideGridLayoutManager) mDayView.getLayoutManager()).setScrollEnabled(scrollable);
            isTimebarScrollable = scrollable;
        }
    }

    @Keep
    private void initTimeBar(TimeSlot dateNTime) {
        mCurrentTime.setText(dateNTime.getTimeDisplay());
        mCurrentDay.setText(dateNTime.getDayDisplay());

        RecyclerView.LayoutManager manager = new GuideGridLayoutManager(mContext, GuideGridLayoutManager.HORIZONTAL, false);
        mDayView.setLayoutManager(manager);

        // The first item's width is only the unelapsed part of the start day, so its right edge
        // lines up with the beginning of the second day.
        RecyclerView.Adapter adapter = new DaySlotAdapter(mContext, mDayList, getCurrentWidth(dateNTime));
        mDayView.setAdapter(adapter);

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Keep
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int dataCount = mDayList.size();


                RecyclerView.ViewHolder firstHolder = recyclerView.findViewHolderForAdapterPosition(firstPosition);
                // A null holder means the first visible item is not laid out yet; the flag is
                // cleared here as well so a later user scroll is not skipped.
                if (firstHolder == null) {
                    isScrollBy = false;
                    return;
                }
                View currentView = firstHolder.itemView;
                // Middle items lose their label while under the left edge; the first and last
                // items keep theirs.
                if (firstPosition != 0 && firstPosition != (dataCount - 1)) {
                    DaySlotAdapter.DayViewHolder dayViewHolder = (DaySlotAdapter.DayViewHolder) recyclerView.findViewHolderForAdapterPosition(firstPosition);
                    dayViewHolder.dayView.setText("");
                }

                // Labels the item after the first visible one; with 7 days this runs for first
                // positions 0 to 4.
                if (firstPosition <= (dataCount - 3)) {
                    RecyclerView.ViewHolder holder = (DaySlotAdapter.DayViewHolder) recyclerView
                            .findViewHolderForAdapterPosition(firstPosition + 1);
                    if (holder != null) {
                        DaySlotAdapter.DayViewHolder nextDayHolder = (DaySlotAdapter.DayViewHolder) holder;
                        nextDayHolder.dayView.setText(((TimeSlot) mDayList.get(firstPosition + 1)).getDayDisplay());
                    }
                }

                // Any horizontal movement cancels the prime-time jump, after which the time is
                // recomputed from pixels.
                if (dx != 0) {
                    Utils.isPrimeTime = false;
                }


                if (!isScrollBy) {
                    if (Utils.isPrimeTime) {
                        updateDateNTime(Utils.moveTomillis);
                    } else {
                        // Example for a middle item: with dayWidth 1000 and position 2 at x =
                        // -250, slotOffset is 0.25 and the time is the start day's beginning plus
                        // 2.25 days, 06:00 two days later.
                        int offSet = (int) currentView.getX();
                        offSet = offSet < 0 ? offSet * -1 : offSet;
                        double slotOffset = (double) offSet / dayWidth;
                        // On the first item the offset counts from the start time itself, because
                        // that item covers only the rest of the start day.
                        if (firstPosition == 0) {
                            scrolledTimeMS = (long) (mStartTime.getEpocTime() + (slotOffset * 24 * 60 * 60 * 1000));
                        } else if (firstPosition == dataCount - 1) {
                            scrolledTimeMS = (long) (mStartTime.getStartOfDay() + ((firstPosition - 1 + (lastDayPercent)) * 24 * 60 * 60 * 1000));
                        } else {
                            scrolledTimeMS = (long) (mStartTime.getStartOfDay() + ((firstPosition + slotOffset) * 24 * 60 * 60 * 1000));
                        }
                        updateDateNTime(scrolledTimeMS);
                    }
                } else {
                    isScrollBy = false;
                }
            }

            @Keep
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int dataCount = mDayList.size();

                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstPosition);

                if (firstPosition != 0 && firstPosition != (dataCount - 1) && holder != null) {
                    DaySlotAdapter.DayViewHolder dayViewHolder = (DaySlotAdapter.DayViewHolder) holder;
                    dayViewHolder.dayView.setText("");
                }

                if (firstPosition <= (dataCount - 3)) {
                    holder = (DaySlotAdapter.DayViewHolder) recyclerView
                            .findViewHolderForAdapterPosition(firstPosition + 1);
                    if (holder != null) {
                        DaySlotAdapter.DayViewHolder nextDayHolder = (DaySlotAdapter.DayViewHolder) holder;
                        nextDayHolder.dayView.setText(((TimeSlot) mDayList.get(firstPosition + 1)).getDayDisplay());
                    }
                }


                // On idle, the scrolledTimeMS last computed is shown, sent to the listener and
                // grid scrolling is enabled; in any other state grid scrolling stays off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPosition == mDayList.size() - 1) {
                        scrolledTimeMS = (long) (mStartTime.getStartOfDay() + ((firstPosition - 1 + (lastDayPercent)) * 24 * 60 * 60 * 1000));
                    }
                    updateDateNTime(scrolledTimeMS);
                    mListener.moveTo(scrolledTimeMS, false);
                    mListener.setGridScrollable(true);
                } else {
                    mListener.setGridScrollable(false);
                }
            }

        };

        mDayView.addOnScrollListener(onScrollListener);
    }

    /*
    * Scrolls the days view to the given time.
    * */
    @Keep
    private void scrollDay(long scrolledTime) {
        long startOfDay = DateNTimeUtils.getCurrentDayStart(mStartTime.getEpocTime());
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDayView
                .getLayoutManager();

        // Inside the first day, item 0 is offset by the time elapsed since the start, as it begins
        // at the start time; otherwise the offset from the start day's beginning splits into
        // position and remainder, so dayWidth 1000 and 2.25 days give position 2, offset -250.
        if (startOfDay + 86400000L > scrolledTime) {
            layoutManager.scrollToPositionWithOffset(0, -(int) ((scrolledTime - mStartTime.getEpocTime()) * dayWidth / 86400000L));

        } else {
            int offSet = (int) ((scrolledTime - startOfDay) * dayWidth / 86400000L);
            int position = (offSet / dayWidth);
            layoutManager.scrollToPositionWithOffset(position, -(offSet - position * dayWidth));
        }

    }

    @Keep
    private int getCurrentWidth(TimeSlot timeSlot) {
        // If the helper reports 0.25 of the day elapsed, the first item is 0.75 times dayWidth
        // wide.
        double percentElapsed = 1 - DateNTimeUtils.getPercentDayElapsed(timeSlot.getEpocTime());
        return (int) (dayWidth * percentElapsed);
    }

    @Keep
    public long getCurrentSlotEndTime() {
        // Example: a displayed time of 10:10 gives an end time of 10:40.
        return mCurrentDisplayTimeInMilliSec + 1800000L;
    }
    //endregion

    /**
     * Interface for the listener.
     */
    @Keep
    public interface TimeBarListener {
        @Keep
        void setGridScrollable(boolean scrollable);

        @Keep
        void moveTo(long mills, boolean visible);

    }
}
