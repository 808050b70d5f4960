/*
 * Keeps one pending delayed action for a swiped recording row. subscribe starts a two-second timer
 * on the io scheduler and delivers it on the main thread. When the timer fires with startTimer
 * set, the held item goes to the listener and the row's content, menu and divider are hidden. undo
 * cancels the timer and resets the row's swipe menu. unsubscribe does the same, hides the views
 * and returns the item it held. reInitialize must supply the row before unsubscribe or a firing
 * timer reach removeViews, because that method reads mProgramView without a null check.
 */
package com.dalrera.labox.recordings.presentation;

import android.view.View;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.presentation.adapter.ProgramRowViewHolder;
import com.dalrera.labox.recordings.presentation.adapter.SwipeClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@Keep
public class SwipeSubscription {
    @Keep
    private final Long mDuration = 2L;

    @Keep
    ProgramRowViewHolder mProgramView;
    @Keep
    Disposable mDisposable;

    @Keep
    RecordingListEntryList recordingListEntryList;

    @Keep
    int position = -1;

    @Keep
    protected String ANALYTIC_SCREEN_TAG = "SwipeSubscription";

    @Keep
    public SwipeSubscription() {
    }

    @Keep
    public void reInitialize(RecordingListEntryList item, ProgramRowViewHolder programView)
    {
        this.recordingListEntryList = item;
        this.mProgramView = programView;
    }

    @Keep
    public int getPosition() {
        return position;
    }

    @Keep
    public void setPosition(int position) {
        this.position = position;
    }

    @Keep
    public ProgramRowViewHolder getLayout() {
        return mProgramView;
    }

    @Keep
    public RecordingListEntryList getItem() {
        return recordingListEntryList;
    }

    @Keep
    public RecordingListEntryList unsubscribe() {
        // The item is read before undo runs, because undo nulls it whenever a timer is pending.
        RecordingListEntryList retItem = recordingListEntryList;
        undo();
        removeViews();
        return retItem;
    }

    @Keep
    private void removeViews() {
        mProgramView.getRecordedContentView().setVisibility(View.GONE);
        mProgramView.getRecordedMenuView().setVisibility(View.GONE);
        mProgramView.getSwipeMenuDividerView().setVisibility(View.GONE);
    }

    /**
     * Cancels a pending timer and resets the swipe menu of the row.
     */
    @Keep
    public void undo() {
        this.position = -1;
        if (mDisposable != null) {
            this.mDisposable.dispose();
            this.mDisposable = null;
            // The item is cleared only when a timer was pending; with no timer it stays set, and
            // isRunning is false anyway.
            this.recordingListEntryList = null;
        }

        if(mProgramView != null) {
            mProgramView.getRecyclerViewSwipeMenuLayout().reset();
        }

    }

    @Keep
    public void deInit() {
        this.recordingListEntryList = null;
    }

    @Keep
    public boolean isRunning() {
        // Both must be set: after deInit the item is null, and after the timer fires mDisposable
        // is null, so either returns false.
        return (this.recordingListEntryList != null && mDisposable != null);
    }

    /**
     * @param startTimer whether the listener is notified when the timer fires.
     */
    @Keep
    public void subscribe(final SwipeClickListener swipeClickListener, final Map map,
                                     final boolean startTimer) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "SwipeClickListener");

        // Emits one tick after mDuration seconds; observeOn moves the callback to the main thread
        // because it touches views.
        mDisposable = Observable.timer(mDuration, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Keep
                    @Override
                    public void accept(Long tick) {
                        // With startTimer false the tick changes nothing and mDisposable stays
                        // non-null, so isRunning stays true until undo or deInit.
                        if (startTimer) {
                            position = -1;
                            // The item is taken and cleared before the listener runs, so isRunning
                            // already reads false inside the callback.
                            RecordingListEntryList retItem = recordingListEntryList;
                            recordingListEntryList = null;
                            if (swipeClickListener != null) {

                                swipeClickListener.onswipeClick(true, retItem, map);
                                // Views are hidden only when a listener was given.
                                removeViews();
                            }
                            mDisposable = null;
                        }
                    }
                });
    }
}
