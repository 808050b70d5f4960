/*
 * Runs the TV-to-go loads for a TvtogoContract.View: a settings fetch, the network list, the
 * current airing on a channel, and updates or clearing of recents. Task subscriptions are
 * collected in one CompositeSubscription, so unsubscribe cancels them together, and the context is
 * held only weakly. The success and error paths of the settings fetch, the data fetch and
 * clear-all all call fetchTvToGoData, so the view redraws from LibraryStub either way.
 */
package com.dalrera.labox.tvtogo.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.subscribers.LProgressSubscriber;
import com.dalrera.labox.common.subscribers.LSubscriber;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.settings.task.FetchSettingsTask;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.tvtogo.task.FetchTvTogoDataTask;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TvtogoPresenter implements TvtogoContract.Presenter {

    private final String TAG = TvtogoPresenter.class.getSimpleName();
    private CompositeSubscription mSubscriptions;
    private WeakReference<Context> mContext;
    private HttpManager mHttpManager;
    private TvtogoContract.View mTvtogoView;
    private CacheHelper mCacheHelper;

    public TvtogoPresenter(@NonNull TvtogoContract.View browseView, Context context) {
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        mTvtogoView = $Gson$Preconditions.checkNotNull(browseView);
        // The presenter registers itself on the view, so building one replaces the view's current
        // presenter. A null context or view throws.
        mTvtogoView.setPresenter(this);
        mCacheHelper = new CacheHelper();
        mHttpManager = HttpManager.getInstance();
        mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void subscribe() {

        // Both tasks start here and run independently, so fetchTvToGoData can be called twice,
        // once for each task.
        getRecentlyVisitedNetworks();
        getTvTogoData();

    }

    @Override
    public void getRecentlyVisitedNetworks() {
        // With no cached token the settings fetch is skipped, and only getTvTogoData's callbacks
        // redraw the view.
        Utils.access_token = mCacheHelper.getString("accessToken");
        if (Utils.access_token == null) {
            return;
        }
        final Subscription subscription = FetchSettingsTask.start(mContext.get(), new LSubscriber<Void>(TAG, mContext.get()) {
            @Override
            public void onCompleted() {
                mTvtogoView.fetchTvToGoData();
            }

            @Override
            public void onError(Throwable e) {
                mTvtogoView.fetchTvToGoData();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
        mSubscriptions.add(subscription);


    }

    @Override
    public void getCurrentAiringPgm(final int channelPosition) {

        // The database read runs on the io scheduler and the result is delivered on the main
        // thread. Errors are logged and no player opens.
        final Subscription subscription = Observable
                .fromCallable(new Callable<GuideProgramAirings>() {

                    @Override
                    public GuideProgramAirings call() throws Exception {
                        // The caller passes a channel number as channelPosition, and the program
                        // is looked up with that number and the current time.
                        return LaboxDataHandler.get(mContext.get()).fetchProgram(channelPosition, System.currentTimeMillis());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GuideProgramAirings>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failed to fetch current airing", e);
                    }

                    @Override
                    public void onNext(GuideProgramAirings result) {
                        // The streamability check runs in onNext on the main thread, before the
                        // view decides what to show.
                        boolean isChannelStreamable = LaboxDataHandler.get(mContext.get()).checkIChannelStreamable(channelPosition);
                        mTvtogoView.startVideoPlayer(result, isChannelStreamable);

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void recentlyVisitedClearAll() {
        final Subscription subscription = SetSettingsTask.clearRecentNetworks(mContext.get(), new LSubscriber<Void>(TAG, mContext.get()) {
            @Override
            public void onCompleted() {
                // The recently visited rail is taken to be at index 1; while the stored list still
                // has it, it is removed and the flag cleared before redrawing.
                if (LibraryStub.getTvTogoList() != null && LibraryStub.getTvTogoList().isHasRecentlyVisitedList()
                        && LibraryStub.getTvTogoList().getTvToGoDataList() != null && LibraryStub.getTvTogoList().getTvToGoDataList().size() > 1) {
                    LibraryStub.getTvTogoList().getTvToGoDataList().remove(1);
                    LibraryStub.getTvTogoList().setHasRecentlyVisitedList(false);
                }
                mTvtogoView.fetchTvToGoData();
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the error path in getTvTogoData, this one passes the error to LSubscriber
                // first and then redraws.
                super.onError(e);
                mTvtogoView.fetchTvToGoData();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
        mSubscriptions.add(subscription);

    }


    @Override
    public void getTvTogoData() {
        final Subscription subscription = FetchTvTogoDataTask.start(mContext.get(), new LProgressSubscriber<Void>(TAG, mContext.get()) {
            @Override
            public void onCompleted() {
                mTvtogoView.fetchTvToGoData();
            }

            @Override
            public void onError(Throwable e) {
                mTvtogoView.fetchTvToGoData();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void updateRecentlyViewedNetwork(int network, String callSign) {
        // Nothing is sent when the call sign is missing or the network id is zero. On completion
        // only updateRailItems runs; with no onError override, failures are handled by
        // LSubscriber.
        if (callSign == null || network == 0)
            return;

        SetSettingsTask.updateRecentNetworks(mContext.get(), network, callSign, new LSubscriber<Void>(TAG, mContext.get()) {
            @Override
            public void onCompleted() {
                mTvtogoView.updateRailItems();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    @Override
    public void updateRecentlyViewedChannels(String affiliateCallSign, int channel) {
        // There is no guard here, and both callbacks are empty, so the view isn't told when this
        // finishes.
        SetSettingsTask.updateRecentChannels(mContext.get(), affiliateCallSign, channel, new LSubscriber<Void>(TAG, mContext.get()) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    @Override
    public void unsubscribe() {
        // After this the CompositeSubscription unsubscribes anything added to it, so the fragment
        // builds a new presenter in onStart instead of reusing this one.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}
