/*
 * Drives the programme guide screen. It streams guide days into the local database and polls
 * shared Utils flags on a timer until the wanted day is cached or fetching has failed. It then
 * loads the grid from the database, or asks the view to scroll or reload. It also filters channel
 * lineups and starts recording, series, reminder and cancel tasks whose results refresh the view
 * and the recording and series caches. The timers and task subscriptions go into one
 * CompositeDisposable so unsubscribe can stop them together. The weakly held context is cast to
 * Activity, and to GuideActivity on the reminder dialog paths.
 */
package com.dalrera.labox.guide.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.NotificationPermissionDialog;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.common.subscribers.SubscriberOnNextListener;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepEpisode;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepSeries;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SaveLatest;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SeriesOption;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Start;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Stop;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.fullinfo.model.CancelSeriesResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.inappreview.InAppReview;
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.task.CreateRecordingTask;
import com.dalrera.labox.recordings.task.CreateSeriesTask;
import com.dalrera.labox.recordings.task.DVRDeleteRecordingsDataTask;
import com.dalrera.labox.recordings.task.FetchRecordingListCacheTask;
import com.dalrera.labox.recordings.task.GetSeriesDetailsTask;
import com.dalrera.labox.recordings.task.LinearCancelSeriesUsingSeriesIdTask;
import com.dalrera.labox.recordings.task.StopRecordingTask;
import com.dalrera.labox.reminder.task.DeleteReminderTask;
import com.dalrera.labox.reminder.task.FetchRemindersTask;
import com.dalrera.labox.reminder.task.SetReminderTask;
import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the guide screen and listener for the notification permission dialog, so a
 * reminder held back while that dialog is open can be set once it closes.
 */
@Keep
public class GuidePresenter implements GuideContract.Presenter, NotificationPermissionDialog.OnDialogDismissListener {

    private static final String TAG = GuidePresenter.class.getSimpleName();

    /**
     * Package-private so other classes in this package, such as the favourite grid consumer, can
     * call the view directly.
     */
    GuideContract.View mGuideView;
    private CompositeDisposable mDisposables;
    private GuideDataHelper guideDataHelper;
    /**
     * True while an out-of-range scroll is waiting for data. While set, further
     * updateDataSetIfNeeded calls return at once. It is cleared by reloadGuideData, loadFailed and
     * unsubscribe.
     */
    private boolean isGuideReloading = false;
    /**
     * Holds only the latest polling timer. Starting a new poll overwrites the field, and every
     * dispose path checks this field alone.
     */
    private Disposable timerDispsoable;
    /**
     * Result of the last filter run. getFilterData returns it unchanged for unknown labels or when
     * a filter throws.
     */
    private List filteredPrograms;
    private CacheHelper mCacheHelper;

    /**
     * Weak so the presenter does not keep the activity alive. get() can return null once the
     * activity is gone, which the task callbacks check before use.
     */
    private WeakReference mContext;
    private SecurePreference preference;
    private String message;
    private final HttpManager httpManager;
    /**
     * Airing kept while the permission dialog is showing, so onReminderDialogDismissed knows which
     * airing to set a reminder for.
     */
    private GuideProgramAirings currentTappedAiring;

    /**
     * The view and context go through checkNotNull, so null throws at once. The context is cast to
     * Activity to reach the Application, so it must be an Activity.
     */
    public GuidePresenter(@NonNull GuideContract.View guideView, Context context) {
        message = "";
        filteredPrograms = new ArrayList();
        mGuideView = $Gson$Preconditions.checkNotNull(guideView);
        guideDataHelper = GuideDataHelper.getInstance(((Activity) context).getApplication());
        // Registers this presenter with the view before any data is fetched.
        mGuideView.setPresenter(this);
        mDisposables = new CompositeDisposable();
        mContext = new WeakReference($Gson$Preconditions.checkNotNull(context));
        // Replaces the static cache helper shared through HttpHandler each time a presenter is
        // built; fetchSeriesList writes through that shared instance.
        HttpHandler.cacheHelper = new CacheHelper();
        httpManager = HttpManager.getInstance();
        mCacheHelper = new CacheHelper();
        preference = new SecurePreference(context, "REMINDERPREFERENCE");
    }

    @Override
    public void fetchGuideProgramData() {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: fetch Guide Program Data");
        mGuideView.showLoading();
        mGuideView.clearCurrentAirings();
        guideDataHelper.guideTimeForNow = System.currentTimeMillis();
        Log.d(TAG, "...........szzzz   guideDataHelper.guideTimeForNow   " + guideDataHelper.guideTimeForNow);
        guideDataHelper.updateLoadingTime(0);

        // Target day is now plus GUIDE_LOADED_DAYS_FOR_ONCE twelve-hour blocks, formatted as
        // yyyyMMdd and parsed to an int. Because the digits run year, month, day, a plain integer
        // >= comparison means that day or later.
        final int targetDate = Integer.parseInt(DateNTimeUtils.parseTimeToFormat(guideDataHelper.guideTimeForNow + (LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE * 12 * 60 * 60 * 1000), "yyyyMMdd", false));
        // When another fetch is flagged as running, no new check or stream is started, but the
        // timer below still polls the shared flags for this target date.
        if (!Utils.fetchingGuide) {
            Utils.fetchingFailed = false;
            // observeOn(io) keeps the database clearing and streaming in onNext off the main
            // thread.
            guideDataHelper.checkGuideAvailability((Context) mContext.get())
                    .observeOn(Schedulers.io())
                    .subscribe(new ResourceSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean isGuideAvailable) {
                            // When the availability check returns true, the cached airings are
                            // wiped. cachedDays and cachedDate are reset so the poll cannot pass
                            // until new days are streamed.
                            if (isGuideAvailable) {
                                LaboxDataHandler.get((Context) mContext.get()).clearGuideAiringsAndInfo();
                                Utils.cachedDays = new int[12];
                                Utils.cachedDate = 0;
                                Utils.fetchingGuide = false;
                            } else {
                                // Otherwise the cache is cleared only when a configured clear
                                // timestamp exists and the last download is older than it.
                                String guideClearCacheTimeStamp = BrandsUtils.getConfig().getGuide_clear_cache_timestamp();
                                if (!TextUtils.isEmpty(guideClearCacheTimeStamp)) {
                                    // Strips every character except digits and dots before
                                    // parsing, so a config value with separators becomes a single
                                    // number.
                                    long guideClearCacheTimeStampInLong = Long.parseLong(guideClearCacheTimeStamp.replaceAll("[^\\d.]", ""));
                                    Log.d(TAG, "GuideClearCacheTimeStamp : " + guideClearCacheTimeStampInLong);
                                    long lastDayDataDownloaded = LaboxDataHandler.get((Context) mContext.get()).getGuideDataDownloadedTimeStamp();
                                    Log.d(TAG, "lastDayDataDownloaded : " + lastDayDataDownloaded);
                                    // A downloaded timestamp of 0 means none was recorded, and
                                    // that case never triggers a clear. A clear also needs
                                    // clearGuideDataLineUpIdsAvailable to return true.
                                    if (lastDayDataDownloaded != 0L && lastDayDataDownloaded < guideClearCacheTimeStampInLong) {
                                        if (Utils.clearGuideDataLineUpIdsAvailable()) {
                                            LaboxDataHandler.get((Context) mContext.get()).clearGuideAiringsAndInfo();
                                            Utils.cachedDays = new int[12];
                                            Utils.cachedDate = 0;
                                            Utils.fetchingGuide = false;
                                            Utils.fetchingFailed = false;
                                        }
                                    }
                                }
                            }
                            // Streaming starts after both branches, so it runs whether or not the
                            // cache was cleared.
                            guideDataHelper.getStreamedGuideData((Context) mContext.get(), targetDate);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The poll picks this flag up on its next tick and reports the failure
                            // through loadFailed(true).
                            Utils.fetchingFailed = true;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        // Polls every 200 ms on the main thread because it touches the view. onBackpressureDrop
        // discards ticks that arrive while a tick is still being handled. The poll stops only when
        // loadGuideFromSQL, loadFailed or unsubscribe disposes it.
        timerDispsoable = Flowable.interval(200l, TimeUnit.MILLISECONDS).onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) {
                        // The cached-date check comes before the failure check, so a target
                        // already reached wins even if fetchingFailed is also set.
                        if (Utils.cachedDate >= targetDate) {
                            loadGuideFromSQL();
                        } else if (Utils.fetchingFailed) {
                            loadFailed(true);
                        }
                    }
                });
        // Tracked so unsubscribe can stop the poll.
        mDisposables.add(timerDispsoable);
    }

    @Override
    public void loadGuideFromSQL() {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: load Guide From SQL");
        Disposable d = guideDataHelper.getGuideData((Context) mContext.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GuideChannelLineup>>() {
                    @Override
                    public void accept(List<GuideChannelLineup> guideChannelLineup) {
                        Log.d("szzzzzzz", "Channels downloaded, count:" + guideChannelLineup.size());
                        mGuideView.loadGuideGrid(guideChannelLineup);
                    }
                });
        // Without this, the 200 ms poll would call this method again on every later tick, because
        // cachedDate stays at or past the target.
        if (timerDispsoable != null && !timerDispsoable.isDisposed()) {
            timerDispsoable.dispose();
            mDisposables.remove(timerDispsoable);
        }
        mDisposables.add(d);
    }

    @Override
    public void subscribe() {
        fetchGuideProgramData();
    }

    @Override
    public void unsubscribe() {
        if (guideDataHelper != null && mDisposables != null) {
            mGuideView.clearCurrentAirings();
            mDisposables.clear();
            isGuideReloading = false;
        }
    }

    @Override
    public void updateDataSetIfNeeded(long timestamp, boolean isAscendingScrolling, final int pageIndex) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: update Data Set If Needed");
        Log.d("szzzzz", " .......................sz.............. timestamp....    " + DateNTimeUtils.getCurrentTimeInSSS());
        // Drops scroll events while a reload is already pending, so only one stream and one poll
        // run for a jump.
        if (isGuideReloading) {
            return;
        }
        // Same look-ahead as the initial fetch, but measured from the scrolled timestamp instead
        // of now.
        long loadedTime = timestamp + LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE * 12 * 60 * 60 * 1000;
        long availableTime = System.currentTimeMillis() + 950400000L; // at most 11 days ahead
        // Uses whichever of loadedTime and availableTime is earlier, so the target day never goes
        // past the 11-day limit.
        final int targetDate = Integer.parseInt(DateNTimeUtils.parseTimeToFormat(loadedTime > availableTime ? availableTime : loadedTime, "yyyyMMdd", false));

        // Counts whole 12-hour blocks from the guide's start time; the long difference is cast to
        // int before dividing. For example, a timestamp 30 hours after guideTimeForNow gives
        // 108,000,000 / 43,200,000 = 2.
        final int section = (int) (timestamp - guideDataHelper.guideTimeForNow) / 43200000; // 12-hour sections

        Log.d("szzzzz", " .......................sz.............. timestamp....    " + DateNTimeUtils.getCurrentTimeInSSS());
        // When the timestamp is already in the loaded window, it scrolls without reloading and
        // leaves isGuideReloading untouched.
        if (guideDataHelper.isBetweenLoadedTime(timestamp)) {
            scrollGuideTo(timestamp);
        } else {
            Log.d("szzzzz", " .......................sz.............. timestamp...showloading.    " + DateNTimeUtils.getCurrentTimeInSSS());
            // Set before either branch so repeated scroll events are ignored until reload or
            // failure clears it.
            isGuideReloading = true;
            // Days up to the target are already cached, so the grid can move its window straight
            // away without streaming.
            if (Utils.cachedDate >= targetDate) {
                guideDataHelper.updateLoadingTime(section);
                Log.d("szzzzz", " .......................sz.............. timestamp....start reload    " + DateNTimeUtils.getCurrentTimeInSSS());
                reloadGuideData(timestamp);
            } else {
                mGuideView.showLoading();
                guideDataHelper.getStreamedGuideData((Context) mContext.get(), targetDate);
                // Faster poll than the initial fetch. It runs until the target day is cached or
                // fetchingFailed is set, and either outcome disposes the timer.
                timerDispsoable = Flowable.interval(100L, TimeUnit.MILLISECONDS).onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long i) {
                                if (Utils.cachedDate >= targetDate) {
                                    guideDataHelper.updateLoadingTime(section);
                                    reloadGuideData(timestamp);
                                } else if (Utils.fetchingFailed) {
                                    // false tells the view the failure came from scrolling, not
                                    // from the first load.
                                    loadFailed(false);
                                }
                            }
                        });
                mDisposables.add(timerDispsoable);
            }
        }
    }

    /**
     * Stops the running poll, unblocks further scroll handling and reports the failure to the
     * view. isFromCreation is true from the initial fetch poll and false from a scroll poll.
     */
    public void loadFailed(boolean isFromCreation) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: load failed");
        if (timerDispsoable != null && !timerDispsoable.isDisposed()) {
            timerDispsoable.dispose();
            mDisposables.remove(timerDispsoable);
        }
        isGuideReloading = false;
        mGuideView.loadMoreFailed(isFromCreation);
    }

    /**
     * Scrolls without reloading. The false flag passed to the view marks this, while
     * reloadGuideData passes true.
     */
    public void scrollGuideTo(long scrolledTime) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: scroll guide to, scrolled time: " + scrolledTime);
        if (timerDispsoable != null && !timerDispsoable.isDisposed()) {
            timerDispsoable.dispose();
            mDisposables.remove(timerDispsoable);
        }
        mGuideView.scrollToPosition(false, scrolledTime);
    }

    /**
     * Asks the view to reload and scroll to the time, then clears the reload flag and stops the
     * poll so no later tick reloads again.
     */
    public void reloadGuideData(long scrolledTime) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: reload guide data, scrolled time: " + scrolledTime);
        Log.d("szzzzz", " .......................sz.............. timestamp....    " + DateNTimeUtils.getCurrentTimeInSSS());
        mGuideView.scrollToPosition(true, scrolledTime);
        isGuideReloading = false;
        Log.d("szzzzz", " .......................sz.............. timestamp....    " + DateNTimeUtils.getCurrentTimeInSSS());
        if (timerDispsoable != null && !timerDispsoable.isDisposed()) {
            timerDispsoable.dispose();
            mDisposables.remove(timerDispsoable);
        }
    }

    @Override
    public List getFilterData(String value, List allGuideProgrammeData) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: get Filter Data, Filter Option: "+value+ "Gide program size: "+allGuideProgrammeData.size());
        try {
            switch (value) {
                case "Available Out of Home":
                    filteredPrograms = getStreamableData(allGuideProgrammeData);
                    break;
                case "Favorites":
                    filteredPrograms = getFavoriteFilterData(allGuideProgrammeData);
                    Log.d(TAG, "getFilterData - Favorite Filtered programs size is: " + filteredPrograms.size());
                    break;
                case "Subscribed":
                    filteredPrograms = getSubscribedData(allGuideProgrammeData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            Log.e(TAG, "Exception in getGuideFilterData " + e.getMessage());
        }

        return filteredPrograms;
    }

    /**
     * Keeps only channels marked favourite, in their original order. A null input gives a new
     * empty list.
     */
    public List getFavoriteFilterData(List allGuideProgrammeData){
        LCrashlyticsManager.logEvent("Guide Presenter", "method: get Favorite Filter Data");
        if (allGuideProgrammeData == null) {
            return new ArrayList();
        }
        List filteredData = new ArrayList();
        for (GuideChannelLineup guideChannelLineup : (List<GuideChannelLineup>) allGuideProgrammeData) {
            if (guideChannelLineup.getIsFavourite()) {
                filteredData.add(guideChannelLineup);
            }
        }
        return filteredData;
    }

    @Override
    public void doQuickRecord(GuideProgramAirings guideProgramAirings, long tribuneID, boolean isEpisodeRecording) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: do Quick Record, tribuneId: "+tribuneID );
        if (isEpisodeRecording) {
            CreateSeriesRequestEntity createSeriesRequestEntity = new CreateSeriesRequestEntity();

            // Callsign is sent only when known; a tribuneID of 0 means no station id is set.
            if (guideProgramAirings.getCallsign() != null) {
                createSeriesRequestEntity.setCallsign(guideProgramAirings.getCallsign());
            }
            // Start time is formatted with the yyyyMMdd'T'HHmmss'Z' pattern.
            createSeriesRequestEntity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(guideProgramAirings.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
            if (tribuneID != 0L)
                createSeriesRequestEntity.setStationId(String.valueOf(tribuneID));
            createSeriesRequestEntity.setLineupId(LaBoxConstants.LINE_UP_ID);
            try {
                // A non-empty preference list is read by position: 0 keep, 1 start, 2 stop, 3
                // number of episodes, 4 series type.
                if (Utils.getUserSeriesRecordingPreferencesValues() != null && Utils.getUserSeriesRecordingPreferencesValues().size() > 0) {
                    createSeriesRequestEntity.setSeriesKeep(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserSeriesRecordingPreferencesValues().get(0)).getOptionValue()));
                    createSeriesRequestEntity.setSeriesStart(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserSeriesRecordingPreferencesValues().get(1)).getOptionValue()));
                    createSeriesRequestEntity.setSeriesStop(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserSeriesRecordingPreferencesValues().get(2)).getOptionValue()));
                    createSeriesRequestEntity.setSeriesNumEpisodes(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserSeriesRecordingPreferencesValues().get(3)).getOptionValue()));
                    createSeriesRequestEntity.setSeriesType(((RecordingPreferencesSettingsBean) Utils.getUserSeriesRecordingPreferencesValues().get(4)).getOptionValue());
                } else {
                    KeepSeries keepSeries = Utils.getDefaultKeepSeriesDvrOptionFromConfig();
                    if (keepSeries != null) {
                        createSeriesRequestEntity.setSeriesKeep(Integer.parseInt(keepSeries.getValues()));
                    }
                    Start start = Utils.getDefaultStartDvrOptionFromConfig();
                    if (start != null) {
                        createSeriesRequestEntity.setSeriesStart(Integer.parseInt(start.getValues()));
                    }
                    Stop stop = Utils.getDefaultStopDvrOptionFromConfig();
                    if (stop != null) {
                        createSeriesRequestEntity.setSeriesStop(Integer.parseInt(stop.getValues()));
                    }
                    SaveLatest saveLatest = Utils.getDefaultSaveLatestDvrOptionFromConfig();
                    if (saveLatest != null) {
                        createSeriesRequestEntity.setSeriesNumEpisodes(Integer.parseInt(saveLatest.getValues()));
                    }
                    SeriesOption seriesOption = Utils.getDefaultSeriesOptionDvrOptionFromConfig();
                    if (seriesOption != null) {
                        createSeriesRequestEntity.setSeriesType(seriesOption.getValues());
                    }
                }
                // Inside the try, so if any option value fails to parse as an int, the exception
                // is logged and no series recording is sent.
                createSeriesRecording(createSeriesRequestEntity, guideProgramAirings);
            } catch (NumberFormatException e) {
                LCrashlyticsManager.logException(e);
            }
         } else {
            // Single-recording path. It is not wrapped in a try, so its Integer.parseInt calls are
            // not caught here.
            CreateRecordingRequestEntity createRecordingRequestEntity = new CreateRecordingRequestEntity();

            if (guideProgramAirings.getCallsign() != null) {
                createRecordingRequestEntity.setCallsign(guideProgramAirings.getCallsign());
            }
            createRecordingRequestEntity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(guideProgramAirings.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
            if (tribuneID != 0L)
                createRecordingRequestEntity.setStationId(String.valueOf(tribuneID));
            createRecordingRequestEntity.setLineupId(LaBoxConstants.LINE_UP_ID);
            createRecordingRequestEntity.setBlock(false);
            // Preference positions used here: 0 keep, 1 start, 2 stop.
            if (Utils.getUserEpisodeRecordingPreferencesValues() != null && Utils.getUserEpisodeRecordingPreferencesValues().size() > 0) {
                createRecordingRequestEntity.setEpisodeKeep(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserEpisodeRecordingPreferencesValues().get(0)).getOptionValue()));
                createRecordingRequestEntity.setEpisodeStart(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserEpisodeRecordingPreferencesValues().get(1)).getOptionValue()));
                createRecordingRequestEntity.setEpisodeStop(Integer.parseInt(((RecordingPreferencesSettingsBean) Utils.getUserEpisodeRecordingPreferencesValues().get(2)).getOptionValue()));
            } else {
                KeepEpisode keepEpisode = Utils.getDefaultKeepEpisodeDvrOptionFromConfig();
                if (keepEpisode != null) {
                    createRecordingRequestEntity.setEpisodeKeep(Integer.parseInt(keepEpisode.getValues()));
                }
                Start start = Utils.getDefaultStartDvrOptionFromConfig();
                if (start != null) {
                    createRecordingRequestEntity.setEpisodeStart(Integer.parseInt(start.getValues()));
                }
                Stop stop = Utils.getDefaultStopDvrOptionFromConfig();
                if (stop != null) {
                    createRecordingRequestEntity.setEpisodeStop(Integer.parseInt(stop.getValues()));
                }
            }
            // For a programme already airing, the start offset is forced to 0, overriding the
            // preference or default set above.
            if (guideProgramAirings.isCurrentProgram()) {
                createRecordingRequestEntity.setEpisodeStart(Integer.parseInt("0"));
            }
            createRecording(createRecordingRequestEntity, guideProgramAirings);
        }
    }

    /**
     * Sends the series request with the programme and episode titles, which default to empty
     * strings when missing. The callbacks refresh the caches and drive the in-app review count.
     */
    public void createSeriesRecording(CreateSeriesRequestEntity createSeriesRequestEntity, GuideProgramAirings record) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: create series recording");
        Bundle args = new Bundle();
        String episodeTitle = "";
        String recordingTitle = "";
        if (null != record && null != record.getTitle()) {
            args.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, record.getTitle());
            recordingTitle = record.getTitle();
        }
        if (null != record && (record.getEpisodeInfo() != null) && (record.getEpisodeInfo().getTitle() != null)) {
            args.putString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE, record.getEpisodeInfo().getTitle());
            episodeTitle = record.getEpisodeInfo().getTitle();
        }
        final Disposable disposable = (Disposable) CreateSeriesTask.startTask((Context) mContext.get(), createSeriesRequestEntity,
                recordingTitle, episodeTitle, new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
                    @Override
                    protected void handleOnCompleted() {
                        Context context = (Context) GuidePresenter.this.mContext.get();
                        if (context != null && Utils.checkIfPlayStoreIsAvailable(context) && context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            if (!baseActivity.isFinishing()) {
                                InAppReview.INSTANCE.updateRecordCount(true);
                                baseActivity.showInAppReview();
                            }
                        }
                    }

                    @Override
                    protected void handleOnNext(Object entity) {
                        fetchRecordingsListCache(true);
                        fetchSeriesList();
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable t) {
                        showErrorDialog(activity, t);
                        Context context = (Context) GuidePresenter.this.mContext.get();
                        if (context != null && Utils.checkIfPlayStoreIsAvailable(context) && context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            if (!baseActivity.isFinishing()) {
                                InAppReview.INSTANCE.updateRecordCount(false);
                            }
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Runs only when DVR is subscribed, enabled and boxes exist. It fetches series details and
     * stores the paged series list as JSON in the shared cache.
     */
    public void fetchSeriesList() {
        if (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
            LCrashlyticsManager.logEvent("Guide Presenter", "method: fetch series list");
            final Disposable disposable = (Disposable) GetSeriesDetailsTask.startTask((Context) mContext.get(), new LxSubscriber<SeriesPageResponse>(TAG, (Context) mContext.get()) {
                @Override
                protected void handleOnNext(SeriesPageResponse responseSeriesEpisodeList) {
                    Gson gson = new Gson();
                    try {
                        // Goes through the static HttpHandler.cacheHelper set in the constructor,
                        // not mCacheHelper.
                        HttpHandler.cacheHelper.saveString(LaBoxConstants.SERIES_LIST_CACHE_KEY, gson.toJson(responseSeriesEpisodeList.getSeriesPagedList()));
                    } catch (OutOfMemoryError e) {
                        LCrashlyticsManager.logException(e);
                        Log.e("GuideAdapter", "Exception: " + e.getMessage());
                    }
                }

                @Override
                protected void handleError(Activity activity, Throwable t) {

                }

                @Override
                protected void handleOnCompleted() {

                }
            });
            mDisposables.add(disposable);
        }
    }

    @Override
    public void onReminderDialogDismissed() {

        if (currentTappedAiring != null) {
            setReminder(currentTappedAiring);
        }

    }

    @Override
    public void scheduleProgram(GuideProgramAirings currentTappedAiring) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: scheduleProgram");
        SharedPreferences pref = ((Context) mContext.get()).getSharedPreferences("ReminderPermissionPref", Context.MODE_PRIVATE);
        // The don't-show choice is stored as user name plus true or false, so it applies per user.
        // The dialog is suppressed only when the stored value equals the name plus true, ignoring
        // case. With nothing stored, the default is the name plus false.
        String showDialogOnTapOfReminder = Utils.getUserName() + "false";
        String donotShowDialogOnTapOfReminder = Utils.getUserName() + "true";
        String dialogDonotShow = "";
        if (pref != null) {
            dialogDonotShow = pref.getString("DialogDoNotShow", showDialogOnTapOfReminder);
        }

        SharedPreferences sharedpreferences = ((Context) mContext.get()).getSharedPreferences("notification_os_13_permission", Context.MODE_PRIVATE);
        int permissionCount = 0;
        if (sharedpreferences != null) {
            // Number of notification permission denials, read from a separate store; only the API
            // 33 and later branch uses it.
            permissionCount = sharedpreferences.getInt("permission_deny", 0);
        }

        // On Android 12L and older, disabled notifications show the dialog unless suppressed, and
        // the reminder is set only after the dialog closes. Otherwise the reminder is set at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (!NotificationManagerCompat.from((Context) mContext.get()).areNotificationsEnabled() && !donotShowDialogOnTapOfReminder.equalsIgnoreCase(dialogDonotShow)) {
                this.currentTappedAiring = currentTappedAiring;
                // Requires the context to be a GuideActivity to reach its fragment manager.
                FragmentManager manager = ((GuideActivity) mContext.get()).getSupportFragmentManager();
                NotificationPermissionDialog popupDialog = NotificationPermissionDialog.newInstance("commonDialog");
                popupDialog.show(manager, "Notification Access");
                popupDialog.setOnDialogDismissListener(this);
            } else {
                setReminder(currentTappedAiring);
            }
        } else {
            // On API 33 and later with notifications off, two or more denials plus no suppression
            // show the dialog and defer the reminder. Otherwise the view shows the system
            // permission request and the reminder is set right away anyway.
            if (!NotificationManagerCompat.from((Context) mContext.get()).areNotificationsEnabled()) {
                if (permissionCount >= 2 && !donotShowDialogOnTapOfReminder.equalsIgnoreCase(dialogDonotShow)) {
                    showReminderDialog(currentTappedAiring);
                } else {
                    mGuideView.showPermissionDialog();
                    setReminder(currentTappedAiring);
                }
            } else {
                setReminder(currentTappedAiring);
            }
        }
    }

    /**
     * Stores the airing first so onReminderDialogDismissed can use it, then shows the dialog with
     * this presenter as the dismiss listener.
     */
    private void showReminderDialog(GuideProgramAirings currentTappedAiring) {
        this.currentTappedAiring = currentTappedAiring;
        FragmentManager manager = ((GuideActivity) mContext.get()).getSupportFragmentManager();
        NotificationPermissionDialog popupDialog = NotificationPermissionDialog.newInstance("commonDialog");
        popupDialog.show(manager, "Notification Access");
        popupDialog.setOnDialogDismissListener(this);
    }

    /**
     * Starts the reminder task for the airing and refreshes the view when it completes. Errors go
     * to the reminder-specific error dialog.
     */
    private void setReminder(GuideProgramAirings currentTappedAiring) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: setReminder");
        final Disposable disposable = (Disposable) SetReminderTask.start((Context) mContext.get(), currentTappedAiring, new LxSubscriber(TAG, (Context) mContext.get()) {
            @Override
            protected void handleError(Activity activity, Throwable e) {
                showReminderErrorDialog(activity, e);
            }

            @Override
            protected void handleOnCompleted() {
                mGuideView.refreshView();
            }

            @Override
            protected void handleOnNext(Object o) {

            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void getAllReminders() {
        final Disposable disposable = (Disposable) FetchRemindersTask.start((Context) mContext.get());
        mDisposables.add(disposable);
    }

    @Override
    public void deleteCancelnotification(GuideProgramAirings guideProgramAirings) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: deleteCancelnotification");
        SubscriberOnNextListener listener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object reminder) {

            }

            @Override
            public void onError(ErrorResponseEntity errorResponseEntity) {

            }
        };
        final Disposable disposable = (Disposable) DeleteReminderTask.start((Context) mContext.get(), guideProgramAirings, new LxSubscriber<Void>(TAG, (Context) mContext.get(), true) {

            @Override

            protected void handleOnCompleted() {
                mGuideView.refreshView();

            }

            @Override
            protected void handleError(Activity activity, Throwable e) {
                showErrorDialog(activity, e);
            }

            @Override
            protected void handleOnNext(Void v) {

            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void cancelRecordings(String recordingId, String recordingTitle, String recordingTimeLocal, boolean currentRecording) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: cancel recordings");
        Bundle args = new Bundle();
        args.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, recordingTitle);
        Disposable disposable;
        if (currentRecording) {
            disposable = (Disposable) StopRecordingTask.startTask((Context) mContext.get(), recordingId, recordingTitle,
                    recordingTimeLocal, new LxSubscriber(TAG, (Context) mContext.get()) {
                        @Override
                        protected void handleOnCompleted() {
                            fetchRecordingsListCache(true);
                            fetchSeriesList();
                        }

                        @Override
                        protected void handleError(Activity activity, Throwable t) {
                            showErrorDialog(activity, t);
                        }

                        @Override
                        protected void handleOnNext(Object responseEntity) {
                        }
                    });
        } else {
            disposable = (Disposable) DVRDeleteRecordingsDataTask.startTask((Context) mContext.get(), recordingId, recordingTitle,
                    "", new LxSubscriber<DeleteRecordingResponseEntity>(TAG, (Context) mContext.get(), true) {
                        @Override
                        protected void handleOnCompleted() {
                        }

                        @Override
                        protected void handleError(Activity activity, Throwable t) {
                            showErrorDialog(activity, t);
                        }

                        @Override
                        protected void handleOnNext(DeleteRecordingResponseEntity responseEntity) {
                            if (responseEntity.getResultStatus().getCode() == 200) {
                                fetchRecordingsListCache(true);
                                fetchSeriesList();
                            }
                        }
                    });
        }
        mDisposables.add(disposable);
    }

    @Override
    public void cancelSeriesRecordings(String recordingId, String recordingTitle, String recordingTimeLocal) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: cancel series recordings");
        Bundle args = new Bundle();
        args.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, recordingTitle);
        String seriesID = Recording.getSeriesId(recordingId);
        if (seriesID == null) return;
        final Disposable disposable = (Disposable) LinearCancelSeriesUsingSeriesIdTask.startTask((Context) mContext.get(), seriesID, recordingTitle,
                recordingTimeLocal, new LxSubscriber<CancelSeriesResponseEntity>(TAG, (Context) mContext.get(), true) {
                    @Override
                    protected void handleOnCompleted() {
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable t) {
                        showErrorDialog(activity, t);
                    }

                    @Override
                    protected void handleOnNext(CancelSeriesResponseEntity responseEntity) {
                        if (200 == responseEntity.getResultStatus().getCode()) {
                            fetchRecordingsListCache(true);
                            fetchSeriesList();
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void clearSession() {

    }

    /**
     * Same flow as createSeriesRecording, but it sends a single-recording request through
     * CreateRecordingTask.
     */
    public void createRecording(CreateRecordingRequestEntity createRecordingRequestEntity, GuideProgramAirings record) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: create recording");
        Bundle args = new Bundle();
        String episodeTitle = "";
        String recordingTitle = "";
        if (null != record && null != record.getTitle()) {
            args.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, record.getTitle());
            recordingTitle = record.getTitle();
        }
        if (null != record && (record.getEpisodeInfo() != null) && (record.getEpisodeInfo().getTitle() != null)) {
            args.putString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE, record.getEpisodeInfo().getTitle());
            episodeTitle = record.getEpisodeInfo().getTitle();
        }

        final Disposable disposable = (Disposable) CreateRecordingTask.startTask((Context) mContext.get(), createRecordingRequestEntity,
                recordingTitle, episodeTitle, new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
                    @Override
                    protected void handleOnCompleted() {
                        Context context = (Context) GuidePresenter.this.mContext.get();
                        if (context != null && Utils.checkIfPlayStoreIsAvailable(context) && context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            if (!baseActivity.isFinishing()) {
                                InAppReview.INSTANCE.updateRecordCount(true);
                                baseActivity.showInAppReview();
                            }
                        }
                    }

                    @Override
                    protected void handleOnNext(Object entity) {
                        fetchRecordingsListCache(true);
                        fetchSeriesList();
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable t) {
                        showErrorDialog(activity, t);
                        Context context = (Context) GuidePresenter.this.mContext.get();
                        if (context != null && Utils.checkIfPlayStoreIsAvailable(context) && context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            if (!baseActivity.isFinishing()) {
                                InAppReview.INSTANCE.updateRecordCount(false);
                            }
                        }
                    }


                });


        mDisposables.add(disposable);
    }

    @Override
    public void fetchRecordingsListCache(boolean isRefreshRequest) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: fetch Recordings List Cache");
        if (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
            final Disposable disposable = (Disposable) FetchRecordingListCacheTask.startTask((Context) mContext.get(), new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
                @Override
                protected void handleOnNext(Object homeResponseEntity) {
                    if (isRefreshRequest) {
                        mGuideView.refreshView();
                    }
                }

                @Override
                protected void handleError(Activity activity, Throwable t) {

                }

                @Override
                protected void handleOnCompleted() {

                }
            }, true);
            mDisposables.add(disposable);
        }
    }

    //get channels that are authorized and out of home
    private List getStreamableData(List allGuideProgrammeData) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: get Streamable Data");
        List filteredData = new ArrayList();
        if (allGuideProgrammeData != null && allGuideProgrammeData.size() > 0) {
            for (GuideChannelLineup channel : (List<GuideChannelLineup>) allGuideProgrammeData) {
                if (channel.getIsAuthorized() && channel.getIsOohStreamable()) {
                    filteredData.add(channel);
                }
            }
        }
        return filteredData;
    }

    //get channels that are authorized
    private List getSubscribedData(List allGuideProgrammeData) {
        LCrashlyticsManager.logEvent("Guide Presenter", "method: get Subscribed Data");
        List filteredData = new ArrayList();
        if (allGuideProgrammeData != null && allGuideProgrammeData.size() > 0) {
            for (GuideChannelLineup channel : (List<GuideChannelLineup>) allGuideProgrammeData) {
                if (channel.getIsAuthorized()) {
                    filteredData.add(channel);
                }
            }
        }
        return filteredData;
    }

}
