/*
 * Drives the home screen's rails. On subscribe it builds rail titles and rail positions from the
 * brand config, then starts background fetch tasks chosen by VOD, DVR, location and config flags,
 * and tells the view when each one finishes or fails. Each task's Disposable goes into one
 * CompositeDisposable so unsubscribe can cancel them together. The guide-polling timer is kept in
 * its own field and disposed separately. Much of the shared state is static in Utils and
 * LaBoxConstants: the access token, the recent-channel and guide fetch flags, the cached guide
 * date and the rail display indices.
 */
package com.dalrera.labox.home.presentation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.entity.MyPicksOrdersEntity;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.task.FetchActiveRentalsTask;
import com.dalrera.labox.home.task.FetchContinueWatchingTask;
import com.dalrera.labox.home.task.FetchFavoriteVODTask;
import com.dalrera.labox.home.task.FetchMostWatchedTask;
import com.dalrera.labox.home.task.FetchRecommendedProgramsTask;
import com.dalrera.labox.home.task.FetchYouTubeTrendsTask;
import com.dalrera.labox.recordings.task.FetchDVRRecordingDataTask;
import com.dalrera.labox.recordings.task.GetSeriesDetailsTask;
import com.dalrera.labox.reminder.task.FetchRemindersTask;
import com.dalrera.labox.settings.task.FetchSettingsTask;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.tvtogo.task.FetchTvTogoDataTaskOld;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Binds one view for its whole life and reads the context from mContext at each call, reporting
 * fetch outcomes through mHomeView from the subscriber callbacks.
 */
@Keep
public class HomePresenter implements HomeContract.Presenter {
    /**
     * Passed as the tag to every LxSubscriber created here.
     */
    @Keep
    private final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Assigned only in the constructor; all result callbacks go to this view.
     */
    @Keep
    private HomeContract.View mHomeView;
    /**
     * Raw WeakReference, so each use casts get() to Context; the presenter does not keep the
     * context alive, and get() returns null once it has been collected.
     */
    @Keep
    private WeakReference       mContext;
    /**
     * Collects the task Disposables; unsubscribe clears it rather than disposing it, so a later
     * subscribe can add to it again.
     */
    @Keep
    private CompositeDisposable mDisposables;
    @Keep
    private HttpManager         mHttpManager;
    /**
     * Read only for the "accessToken" key in getRecentlyVisited.
     */
    @Keep
    private CacheHelper         mCacheHelper;

    /**
     * Receives the rail titles in getTitles and is handed back to the view when recommendations
     * finish.
     */
    @Keep
    private MyLibrary mMyLibrary;
    /**
     * Only decides whether a favourites error also shows an error dialog.
     */
    @Keep
    private String    moduleType = null;
    /**
     * Protected and non-final, so a subclass can change the screen name every event here is logged
     * under.
     */
    @Keep
    protected String ANALYTIC_SCREEN_TAG = HomePresenter.class.getSimpleName();

    /**
     * A null view or context makes checkNotNull throw NullPointerException. myLibrary and type are
     * stored unchecked, and getTitles calls into myLibrary. setPresenter(this) links the view back
     * to this presenter.
     */
    @Keep
    public HomePresenter(@NonNull HomeContract.View fragmentView, Context context, MyLibrary myLibrary,
                         String type) {
        mHomeView = $Gson$Preconditions.checkNotNull(fragmentView);
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        mHomeView.setPresenter(this);
        mHttpManager = HttpManager.getInstance();
        mDisposables = new CompositeDisposable();
        mCacheHelper = new CacheHelper();
        mMyLibrary = myLibrary;
        moduleType = type;
    }


    @Override
    @Keep
    public void subscribe() {
        // Without a token nothing loads, not even titles; the view gets no callbacks from this
        // call.
        if (Utils.access_token == null) {
            return;
        }

        // Titles and rail positions are set before any fetch starts.
        getTitles();
        // set home rail position
        setHomeRailOrderPostions();

        // VOD alone gates rentals and favourites; it also counts toward continue watching below.
        Boolean isVodEnabled =  Utils.isVodEnabled();

        if(isVodEnabled) {
            // The return value is not kept, so nothing here tracks or cancels this task.
            FetchActiveRentalsTask.start(((Context)mContext.get()), null);
            getFavourites();
        }

        // Continue watching needs VOD or DVR, the show_continue_watching config flag equal to
        // "true" in any case, and the user either in home or out of home with dvr_ooh_enabled also
        // "true".
        if(isVodEnabled || Utils.isDvrSubscribed()){
            if ("true".equalsIgnoreCase(BrandsUtils.getConfig().getShow_continue_watching())) {
                if (Utils.isUserInHome() || (!Utils.isUserInHome() && "true".equalsIgnoreCase(BrandsUtils.getConfig().getDvr_ooh_enabled()))) {
                    getContinueWatching();
                }
            }
        }

        // Both DVR flags are needed here; each called method checks them again and also requires
        // Utils.hasBoxes().
        if (Utils.isDvrSubscribed() && Utils.isDvrEnabled()) {
            getRecentlyRecorded();
            fetchSeriesList();
        }

        // These rails have no gate here; getRecentlyVisited and getRecommendations apply their own
        // checks inside.
        getMostWatched();

        getRecentlyVisited();

        getTvToGoData();

        getTrendingOnYouTube();

        getRecommendations();
    }

    @Override
    @Keep
    public void unsubscribe() {
        // The timer is not in mDisposables, so it has to be disposed on its own.
        if (timerDisposable != null){
            timerDisposable.dispose();
        }

        if (mDisposables != null) {
            // clear disposes every tracked task but keeps the container usable.
            mDisposables.clear();
        }
    }

    /**
     * Looks up the program airing now on channelPosition on an io thread, then on the main thread
     * opens the player through the TV-to-go or the recently-visited entry point.
     */
    @Keep
    public void getCurrentAiringPgm(final int channelPosition, final boolean isTvToGO) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: get currentAiring program");
        Disposable disposable = Flowable.fromCallable(new Callable<GuideProgramAirings>() {
            @Override
            @Keep
            public GuideProgramAirings call() {
                // In RxJava 2 a null result from fromCallable becomes an error instead of an item,
                // so onNext runs only when a program is found.
                return LaboxDataHandler.get((Context) mContext.get()).fetchProgram(channelPosition, System.currentTimeMillis());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<GuideProgramAirings>()
                {
                    @Override
                    @Keep
                    public void onComplete()
                    {

                    }

                    // Errors are dropped and the view is not told, so no player starts.
                    @Override
                    @Keep
                    public void onError(Throwable t)
                    {

                    }

                    @Override
                    @Keep
                    public void onNext(GuideProgramAirings programAirings) {
                        // The streamable check runs after observeOn, so it runs on the main
                        // thread.
                        if (isTvToGO) {
                            boolean isStreamable = LaboxDataHandler.get((Context) mContext.get()).checkIChannelStreamable(channelPosition);
                            mHomeView.startVideoPlayerFromTvToGo(programAirings, isStreamable);
                        } else
                            mHomeView.startVideoPlayerFromRecentlyVisited(programAirings);
                    }
                });

        mDisposables.add(disposable);
    }

    @Keep
    public void getTitles() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: get Titles");
        List<String> listMyLibraryTitles = new ArrayList<>();
        ConfigResponseEntity configResponseEntity = BrandsUtils.getConfig();
        MyPicksOrdersEntity rails_orders = configResponseEntity.getMyPicksOrdersEntity();
        Map<String, String> rails_map = configResponseEntity.getMyPicksRailMap();
        String orders_list_string = configResponseEntity.getMypicks_orders();

        // Any one missing config piece switches to the fixed resource titles, picked by in-home or
        // out-of-home.
        if (rails_orders == null || rails_map == null || orders_list_string == null) {
            if (Utils.isUserInHome()) {
                listMyLibraryTitles = new ArrayList<String>(Arrays.asList(((Context) mContext.get()).getResources().getStringArray(R.array.myLibrary_titles_inhome)));
            } else {
                listMyLibraryTitles = new ArrayList<String>(Arrays.asList(((Context) mContext.get()).getResources().getStringArray(R.array.myLibrary_titles_ooh)));
            }
        } else {
            // Titles follow the configured rail key order. A key absent from rails_map adds null,
            // so keys a and b with a map holding only a give a two-entry list with null second.
            List<String> rails_List = Utils.isUserInHome() ? rails_orders.getInhome_mypicks_rails() : rails_orders.getOoh_mypicks_rails();
            for (String rails_key : rails_List) {
                listMyLibraryTitles.add(rails_map.get(rails_key));
            }
        }
        // Replaces the library's titles on every subscribe.
        mMyLibrary.setTitles(listMyLibraryTitles);
    }

    @Keep
    public void setHomeRailOrderPostions() {
        ConfigResponseEntity configResponseEntity = BrandsUtils.getConfig();
        MyPicksOrdersEntity rails_orders = configResponseEntity.getMyPicksOrdersEntity();
        String orders_list_string = configResponseEntity.getMypicks_orders();
        // When the parsed order entity is absent, it is rebuilt from the raw mypicks_orders
        // string.
        if (rails_orders == null) {
            rails_orders = Utils.getMyPicksRailsOrders(orders_list_string);
        }
        // If both sources yield nothing, the static positions keep their previous values.
        if (rails_orders != null) {
            // These are static fields, so the last presenter to run decides every rail's position.
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_recently_recorded));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_continue_watching));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_recent_channels));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_tvToGo));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_most_popular));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_favorites));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_youtube_trending));
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS = Utils.getMyPickRailKeyIndex(rails_orders, ((Context) mContext.get()).getString(R.string.mypics_rails_key_recommendations));
        }
    }

    @Override
    @Keep
    public void getRecentlyRecorded()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Recently Recorded");

        // hasBoxes is checked only here and in fetchSeriesList, not in subscribe.
        if(Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {

            // The task result is cast to Disposable so unsubscribe can cancel it with the rest.
            Disposable disposable = (Disposable) FetchDVRRecordingDataTask.startTask(((Context)mContext.get()), false, false, HttpHandler.getCustomDVRQueryMap("", "false"), "", "", new LxSubscriber<Object>(TAG, (Context)mContext.get()) {
                @Override
                @Keep
                protected void handleOnNext(Object o) {

                }

                @Override
                @Keep
                protected void handleOnCompleted() {
                    mHomeView.onRecentlyRecordedReceived();
                    mHomeView.updateRailItems();
                }

                @Override
                @Keep
                protected void handleError(Activity activity, Throwable t) {
                    // Failure still ends the rail's loading but skips updateRailItems, which only
                    // success triggers.
                    mHomeView.onRecentlyRecordedReceived();
                }
            }, false);
            mDisposables.add(disposable);
        }
    }

    @Override
    @Keep
    public void getContinueWatching()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Continue Watching");
     Disposable disposable = (Disposable) FetchContinueWatchingTask.start((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
                // Success and failure both notify the view, so the rail is told the fetch has
                // ended either way.
                mHomeView.onContinueWatchingReceived();
            }

            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {
                mHomeView.onContinueWatchingReceived();
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void getMostWatched()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Most Watched");
     Disposable disposable = (Disposable) FetchMostWatchedTask.start((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
                // Called on success and on failure alike.
                mHomeView.onMostWatchedReceived();
            }

            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {
                mHomeView.onMostWatchedReceived();
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void getTrendingOnYouTube()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Trending On YouTube");
     Disposable disposable = (Disposable) FetchYouTubeTrendsTask.start((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
                // Called on success and on failure alike.
                mHomeView.onTrendingYouTubeReceived();
            }

            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {
                mHomeView.onTrendingYouTubeReceived();
            }
        });
        mDisposables.add(disposable);
    }


    @Override
    @Keep
    public void getRecentlyVisited()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Recently Visited");
        // Refreshes the global token from cache, overwriting any value another caller set.
        Utils.access_token = mCacheHelper.getString("accessToken");
        if (Utils.access_token == null)
            return;

        // Marks recent channels as loading; every path below ends by setting it back to false and
        // notifying the view.
        Utils.fetchingRecentChannels = true;
     Disposable disposable = (Disposable) FetchSettingsTask.start((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
             // Success does not notify directly; the guide check decides when the rail is ready.
             updateRecentGuideAirings();
            }

            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {
                // A failed settings fetch ends loading at once.
                Utils.fetchingRecentChannels = false;
                mHomeView.onRecentlyVisitedReceived();
            }
        });
        mDisposables.add(disposable);
    }

    @Keep
    public void updateRecentGuideAirings()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: update recent guide airings");
        // The view is notified immediately only when there are no recent airings and no guide
        // fetch is running; every other case goes through the timer, which checks again.
        if (LibraryStub.getRecentGuideAirings((Context)mContext.get())==null){
         if (!Utils.fetchingGuide)
            {
                Utils.fetchingRecentChannels = false;
                mHomeView.onRecentlyVisitedReceived();
            } else {
                Utils.fetchingRecentChannels = true;
                invokeTimerSubscription();
            }
        }else{
         Utils.fetchingRecentChannels = true;
            invokeTimerSubscription();
        }
    }

    @Keep
    public void invokeTimerSubscription(){
        // Disposing any earlier timer keeps at most one poller running.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Date 12 hours ahead; wait for the guide only while the cached date is earlier.
        Long next_day_Date = System.currentTimeMillis() + 43200000L;
        Date date = new Date(next_day_Date);
        String formattedDate = DateNTimeUtils.parseTimeToFormat(date.getTime(), "yyyyMMdd", false);
        // 43200000 ms is 12 × 3600 × 1000. As a yyyyMMdd int a later day is always a larger
        // number, so comparing with Utils.cachedDate compares dates.
        int nextDayAfter13updateDateNumber = Integer.parseInt(formattedDate);

        // Polling is needed only while the cached guide lags that date and a guide fetch is still
        // running; otherwise the rail is ready now.
        if (Utils.cachedDate < nextDayAfter13updateDateNumber && Utils.fetchingGuide){
            // Ticks once a second. Ticks are dropped if the consumer falls behind, the
            // subscription is retried up to five times on error, and the check runs on the main
            // thread.
            timerDisposable = Flowable.interval( 1000, TimeUnit.MILLISECONDS )
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .retry(5)
                    .observeOn( AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        @Keep
                        public void accept(Long aLong) {
                            // Stop once the cached date has caught up or the guide fetch has ended.
                            Long next_day_Date = System.currentTimeMillis() + 43200000L;
                            int nextDayAfter13updateDateNumber = Integer.parseInt(DateNTimeUtils.parseTimeToFormat(next_day_Date, "yyyyMMdd", false));

                            // The date is recomputed each tick, so a poll that runs past midnight
                            // compares against the new day.
                            if ((Utils.cachedDate >= nextDayAfter13updateDateNumber ) || (!Utils.fetchingGuide)){
                                Utils.fetchingRecentChannels = false;
                                mHomeView.onRecentlyVisitedReceived();
                                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                    timerDisposable.dispose();
                                }
                            }
                        }
                    });
        } else {
            // No wait is needed, so loading ends at once.
            Utils.fetchingRecentChannels = false;
            mHomeView.onRecentlyVisitedReceived();
        }
    }


    /**
     * Replaced on every invokeTimerSubscription call. It is disposed by the timer itself, by the
     * next invoke, or by unsubscribe.
     */
    @Keep
    private Disposable timerDisposable;

    @Override
    @Keep
    public void getFavourites()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Favourites");
     Disposable disposable = (Disposable) FetchFavoriteVODTask.start((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
                mHomeView.onFavouritesReceived();
                // Only success asks the view to refresh its rail items.
                mHomeView.updateRailItems();
            }

            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {
                mHomeView.onFavouritesReceived();
                // The null check comes first, so a presenter built without a type never shows the
                // dialog; "MOSAIC" is matched ignoring case.
                if (moduleType!=null && moduleType.equalsIgnoreCase("MOSAIC")){
                    // this is the anonymous subscriber, so the subscriber's own error dialog is
                    // shown for the activity it received.
                    this.showErrorDialog(activity,t);
                }
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void getRecommendations()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting Recommendations");
        // Without the recommendation flag the view is not notified at all.
        if (!Utils.isHasRec()) {
            return;
        }
     Disposable disposable = (Disposable) FetchRecommendedProgramsTask.start((Context)mContext.get(), false, new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep public void handleOnNext(Object o)
            {

            }

            @Override @Keep public void handleOnCompleted()
            {
                // Both outcomes hand the shared library object back to the view.
                mHomeView.onRecommendationsReceived(mMyLibrary);
            }

            @Override @Keep public void handleError(Activity activity, Throwable t)
            {
                mHomeView.onRecommendationsReceived(mMyLibrary);
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void getAllReminders()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "getting All Reminders");
     // No subscriber is passed, so completion is not reported to the view; the task is only
     // tracked so it can be cancelled.
     Disposable disposable = (Disposable) FetchRemindersTask.start((Context)mContext.get());
        mDisposables.add(disposable);
    }

    @Keep
    public void fetchSeriesList() {
        if(Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
            LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "fetch Series List");
            // All three callbacks are empty, so this fetch only runs its task and nothing is
            // reported to the view.
            Disposable disposable = (Disposable) GetSeriesDetailsTask.startTask(((Context) mContext.get()), new LxSubscriber(TAG, (Context) mContext.get()) {
                @Override
                @Keep
                protected void handleOnNext(Object o) {
                }

                @Override
                @Keep
                protected void handleOnCompleted() {

                }

                @Override
                @Keep
                protected void handleError(Activity activity, Throwable t) {

                }
            });
            mDisposables.add(disposable);
        }
    }

    @Override
    @Keep
    public void recentlyVisitedClearAll()
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Recently Visited ClearAll called");
     Disposable disposable = (Disposable) SetSettingsTask.clearRecentChannels((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
                mHomeView.onRecentlyVisitedReceived();
            }

            // A failed clear is ignored and the view is not notified.
            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {

            }
        });
        mDisposables.add(disposable);
    }
    @Override
    @Keep
    public void getTvToGoData()
    {
        // Unlike the other fetches it logs no event and has no token or flag check of its own;
        // both outcomes refresh the TV-to-go rail.
        Disposable disposable = (Disposable) FetchTvTogoDataTaskOld.start((Context)mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get())
        {
            @Override @Keep protected void handleOnNext(Object o)
            {

            }

            @Override @Keep protected void handleOnCompleted()
            {
                mHomeView.refreshTvToGoData();
            }

            @Override @Keep protected void handleError(Activity activity, Throwable t)
            {
                mHomeView.refreshTvToGoData();
            }
        });
        mDisposables.add(disposable);
    }

}
