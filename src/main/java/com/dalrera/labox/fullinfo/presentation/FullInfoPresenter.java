/*
 * Drives the full-information screen for a guide program, recording, or on-demand title, and
 * handles the recording, reminder and favourite actions that screen offers. Each fetch builds an
 * `HttpManager` request or a task, then adds the returned subscription to one composite so
 * `unsubscribe` can end it. Callbacks store the screen's current bean in `infoBeanOut`, adjust its
 * flags from cached recording data, and push it to the view. `moduleType` picks the loading path
 * in `subscribe` and later changes which fields and buttons are set. Most DVR actions end by
 * refreshing the recordings and series caches, which `setRecordingsValues` reads back when the
 * view needs its buttons recomputed.
 */
package com.dalrera.labox.fullinfo.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.NotificationPermissionDialog;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.common.subscribers.BaseSubscriber;
import com.dalrera.labox.common.subscribers.LSubscriber;
import com.dalrera.labox.common.subscribers.ProgressSubscriber;
import com.dalrera.labox.common.subscribers.SubscriberOnNextListener;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.entity.ResultStatus;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.errorHandle.ErrorMapping;
import com.dalrera.labox.fullinfo.model.AlsoAvailableOnResponseEntity;
import com.dalrera.labox.fullinfo.model.CancelSeriesResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.RecordingPreferencesResponseEntity;
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity;
import com.dalrera.labox.fullinfo.task.FetchMoreEpisodesTask;
import com.dalrera.labox.fullinfo.task.FetchMoreLikeThisTask;
import com.dalrera.labox.fullinfo.task.FetchOtherShowingTask;
import com.dalrera.labox.fullinfo.task.FetchProgramCastingInfoTask;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;
import com.dalrera.labox.home.task.FetchFavoriteVODTask;
import com.dalrera.labox.ondemand.presentation.model.Asset;
import com.dalrera.labox.ondemand.presentation.model.CartResponseEntity;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity;
import com.dalrera.labox.recordings.model.EditRecordingResponseEntity;
import com.dalrera.labox.recordings.model.Home;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.reminder.task.DeleteReminderTask;
import com.dalrera.labox.reminder.task.FetchRemindersTask;
import com.dalrera.labox.reminder.task.SetReminderTask;
import com.dalrera.labox.settings.task.FetchSettingsTask;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the notification-permission dialog's dismiss listener so a reminder requested while
 * that dialog was open can be set once it closes.
 */
public class FullInfoPresenter implements FullInfoContract.Presenter, NotificationPermissionDialog.OnDialogDismissListener {

    /**
     * Shared singleton from `HttpManager.getInstance()`; every network request in this presenter
     * goes through it.
     */
    private HttpManager httpManager;
    /**
     * Held weakly so the screen's context can be collected while requests are still outstanding;
     * `get()` then returns null, and that value is passed as-is to subscribers and tasks.
     */
    private WeakReference<Context> mContext;
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * Bean handed in by the opening screen; it supplies ids, qualifiers, restart and auto-play
     * values that the fetched bean does not carry over on its own.
     */
    private LinearMoreInfoBean infoBeanIn;
    private CacheHelper mCacheHelper;
    private static final String LOG_TAG = FullInfoPresenter.class.getSimpleName();

    /**
     * Bean currently shown by the view. Each successful fetch replaces it, and recording,
     * favourite and cancel callbacks mutate it in place before asking the view to reload.
     */
    private LinearMoreInfoBean infoBeanOut;

    private FullInfoContract.View mView;

    /**
     * Selects the loading path and later button logic; the values compared in this class are
     * "DVR_RECORD", "DVR_SCHEDULE", "VOD", "Favorites" and "LINEAR". When it is null, `subscribe`
     * loads nothing.
     */
    private String moduleType = null;

    private String tag = "FullInfo";
    /**
     * One extras bundle reused by every DVR request. Keys are only ever put, never removed, so a
     * series name or episode title stored by one call is still present for later calls.
     */
    private Bundle bundle = new Bundle();

    /**
     * `checkNotNull` throws `NullPointerException` for a null view or context, so construction
     * fails early instead of on the first callback. The view is given this presenter before any
     * request runs.
     */
    public FullInfoPresenter(@NonNull FullInfoContract.View view, Context context, LinearMoreInfoBean infoBean, String moduleName) {
        mView = $Gson$Preconditions.checkNotNull(view);
        httpManager = HttpManager.getInstance();
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        mView.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
        infoBeanIn = infoBean;
        mCacheHelper = new CacheHelper();
        moduleType = moduleName;
    }

    /**
     * Starts the first load for the module type. The DVR branch can show the incoming bean at
     * once. The VOD/Favorites branch and the fallback branch wait for a network response before
     * the view gets any data.
     */
    @Override
    public void subscribe() {
        Logger.i("FullInfoPresenter mInfoBean Values===>" + infoBeanIn);
        if (moduleType != null && mView != null) {
            Logger.i("FullInfoPresenter moduleType===>" + "fullInfoProgramBean not null");
            // For recordings, the recordings and series caches are refreshed first without
            // redrawing, and the incoming bean is shown directly. Only more-like-this and casting
            // are fetched for it.
            if (moduleType.equals("DVR_RECORD") || moduleType.equals("DVR_SCHEDULE")) {
                fetchRecordingsListCache(false);
                fetchSeriesList();
                if (infoBeanIn != null) {
                    infoBeanOut = infoBeanIn;
                    infoBeanOut.setModuleType(moduleType);
                    mView.setLinearMoreInfoData(infoBeanOut);
                    fetchMoreLikeThis(infoBeanIn.getProgramId(), moduleType);
                    fetchProgramCastingInfo(infoBeanIn.getProgramId());
                } else if (infoBeanOut != null) {
                    // With no incoming bean, only a bean already shown has an id to reload.
                    fetchLinearMoreInfoData(infoBeanOut.getId());
                }
            } else if (moduleType.equals("VOD") || moduleType.equals("Favorites")) {
                // A title id of 0 means there is nothing to look up, so no request is made and the
                // view receives no bean from this path.
                if (infoBeanIn.getTitleId() != 0) {
                    fetchVodMoreInfoData(infoBeanIn.getTitleId());
                }
            } else {
                // Every other module type, such as "LINEAR", primes both DVR caches and then loads
                // the program by its id. `setRecordingsValues` later finds the recording in those
                // caches.
                Logger.d(LOG_TAG, "getMoreInfoBeam null");
                fetchRecordingsListCache(false);
                fetchSeriesList();
                fetchLinearMoreInfoData(infoBeanIn.getId());
            }

        }
    }

    /**
     * Delegates entirely to `FetchSettingsTask`; nothing here observes the result or keeps a
     * subscription.
     */
    @Override
    public void getUserSettings() {
        FetchSettingsTask.start(mContext.get());
    }

    /**
     * Requests the on-demand title details and turns the response into a `LinearMoreInfoBean`
     * through `fetchVodData`. A null response leaves the view untouched, and errors are only
     * logged.
     */
    public void fetchVodMoreInfoData(int vodInfoBeanId) {
        Logger.i("fetchVodMoreInfoData Invoked===>" + vodInfoBeanId);
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<VodFullInfoResponseEntity>() {
            @Override
            public void onNext(VodFullInfoResponseEntity vodFullInfoResponseEntity) {
                if (vodFullInfoResponseEntity != null) {
                    // Related titles are keyed by the incoming bean's title id, while casting uses
                    // the incoming bean's program id. Both requests start before the response is
                    // converted, so their results may arrive in either order.
                    fetchMoreLikeThis(infoBeanIn.getTitleId(), moduleType);
                    fetchProgramCastingInfo(infoBeanIn.getProgramId());
                    infoBeanOut = fetchVodData(vodFullInfoResponseEntity);
                    setChannelNumber();
                    mView.setLinearMoreInfoData(infoBeanOut);
                }
                Logger.i("fetchVodMoreInfoData ===> onNext");
            }

            @Override
            public void onError(ErrorResponseEntity error) {
                Logger.i("fetchVodMoreInfoData ===> onError");

            }
        };
        Subscription subscription = httpManager.getVODFullInfo(HttpHandler.getVODfullinfoAPIUrl(vodInfoBeanId), new ProgressSubscriber(onNextListener, mContext.get(), "FullInfo", null, ""));
        mSubscriptions.add(subscription);
    }

    /**
     * Maps the first-level fields of each title in the response onto a fresh bean, assigning it
     * straight to `infoBeanOut`. With several titles, the last one processed is the one returned.
     * With an empty or missing list, the field is returned as it was before the call.
     */
    private LinearMoreInfoBean fetchVodData(VodFullInfoResponseEntity vodFullInfoResponseEntity) {
        if (vodFullInfoResponseEntity != null && vodFullInfoResponseEntity.getData() != null && vodFullInfoResponseEntity.getData().getTitles() != null && vodFullInfoResponseEntity.getData().getTitles() != null) {
            for (int j = 0; j < vodFullInfoResponseEntity.getData().getTitles().size(); j++) {
                Title replayTitles = vodFullInfoResponseEntity.getData().getTitles().get(j);
                infoBeanOut = new LinearMoreInfoBean();
                infoBeanOut.setModuleType("VOD");
                infoBeanOut.setStreamable(replayTitles.isStreamable());
                infoBeanOut.setTitleId(replayTitles.getTitleId());
                infoBeanOut.setFavourite(replayTitles.isFavorite());
                if (replayTitles != null && !TextUtils.isEmpty(replayTitles.getTrickModes())) {
                    infoBeanOut.setTrickModes(replayTitles.getTrickModes());
                }
                // Asset type codes are compared as strings, case-insensitively. Codes 1, 2, 7 and
                // 8 enable the play-on-box flag, and codes 3 and 9 enable the VOD-playable flag,
                // but only when the title is streamable or in active rentals. Codes 6 and 12 mark
                // a preview regardless of that.
                if (replayTitles.getAssets() != null) {
                    for (Asset assets : replayTitles.getAssets()) {
                        if (assets.getType() != null && (assets.getType().equalsIgnoreCase("1") || assets.getType().equalsIgnoreCase("2")
                                || assets.getType().equalsIgnoreCase("7") || assets.getType().equalsIgnoreCase("8"))) {
                            if (replayTitles.isStreamable() || replayTitles.isInActiveRentals()) { //When assets playable
                                infoBeanOut.setPlaySTB(true);
                            }
                        }
                        if (assets.getType() != null && (assets.getType().equalsIgnoreCase("6")
                                || assets.getType().equalsIgnoreCase("12"))) {
                            infoBeanOut.setPreview(true);

                        }
                        if (assets.getType() != null && (assets.getType().equalsIgnoreCase("3") || assets.getType().equalsIgnoreCase("9"))) {
                            if (replayTitles.isStreamable() || replayTitles.isInActiveRentals()) { //When assets playable
                                infoBeanOut.setVodPlayable(true);
                            }
                        }
                    }
                }

                // The call sign is copied from the subscription's alternate call sign, and only
                // when the primary call sign is present. The price check further down can still
                // clear it.
                if (replayTitles.getSubscription() != null && replayTitles.getSubscription().getCallSign() != null) {
                    infoBeanOut.setCallsign(replayTitles.getSubscription().getCallSignAlt());
                }
                if (replayTitles.getProgramId() != 0) {
                    infoBeanOut.setProgramId(replayTitles.getProgramId());
                }
                // Only stream lengths of 2 or more become the duration; 0 and 1 leave the bean's
                // default value.
                if (replayTitles.getStreamLength() != 0) {
                    if (replayTitles.getStreamLength() > 1) {
                        infoBeanOut.setDuration(replayTitles.getStreamLength());
                    }
                }
                if (replayTitles.getLongTitle() != null) {
                    infoBeanOut.setTitle(replayTitles.getLongTitle());
                } else {
                    infoBeanOut.setTitle(replayTitles.getShortTitle());
                }
                if (replayTitles.getRating() != null) {
                    infoBeanOut.setTvRating(replayTitles.getRating());
                }
                if (replayTitles.getShortDescription() != null) {
                    infoBeanOut.setDescription(replayTitles.getShortDescription());
                }
                if (replayTitles.getLongDescription() != null) {
                    infoBeanOut.setLongDescription(replayTitles.getLongDescription());
                }

                if (replayTitles.getShowType() != null) {
                    infoBeanOut.setShowType(replayTitles.getShowType());
                }

                if (replayTitles.getSubType() != null) {
                    infoBeanOut.setSubType(replayTitles.getSubType());
                }

                if (!TextUtils.isEmpty(replayTitles.getImdbId()) && !TextUtils.isEmpty(replayTitles.getImdbRating())) {
                    infoBeanOut.setImdbId(replayTitles.getImdbId());
                    infoBeanOut.setImdbRating(replayTitles.getImdbRating());
                }

                GuideProgramEpisodeInfoBean episodeInfo = new GuideProgramEpisodeInfoBean();
                episodeInfo.setTitle(replayTitles.getEpisodeTitle());
                if (replayTitles.getEpisodeNumber() != 0) {
                    episodeInfo.setNumber(replayTitles.getEpisodeNumber());
                }
                if (replayTitles.getSeasonNumber() != 0) {
                    episodeInfo.setSeason(replayTitles.getSeasonNumber());
                }
                infoBeanOut.setEpisodeInfo(episodeInfo);

                GuideProgramMovieInfoBean movieInfo = new GuideProgramMovieInfoBean();
                // The release year is recorded only for the three film show types, compared
                // case-insensitively. Episodic titles get an empty movie-info object instead of
                // null.
                if (replayTitles.getShowType() != null && (replayTitles.getShowType().equalsIgnoreCase("Feature Film") || replayTitles.getShowType().equalsIgnoreCase("Short Film") || replayTitles.getShowType().equalsIgnoreCase("TV Movie"))) {
                    movieInfo.setReleaseYear(replayTitles.getReleaseYears());
                }
                infoBeanOut.setMovieInfo(movieInfo);
                infoBeanOut.setGenres(replayTitles.getGenres());

                // Each flag equal to 1 adds one qualifier, in the fixed order CC, HDTV, NEW. For
                // example, `flagCc`=1, `flagHd`=0 and `flagNew`=1 give [CC, NEW]. SAP is shown as
                // a language label rather than a qualifier.
                List<String> qualifierString = new ArrayList<>();
                if (replayTitles.getFlagCc() == 1) {
                    qualifierString.add(LaBoxConstants.CC);
                }
                if (replayTitles.getFlagHd() == 1) {
                    qualifierString.add(LaBoxConstants.HDTV);
                }
                if (replayTitles.getFlagNew() == 1) {
                    qualifierString.add(LaBoxConstants.NEW);
                }

                if (replayTitles.getFlagSap() == 1) {
                    infoBeanOut.setSapLanguage(LaBoxConstants.SAP_DISPLAY);
                }
                // Any exception while attaching assets is logged to crash reporting and the
                // mapping continues, so the bean is still returned without assets.
                try {
                    if(replayTitles.getAssets() != null && replayTitles.getAssets().size() > 0) {
                        infoBeanOut.setAssets(replayTitles.getAssets());
                    }
                } catch (Exception e) {
                    LCrashlyticsManager.logException(e);

                    e.printStackTrace();
                }
                // A price other than "0" or "0.0" on a subscription whose parent type is VOD marks
                // a transactional title, and its call sign is cleared. For example, a price of
                // "3.99" not yet rented keeps "3.99" and TVOD-playable false. Every other case
                // ends with a null price.
                if (replayTitles.getPriceFullInfo() != null && !(replayTitles.getPriceFullInfo().equalsIgnoreCase("0")) && !(replayTitles.getPriceFullInfo().equalsIgnoreCase("0.0")) && replayTitles.getSubscription() != null && replayTitles.getSubscription().getParentType().equalsIgnoreCase("VOD")) {
                    infoBeanOut.setCallsign(null);
                    if (replayTitles.isInActiveRentals()) {
                        // Once rented, the price slot holds the response's replay-time value
                        // instead of the price, and the title becomes TVOD-playable.
                        infoBeanOut.setPrice(vodFullInfoResponseEntity.getData().getVODReplayTime());
                        infoBeanOut.setTVodPlayable(true);
                    } else {
                        infoBeanOut.setPrice(replayTitles.getPriceFullInfo());
                        infoBeanOut.setTVodPlayable(false);
                    }
                } else {
                    infoBeanOut.setPrice(null);
                }

                infoBeanOut.setQualifiers(qualifierString);
                // The HD flag comes from the incoming bean's qualifiers, not from the response's
                // HD flag, which only feeds the qualifier list above.
                if (infoBeanIn.getQualifiers() != null && infoBeanIn.getQualifiers().size() > 0) {
                    for (String quality : infoBeanIn.getQualifiers()) {
                        if ((LaBoxConstants.HDTV).equalsIgnoreCase(quality)) {
                            infoBeanOut.setHD(true);
                        }
                    }
                }
            }
        }

        return infoBeanOut;
    }

    /**
     * Loads a guide program by id and becomes the main source of `infoBeanOut` for linear and
     * fallback modules. After showing the bean, it starts the follow-up fetches. Errors are
     * ignored, so the view keeps whatever it had.
     */
    @Override
    public void fetchLinearMoreInfoData(int tvBeamId) {
        Logger.i("Invoked===>" + tvBeamId);
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<LinearMoreInfoBean>() {
            @Override
            public void onNext(LinearMoreInfoBean linearMoreInfoBean) {
                if (linearMoreInfoBean != null) {
                    Logger.i("fetchLinearMoreInfoData ===> On Next");
                    infoBeanOut = linearMoreInfoBean;
                    // Recording flags are computed before the module type is copied onto the bean.
                    // This order works because `setRecordingsValues` reads the `moduleType` field,
                    // not the bean's copy.
                    setRecordingsValues();

                    if (moduleType != null) {
                        infoBeanOut.setModuleType(moduleType);
                    }

                    // Restart-section and auto-play come from the incoming bean, because the
                    // fetched bean replaces it entirely. `restartable` is derived from the fetched
                    // start-over flag.
                    infoBeanOut.setRestartSection(infoBeanIn.isRestartSection());
                    infoBeanOut.setRestartable(infoBeanOut.getStartOverable());
                    infoBeanOut.setAutoPlay(infoBeanIn.isAutoPlay());
                    setChannelNumber();
                    mView.setLinearMoreInfoData(infoBeanOut);

                    if (moduleType.equalsIgnoreCase("LINEAR")) {
                        fetchOtherShowing(linearMoreInfoBean.getProgramId());
                    }
                    // Episodes are fetched only for a series with a non-zero showcard id.
                    // Otherwise, the view is told immediately with a null list, so it does not
                    // wait for a result.
                    if (linearMoreInfoBean.isSeries() && linearMoreInfoBean.getShowcardId() != 0) {
                        fetchMoreEpisodes(linearMoreInfoBean.getShowcardId());
                    } else {
                        mView.setMoreEpisodes(null, false, true, false);
                    }

                    fetchMoreLikeThis(linearMoreInfoBean.getProgramId(), moduleType);
                    fetchProgramCastingInfo(linearMoreInfoBean.getProgramId());
                    Logger.i("In Presenter fetchLinearMoreInfoData on Next===>:" + infoBeanOut);
                }
            }

            @Override
            public void onError(ErrorResponseEntity error) {
            }
        };
        Subscription subscription = httpManager.getLinearMoreInfo(HttpHandler.getLinearMoreInfoAPIUrl(tvBeamId), new ProgressSubscriber(onNextListener, mContext.get(), "FullInfo", null, ""));
        mSubscriptions.add(subscription);
    }

    /**
     * The casting task stores its result in `LibraryStub`, and `onCompleted` reads it back from
     * there; `onNext` carries nothing. A failure leaves the view without a casting update.
     */
    @Override
    public void fetchProgramCastingInfo(int programId) {
        Logger.i("Invoked===>" + programId);
        if (programId != 0) {
            Subscription subscription = FetchProgramCastingInfoTask.start(mContext.get(), programId, new LSubscriber<Void>(LOG_TAG, mContext.get()) {
                @Override
                public void onCompleted() {
                    mView.setCastingInfo(LibraryStub.getmCastingResponse(), LibraryStub.getmCastingResponseCode());
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
            mSubscriptions.add(subscription);
        } else {
            // A program id of 0 is answered locally with an empty list and code "200", so the view
            // shows an empty casting section without any request.
            mView.setCastingInfo(new ArrayList<>(), "200");
        }
    }

    /**
     * Unlike the task-based fetches, this passes the Retrofit response straight through, so the
     * view gets both the body and the HTTP code.
     */
    @Override
    public void fetchAlsoAvailableOn(String callSign, int programId) {
        Logger.d("Invoked=callSign==>" + callSign + "--->Program Id---->" + programId);

        Subscription subscription = httpManager.getAlsoAvailableOnInfo(HttpHandler.getAlsoAvailableOnAPIUrl(callSign, programId), new BaseSubscriber<Response<ArrayList<AlsoAvailableOnResponseEntity>>>(mContext.get(), "", (Bundle) null, "") {
            @Override
            public void onCompleted() {
                Logger.i("fetchAlsoAvailableOn ===> On Complete");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<ArrayList<AlsoAvailableOnResponseEntity>> responseEntity) {
                // The HTTP code is converted to a string to match the other setters. For an
                // unsuccessful response, Retrofit's `body()` is null, and that null is what the
                // view receives.
                mView.setAlsoAvailableInfo(responseEntity.body(), String.valueOf(responseEntity.code()));
            }
        });

        mSubscriptions.add(subscription);
    }

    /**
     * Other showings need the current `infoBeanOut`, which the task receives directly. It is
     * therefore only called after that bean has been set.
     */
    @Override
    public void fetchOtherShowing(int programId) {
        Logger.i("Invoked=--->Program Id---->" + programId);
        if (programId != 0) {
            // As with casting, the list and response code are read from `LibraryStub` after
            // completion, not from `onNext`.
            Subscription subscription = FetchOtherShowingTask.start(mContext.get(), programId, infoBeanOut, new LSubscriber<Void>(LOG_TAG, mContext.get()) {
                @Override
                public void onCompleted() {
                    mView.setOtherShowing(LibraryStub.getmOtherShowingInfo(), LibraryStub.getmOtherShowingsResponseCode());
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
            mSubscriptions.add(subscription);
        } else {
            mView.setOtherShowing(new ArrayList<>(), "200");

        }
    }

    /**
     * On completion, the view gets the list with flags (true, false) only when the stored response
     * code is 200. Any other code and any error give (null, false, true).
     */
    @Override
    public void fetchMoreLikeThis(int programId, String moduleType) {
        if (programId != 0) {
            Subscription subscription = FetchMoreLikeThisTask.start(mContext.get(), programId, moduleType, new LSubscriber<Void>(LOG_TAG, mContext.get()) {
                @Override
                public void onCompleted() {
                    if (200 == LibraryStub.getmMoreLikeThisResponseCode()) {
                        mView.setMoreLikeThis(LibraryStub.getmMoreLikeThisResponse(), true, false);
                    } else {
                        mView.setMoreLikeThis(null, false, true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.setMoreLikeThis(null, false, true);
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
            mSubscriptions.add(subscription);
        } else {
            // A program id of 0 sends the success flag pattern with a null list, so the section is
            // treated as loaded but empty rather than failed.
            mView.setMoreLikeThis(null, true, false);
        }
    }

    /**
     * Fetches the user's recording preferences and uses them to build either a series request or a
     * single-episode request from `infoBeanOut`. It then chains straight into the matching create
     * call, so the bean must already hold the program's call sign, start time and tribune id.
     */
    @Override
    public void fetchRecordingPreferences(String programId, final boolean isRecordSeries) {
        Subscription subscription = httpManager.getRecordingPreferences(HttpHandler.getRecordingPrefrencesAPIUrl(programId), new BaseSubscriber<RecordingPreferencesResponseEntity>(mContext.get(), tag, (Bundle) null, "DVR") {
            @Override
            public void onCompleted() {
                Logger.i("fetchRecordingPreferences on Complete");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(RecordingPreferencesResponseEntity recordingPreferencesResponseEntity) {
                if (recordingPreferencesResponseEntity != null) {
                    Logger.i("fetchRecordingPreferences on Next");
                    Home preferences = recordingPreferencesResponseEntity.getHome();
                    // Series requests copy the series keep/start/stop, number of episodes and
                    // series type from the preferences. Single requests copy the episode
                    // keep/start/stop and are sent unblocked.
                    if (isRecordSeries) {
                        CreateSeriesRequestEntity entity = new CreateSeriesRequestEntity();
                        if (infoBeanOut.getCallsign() != null) {
                            entity.setCallsign(infoBeanOut.getCallsign());
                        }
                        // The start time is formatted with the pattern "yyyyMMdd'T'HHmmss'Z'". A
                        // tribune id of 0 leaves the station id unset instead of sending "0".
                        entity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(infoBeanOut.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
                        if (infoBeanOut.getTribuneId() != 0) {
                            entity.setStationId(String.valueOf(infoBeanOut.getTribuneId()));
                        }
                        // Series requests take the lineup id from the account for this context,
                        // while single recordings below use the `LaBoxConstants` lineup id.
                        entity.setLineupId(AccountStub.getLineUpId(mContext.get()));
                        entity.setSeriesKeep(preferences.getSeriesKeep());
                        entity.setSeriesStart(preferences.getSeriesStart());
                        entity.setSeriesStop(preferences.getSeriesStop());
                        entity.setSeriesNumEpisodes(preferences.getSeriesSaveNumEpisodes());
                        entity.setSeriesType(preferences.getSeriesType());
                        createSeriesFullInfo(entity);
                    } else {
                        CreateRecordingRequestEntity entity = new CreateRecordingRequestEntity();

                        if (infoBeanOut.getCallsign() != null) {
                            entity.setCallsign(infoBeanOut.getCallsign());
                        }
                        entity.setStartTimeGmt(DateNTimeUtils.parseTimeToFormat(infoBeanOut.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true));
                        if (infoBeanOut.getTribuneId() != 0) {
                            entity.setStationId(String.valueOf(infoBeanOut.getTribuneId()));
                        }
                        entity.setLineupId(LaBoxConstants.LINE_UP_ID);
                        entity.setBlock(false);
                        entity.setEpisodeKeep(preferences.getEpisodeKeep());
                        entity.setEpisodeStart(preferences.getEpisodeStart());
                        entity.setEpisodeStop(preferences.getEpisodeStop());
                        createRecordingFullInfo(entity);
                    }
                }
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void blockRecordingFullInfo(String recordingId) {
    }

    /**
     * Creates a single recording. On completion, both DVR caches are refreshed with a view reload,
     * so the screen's buttons reflect the new recording from the updated cache.
     */
    @Override
    public void createRecordingFullInfo(CreateRecordingRequestEntity createRecordingRequestEntity) {
        // Series name and episode title go into the shared bundle for the subscriber. Both are
        // skipped when `infoBeanOut` or the value is null.
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        if (infoBeanOut != null && infoBeanOut.getEpisodeInfo() != null && infoBeanOut.getEpisodeInfo().getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE, infoBeanOut.getEpisodeInfo().getTitle());
        }
        Subscription subscription = httpManager.getCreateRecordingAPIResponse(HttpHandler.getCreateRecordingAPIUrl(), createRecordingRequestEntity, new BaseSubscriber<CreateRecordingResponseEntity>(mContext.get(), tag, bundle, "DVR") {
            @Override
            public void onCompleted() {
                Logger.i("createRecordingFullInfo on Complete");
                fetchRecordingsListCache(true);
                fetchSeriesList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CreateRecordingResponseEntity createRecordingResponseEntity) {
                if (createRecordingResponseEntity != null) {
                    Logger.i("createRecordingFullInfo onNext===>");
                }

            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Creates a series recording. Unlike the single-recording path, the caches are refreshed from
     * `onNext` and only for a non-null response body.
     */
    @Override
    public void createSeriesFullInfo(CreateSeriesRequestEntity createSeriesRequestEntity) {
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        if (infoBeanOut != null && infoBeanOut.getEpisodeInfo() != null && infoBeanOut.getEpisodeInfo().getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE, infoBeanOut.getEpisodeInfo().getTitle());
        }
        Subscription subscription = httpManager.getCreateSeriesAPIResponse(HttpHandler.getCreateSeriesAPIUrl(), createSeriesRequestEntity, new BaseSubscriber<CreateRecordingResponseEntity>(mContext.get(), tag, bundle, "DVR") {
            @Override
            public void onCompleted() {
                Logger.i("createSeriesRecordingFullInfo on Complete");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CreateRecordingResponseEntity createRecordingResponseEntity) {
                if (createRecordingResponseEntity != null) {
                    Logger.i("createSeriesRecordingFullInfo Next===>");
                    fetchRecordingsListCache(true);
                    fetchSeriesList();
                }
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unBlockRecordingFullInfo(String recordingId) {
    }

    /**
     * Stops an in-progress recording by asset id. `onNext` updates the bean and reloads the view
     * before `onCompleted` refreshes the caches.
     */
    @Override
    public void stopRecordingFullInfo(String assestId) {
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        Subscription subscription = httpManager.getStopRecordingAPIResponse(HttpHandler.getStopRecordingAPIUrl(assestId), Utils.stopRecordingBody(), new BaseSubscriber<ResultStatus>(mContext.get(), tag, bundle, "DVR") {
            @Override
            public void onCompleted() {
                Logger.i("stopRecordingFullInfo on Complete");
                // For "DVR_RECORD", the cache is refreshed without redrawing, which keeps the
                // completed state set in `onNext`. Other modules refresh with a redraw, so
                // `setRecordingsValues` recomputes the buttons from the server's state.
                if (infoBeanOut.getModuleType().equals("DVR_RECORD")) {
                    fetchRecordingsListCache(false);
                } else {
                    fetchRecordingsListCache(true);
                }
                fetchSeriesList();

            }

            @Override
            public void onError(Throwable e) {
                Logger.d("stopRecordingFullInfo on onError");
                super.onError(e);
            }

            @Override
            public void onNext(ResultStatus resultStatus) {
                Logger.i("stopRecordingFullInfo on onNext");
                // In the recordings module, the stopped item becomes a completed,
                // no-longer-current recording. Elsewhere, only the buttons change: delete on, stop
                // off.
                if(infoBeanOut != null && infoBeanOut.getModuleType() != null && infoBeanOut.getModuleType().equals("DVR_RECORD"))
                {
                    infoBeanOut.setCurrentProgram(false);
                    infoBeanOut.setState(LaBoxConstants.DVR_STATE_COMPLETED);
                } else
                {
                    infoBeanOut.setDeleteButtonEnable(true);
                    infoBeanOut.setStopButtonEnable(false);
                }

                mView.reloadInfoView(infoBeanOut);
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Edits one recording's padding and keep rule. Null episode start or stop values are sent as
     * null instead of being stringified, while the keep value goes through `String.valueOf`. On
     * result code 200, both caches are refreshed with a view reload.
     */
    @Override
    public void editRecordingFullInfo(String assestID, CreateRecordingRequestEntity editRecordingRequestEntity) {
        String startPreTime = null;
        if (editRecordingRequestEntity.getEpisodeStart() != null) {
            startPreTime = String.valueOf(editRecordingRequestEntity.getEpisodeStart());
        }
        String stopPostTime = null;
        if (editRecordingRequestEntity.getEpisodeStop() != null) {
            stopPostTime = String.valueOf(editRecordingRequestEntity.getEpisodeStop());
        }
        String keepRuleValue = String.valueOf(editRecordingRequestEntity.getEpisodeKeep());
        // The mark-for-delete values are fixed for every edit made from this screen.
        String markForDelete = "false";
        String markForDeleteTime = "24565";
        Subscription subscription = httpManager.getEditRecordingAPIResponse(HttpHandler.getEditRecordingApiUrl(assestID), Utils.editRecordingBody(startPreTime, stopPostTime, keepRuleValue, markForDelete, markForDeleteTime), new ProgressSubscriber(new SubscriberOnNextListener<EditRecordingResponseEntity>() {
            @Override
            public void onNext(EditRecordingResponseEntity editRecordingResponseEntity) {
                Logger.i("editrecording - onNext " + "");
                if (editRecordingResponseEntity.getResultStatus().getCode() == 200) {
                    fetchRecordingsListCache(true);
                    fetchSeriesList();

                }
            }

            @Override
            public void onError(ErrorResponseEntity error) {
                Logger.d("editrecording - onError " + "" + error);
                // Errors go to `ErrorMapping` with this listener, the shared bundle and the "DVR"
                // category; no cache refresh happens.
                new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
            }
        }, mContext.get(), tag, bundle, "DVR"));
        mSubscriptions.add(subscription);
    }

    /**
     * Edits a series rule. Each of the five values is passed through `String.valueOf` and sent as
     * text. As with a single edit, only result code 200 triggers the cache refresh with a view
     * reload.
     */
    @Override
    public void editSeriesFullInfo(String seriesID, CreateSeriesRequestEntity editSeriesRequestEntity) {
        String startPreTime = String.valueOf(editSeriesRequestEntity.getSeriesStart());
        String stopPostTime = String.valueOf(editSeriesRequestEntity.getSeriesStop());
        String keepRuleValue = String.valueOf(editSeriesRequestEntity.getSeriesKeep());
        String type = String.valueOf(editSeriesRequestEntity.getSeriesType());
        String saveNum = String.valueOf(editSeriesRequestEntity.getSeriesNumEpisodes());
        Subscription subscription = httpManager.getEditSeriesAPIResponse(HttpHandler.getEditSeriesApiUrl(seriesID), Utils.editSeriesBody(startPreTime, stopPostTime, keepRuleValue, type, saveNum), new ProgressSubscriber(new SubscriberOnNextListener<EditRecordingResponseEntity>() {
            @Override
            public void onNext(EditRecordingResponseEntity editRecordingResponseEntity) {
                Logger.i("editSeries - onNext " + "");
                if (editRecordingResponseEntity.getResultStatus().getCode() == 200) {
                    fetchRecordingsListCache(true);
                    fetchSeriesList();
                }
            }

            @Override
            public void onError(ErrorResponseEntity error) {
                Logger.d("editSeries - onError " + "" + error);
                new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
            }
        }, mContext.get(), tag, bundle, "DVR"));
        mSubscriptions.add(subscription);
    }

    /**
     * The task receives the current `infoBeanOut` and leaves its result in `LibraryStub`. Every
     * outcome here passes `true` as the last flag, unlike the non-series case in
     * `fetchLinearMoreInfoData`.
     */
    @Override
    public void fetchMoreEpisodes(int showcardId) {
        Subscription subscription = FetchMoreEpisodesTask.start(mContext.get(), infoBeanOut, showcardId, new LSubscriber<Void>(LOG_TAG, mContext.get()) {
            @Override
            public void onCompleted() {
                if (200 == LibraryStub.getmMoreEpisodesResponseCode()) {
                    mView.setMoreEpisodes(LibraryStub.getmMoreEpisodesResponse(), true, false, true);
                } else {
                    mView.setMoreEpisodes(null, false, true, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("fetchMoreEpisodes onError===>");
                mView.setMoreEpisodes(null, false, true, true);
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
        mSubscriptions.add(subscription);
    }


    /**
     * Get list of series from DVR API.
     */
    private void fetchSeriesList() {
        Logger.i("Series lineup", "getSeriesDetailsForLineUpId");
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        // Results are observed on the Android main thread. `onNext` serialises the paged series
        // list to JSON and stores it under the series-list cache key for later lookups.
        Subscription subscription = httpManager.getSeriesDetails(HttpHandler.getSeriesDetailsAPIUrl(null), HttpHandler.getDvrSeriesDetailsLineupId(LaBoxConstants.LINE_UP_ID),
                new BaseSubscriber<SeriesPageResponse>(mContext.get(), "", (Bundle) null, "DVR") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SeriesPageResponse seriesPageResponse) {
                        Logger.i("Series lineup", "onNext" + seriesPageResponse);
                        Gson seriesListResponseGsonObj = new Gson();
                        // An `OutOfMemoryError` while serialising a large list is caught and
                        // logged. The previously cached string then stays in place.
                        try {
                            String seriesListResponseString = seriesListResponseGsonObj.toJson(seriesPageResponse.getSeriesPagedList());
                            mCacheHelper.saveString(LaBoxConstants.SERIES_LIST_CACHE_KEY, seriesListResponseString);
                        } catch (OutOfMemoryError e){
                            Logger.e("Exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Logger.i("Series lineup", "onCompleted");
                    }

                }, AndroidSchedulers.mainThread());
        mSubscriptions.add(subscription);
    }

    /**
     * Fetches the recordings list and stores it in the recordings cache.
     *
     * @param refreshView To check with need to refresh the view or not.
     */
    public void fetchRecordingsListCache(boolean refreshView) {
        // Recordings are fetched with the full DVR query map, and every entry is handed to
        // `Recording`'s static store. This method is the only place here that refreshes that
        // store.
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        Subscription subscription = httpManager.fetchRecordingsListCache(HttpHandler.getDVRAPIUrl(null), HttpHandler.getFullDVRQueryMap(), new BaseSubscriber<Recording>(mContext.get(), "", (Bundle) null, "DVR") {
            @Override
            public void onCompleted() {
                Logger.d("FullInfo fetchRecordingsList -onCompleted");
                // By the time `onCompleted` runs, `onNext` has stored the entries, so
                // `setRecordingsValues` matches against fresh data before the view reloads.
                if (refreshView) {
                    setRecordingsValues();
                    mView.reloadInfoView(infoBeanOut);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Recording recordingsResponseEntity) {
                Logger.d("FullInfo fetchRecordingsList -OnNext");
                if (recordingsResponseEntity != null) {
                    Recording.storeRecording(recordingsResponseEntity.getRecordingList().getRecordingListEntry());
                }
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Deletes one recording by asset id. On result code 200, both caches are refreshed without
     * redrawing, since the view update comes from this callback instead.
     */
    @Override
    public void cancelRecordings(String assestID) {
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        Subscription subscription = httpManager.dvrDeleteRecordingsData(HttpHandler.getDVRDeleteRecordingAPIUrl(null, assestID), new ProgressSubscriber(new SubscriberOnNextListener<DeleteRecordingResponseEntity>() {
            @Override
            public void onNext(DeleteRecordingResponseEntity deleteRecordingResponseEntity) {
                Logger.i("cancelRecordings - onNext " + "");
                if (deleteRecordingResponseEntity.getResultStatus().getCode() == 200) {
                    fetchRecordingsListCache(false);
                    fetchSeriesList();
                    // On the guide screen, the page stays open with the recording and series flags
                    // cleared. In any other module, the rail reloads and the full-info screen
                    // closes.
                    if (moduleType.equalsIgnoreCase("LINEAR")) {
                        infoBeanOut.setRecording(false);
                        infoBeanOut.setSeriesButtonEnable(false);
                        mView.reloadInfoView(infoBeanOut);
                    } else {
                        mView.reloadRailView();
                        mView.closeFullInfoView();
                    }
                }
            }

            @Override
            public void onError(ErrorResponseEntity error) {
                new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
                Logger.d("cancelRecordings - onError " + "" + error);

            }
        }, mContext.get(), tag, bundle, "DVR"));
        mSubscriptions.add(subscription);
    }

    /**
     * Common method to check that a recording is present for the current full info object in recording cache or not. and set the relevant values based on that.
     */
    private boolean setRecordingsValues() {
        // Start time, scheduled start time, call sign and title stay 0 or null when there is no
        // bean. They form the lookup key into the recordings cache.
        long startTime = 0;
        long scheduledStartTime = 0;
        if (infoBeanOut != null) {
            startTime = infoBeanOut.getStartTime();
            scheduledStartTime = infoBeanOut.getScheduledStartTime();
        }
        String callSign = (infoBeanOut != null && infoBeanOut.getCallsign() != null) ? infoBeanOut.getCallsign() : null;
        String title = (infoBeanOut != null && infoBeanOut.getTitle() != null) ? infoBeanOut.getTitle() : null;
        boolean currentProgram = infoBeanOut != null && infoBeanOut.isCurrentlyAiring();
        // The current-airing state is copied onto the bean before matching, because the button
        // choice below depends on it.
        infoBeanOut.setCurrentProgram(currentProgram);
        if ("DVR_RECORD".equalsIgnoreCase(moduleType) || "DVR_SCHEDULE".equalsIgnoreCase(moduleType)) {
            if (infoBeanOut.getEpisodeKeep() > 0 ) {
                // subtract the episode start minutes (converted to milliseconds) from the start time before searching.
                startTime = startTime - (infoBeanOut.getEpisodeStart() * 60000);
            }
        }
        // For recording modules with a positive keep value, the lookup start is moved earlier by
        // the start padding. For example, a start of 1,000,000 ms with 2 minutes of padding is
        // looked up at 880,000 ms.
        RecordingListEntryList recordingListEntryList = Recording.getRecordingForFullInfoPresenter(callSign, startTime, title, scheduledStartTime);
        if (recordingListEntryList != null && recordingListEntryList.isRecordFlag()) {
            Logger.i(" ------ currentProgram::" + currentProgram);
            Logger.i(infoBeanOut.getCallsign() + "=callsign ->getAssetId() :" + recordingListEntryList.getAssetId() + ">>>>>> programId:" + infoBeanOut.getProgramId() + " getEpgProgramId():" + recordingListEntryList.getEpgProgramId() + " getState():" + recordingListEntryList.getState());
            Logger.i(infoBeanOut.getStartTime() + "=startTime ---->scheduledStartTimeGmt:" + recordingListEntryList.getScheduledStartTimeGmt() + ">>>>>> Title:" + recordingListEntryList.getLongTitle() + "recordings actual start Time===>" + recordingListEntryList.getStartTime());

            infoBeanOut.setRecording(true);
            infoBeanOut.setAssetId(recordingListEntryList.getAssetId());

            // The series decision comes from the bean, given the matched entry's series id, and
            // selects between the standalone and series button sets.
            boolean isSeries = infoBeanOut.isSeriesForVOD(recordingListEntryList.getSeriesId());
            infoBeanOut.setEpisodeKeep(recordingListEntryList.getEpisodeKeep());
            infoBeanOut.setEpisodeStart(recordingListEntryList.getEpisodeStart());
            infoBeanOut.setEpisodeStop(recordingListEntryList.getEpisodeStop());
            infoBeanOut.setAbrPlayBack(recordingListEntryList.isAbrPlayBack());

            Logger.i("fetchRecordingsList - ", "Keep : " + recordingListEntryList.getEpisodeKeep());
            // The guide module keeps its scheduled start and duration. "DVR_RECORD" takes the
            // actual start, minutes, seconds and keep-until time. Other modules take only the
            // actual start and minutes.
            if (!moduleType.equalsIgnoreCase("LINEAR")) {
                if (moduleType.equalsIgnoreCase("DVR_RECORD")) {
                    infoBeanOut.setStartTime(recordingListEntryList.getStartTime());
                    infoBeanOut.setDuration(recordingListEntryList.getActualDurationMinutes());
                    infoBeanOut.setDurationInSec(recordingListEntryList.getActualDurationSeconds());
                    infoBeanOut.setEpisodeKeepUntilTimeGmt(recordingListEntryList.getEpisodeKeepUntilTimeGmt());
                } else {
                    infoBeanOut.setStartTime(recordingListEntryList.getStartTime());
                    infoBeanOut.setDuration(recordingListEntryList.getActualDurationMinutes());
                }
            }

            // enable the buttons according to the recording state.
            infoBeanOut.setState(recordingListEntryList.getState());
            // This method only switches buttons on; a flag set by an earlier pass stays on. For
            // example, in-progress and airing with a series sets both series and stop, while
            // future and standalone sets only delete.
            if (LaBoxConstants.DVR_STATE_INPROGRESS.equalsIgnoreCase(recordingListEntryList.getState()) || LaBoxConstants.DVR_STATE_FUTURE.equalsIgnoreCase(recordingListEntryList.getState())) {
                Logger.i("setRecordingsValues-Current Recordings");
                if (currentProgram && !isSeries) { // Is Program && is standalone
                    infoBeanOut.setStopButtonEnable(true);
                    Logger.i(" Presenter Standalone  - In Progress");

                } else if (currentProgram && isSeries) { // if program && Series
                    infoBeanOut.setSeriesButtonEnable(true);
                    infoBeanOut.setStopButtonEnable(true);
                    Logger.i(" Presenter Series  - In Progress");

                } else if (!currentProgram && !isSeries) { // if Recording && is standalone

                    infoBeanOut.setDeleteButtonEnable(true);
                    Logger.i("Presenter Standalone  - Future");

                } else if (!currentProgram && isSeries) { // if recording && series
                    infoBeanOut.setSeriesButtonEnable(true);
                    Logger.i("Presenter Series  - Future");
                }
            } else {
                Logger.i("setRecordingsValues-Completed Recordings");
                // if completed, we show the delete button
                if (!isSeries) {
                    infoBeanOut.setDeleteButtonEnable(true);
                    Logger.i("Presenter Standalone  - completed");
                } else {
                    infoBeanOut.setSeriesButtonEnable(true);
                    infoBeanOut.setDeleteButtonEnable(true);
                    Logger.i("Presenter Series  - completed");
                }
            }
        } else {
            // No matching entry, or an entry without the record flag, clears only the recording
            // flag. The button flags are left unchanged.
            infoBeanOut.setRecording(false);
        }
        // The only return value is true, and the callers in this presenter ignore it.
        return true;
    }

    /**
     * Deletes every other scheduled episode of the current recording's series in one request,
     * keeping the current one. No request is made when nothing is left to delete.
     */
    @Override
    public void cancelFutureEpisodesOfSeries() {
        Logger.i(LOG_TAG, "cancelFutureEpisodesOfSeries");
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        // Asset ids are joined with commas into a single path value. For example, ["a1", "a3"]
        // becomes "a1,a3".
        String assetList = TextUtils.join(",", getFutureAssetIdsOfSeries());
        Logger.i(LOG_TAG, assetList);
        if (!TextUtils.isEmpty(assetList)) {
            Subscription subscription = httpManager.dvrDeleteRecordingsData(HttpHandler.getDVRDeleteRecordingAPIUrl(null, assetList), new ProgressSubscriber(new SubscriberOnNextListener<DeleteRecordingResponseEntity>() {
                @Override
                public void onNext(DeleteRecordingResponseEntity deleteRecordingResponseEntity) {
                    if (deleteRecordingResponseEntity.getResultStatus().getCode() == 200) {
                        // After a 200 result, the current episode is still recording, so stop
                        // stays enabled and the series button turns off. Only the series cache is
                        // refreshed here.
                        infoBeanOut.setRecording(true);
                        infoBeanOut.setStopButtonEnable(true);
                        infoBeanOut.setSeriesButtonEnable(false);
                        fetchSeriesList();
                        mView.reloadInfoView(infoBeanOut);
                    }
                }

                @Override
                public void onError(ErrorResponseEntity error) {
                    new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
                }
            }, mContext.get(), tag, bundle, ""));
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Cancels the whole series rule for the current recording. The series id is looked up in the
     * recordings cache from the bean's asset id, so a null id there means no request is made.
     */
    @Override
    public void cancelAllEpisodesOfSeries() {
        Logger.i(LOG_TAG, "cancelAllEpisodesOfSeries");
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        String seriesID = Recording.getSeriesId(infoBeanOut.getAssetId());
        Logger.i(LOG_TAG, seriesID);
        if (seriesID != null) {
            Subscription subscription = httpManager.onLinearCancelSeriesUsingSeriesId(HttpHandler.getDVRDeleteSeriesAPIUrl(null, seriesID), new ProgressSubscriber(new SubscriberOnNextListener<CancelSeriesResponseEntity>() {
                @Override
                public void onNext(CancelSeriesResponseEntity cancelSeriesResponseEntity) {
                    if (cancelSeriesResponseEntity.getResultStatus().getCode() == 200) {
                        // The same outcome split as a single cancel: the guide module stays open
                        // and clears recording, and other modules reload the rail and close.
                        if (moduleType.equalsIgnoreCase("LINEAR")) {
                            infoBeanOut.setRecording(false);
                            mView.reloadInfoView(infoBeanOut);
                        } else {
                            mView.reloadRailView();
                            mView.closeFullInfoView();
                        }
                    }

                }

                @Override
                public void onError(ErrorResponseEntity error) {
                    new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
                }
            }, mContext.get(), tag, bundle, "DVR"));
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Deletes the current asset and closes the screen on result code 200. The caches are not
     * refreshed here.
     */
    @Override
    public void cancelEpisode() {
        Logger.i(LOG_TAG, "cancelEpisode");
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        Subscription subscription = httpManager.dvrDeleteRecordingsData(HttpHandler.getDVRDeleteRecordingAPIUrl(null, infoBeanOut.getAssetId()), new ProgressSubscriber(new SubscriberOnNextListener<DeleteRecordingResponseEntity>() {
            @Override
            public void onNext(DeleteRecordingResponseEntity deleteRecordingResponseEntity) {
                if (deleteRecordingResponseEntity.getResultStatus().getCode() == 200) {
                    mView.reloadRailView();
                    mView.closeFullInfoView();
                }
            }

            @Override
            public void onError(ErrorResponseEntity error) {
                new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
            }
        }, mContext.get(), tag, bundle, "DVR"));
        mSubscriptions.add(subscription);
    }

    /**
     * Same delete as `cancelEpisode`, but through a `BaseSubscriber`. On result code 200, the
     * screen stays open and reloads from the refreshed caches instead of closing.
     */
    @Override
    public void cancelEpisodeWithoutProgressIndicator() {
        Logger.i(LOG_TAG, "cancelEpisodeWithoutProgressIndicator");
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        Subscription subscription = httpManager.dvrDeleteRecordingsData(HttpHandler.getDVRDeleteRecordingAPIUrl(null, infoBeanOut.getAssetId()), new BaseSubscriber<DeleteRecordingResponseEntity>(mContext.get(), tag, bundle, "DVR") {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(DeleteRecordingResponseEntity deleteRecordingResponseEntity) {
                if (deleteRecordingResponseEntity.getResultStatus().getCode() == 200) {
                    fetchRecordingsListCache(true);
                    fetchSeriesList();

                }
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Get all the future recording (scheduled recording) for a particular series.
     *
     * @return list of recordings for the filtered series
     */
    private List<String> getFutureAssetIdsOfSeries() {
        // Skip the current asset and any recording that is currently airing.
        String seriesId;
        // The current asset's series id selects all cached recordings of that series, returned as
        // a map keyed by asset id.
        String assetId = infoBeanOut.getAssetId();
        seriesId = Recording.getSeriesId(assetId);
        Map<String, RecordingListEntryList> futureSeries = Recording.getRecordingsOfSeries(seriesId);
        List<String> filteredList = new ArrayList<>();
        if (futureSeries != null) {
            for (Map.Entry<String, RecordingListEntryList> entry : futureSeries.entrySet()) {
                // Asset ids are compared case-insensitively. Entries flagged as the current
                // program are kept out even when they belong to another asset.
                if (!entry.getKey().equalsIgnoreCase(infoBeanOut.getAssetId()) && !entry.getValue().isCurrentProgram()) {
                    filteredList.add(entry.getKey());
                }
            }
        }
        return filteredList;
    }


    /**
     * Cancels the series rule from the guide screen and keeps any recording already captured. The
     * asset id is read from `infoBeanOut` before the title guard below runs.
     */
    @Override
    public void onLinearCancelSeriesUsingSeriesId() {
        Logger.i(LOG_TAG, "onLinearCancelSeriesUsingSeriesId mInfoBean.getAssetId() :" + infoBeanOut.getAssetId());
        String seriesId = Recording.getSeriesId(infoBeanOut.getAssetId());
        Logger.i(LOG_TAG, "onLinearCancelSeriesUsingSeriesId:" + seriesId);
        if (infoBeanOut != null && infoBeanOut.getTitle() != null) {
            bundle.putString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME, infoBeanOut.getTitle());
        }
        if (seriesId != null) {
            Subscription subscription = httpManager.onLinearCancelSeriesUsingSeriesId(HttpHandler.getDVRDeleteSeriesAPIUrl(null, seriesId), new ProgressSubscriber(new SubscriberOnNextListener<CancelSeriesResponseEntity>() {
                @Override
                public void onNext(CancelSeriesResponseEntity cancelSeriesResponseEntity) {
                    if (200 == cancelSeriesResponseEntity.getResultStatus().getCode()) {
                        // Three outcomes after cancelling: airing, recording and not completed
                        // keeps stop only; airing and recording with a completed or null state
                        // keeps delete only; anything else ends as not recording.
                        if (infoBeanOut.isCurrentProgram() && infoBeanOut.isRecording() && infoBeanOut.getState() != null && !infoBeanOut.getState().equalsIgnoreCase(LaBoxConstants.DVR_STATE_COMPLETED)) {
                            infoBeanOut.setRecording(true);
                            infoBeanOut.setStopButtonEnable(true);
                            infoBeanOut.setDeleteButtonEnable(false);
                            infoBeanOut.setSeriesButtonEnable(false);
                        } else if (infoBeanOut.isCurrentProgram() && infoBeanOut.isRecording()) {
                            infoBeanOut.setRecording(true);
                            infoBeanOut.setStopButtonEnable(false);
                            infoBeanOut.setDeleteButtonEnable(true);
                            infoBeanOut.setSeriesButtonEnable(false);
                        } else {
                            infoBeanOut.setRecording(false);
                            infoBeanOut.setStopButtonEnable(false);
                            infoBeanOut.setSeriesButtonEnable(false);
                        }
                        // The series cache is emptied before it is refetched, so any lookup made
                        // before the new list arrives does not see the cancelled rule. The
                        // recordings refresh reloads the view a second time from the updated data.
                        mCacheHelper.saveString(LaBoxConstants.SERIES_LIST_CACHE_KEY, "");
                        fetchSeriesList();
                        fetchRecordingsListCache(true);
                        mView.reloadInfoView(infoBeanOut);
                    }

                }

                @Override
                public void onError(ErrorResponseEntity error) {
                    new ErrorMapping(mContext.get(), null, error, this, tag, bundle, "", "DVR", "");
                    Logger.e(LOG_TAG, "onLinearCancelSeriesUsingSeriesId ErrorResponseEntity :" + error);
                }
            }, mContext.get(), tag, bundle, "DVR"));
            mSubscriptions.add(subscription);
        }
    }

    public void setChannelNumber() {
    }

    /**
     * Marks a title as favourite through the cart endpoint. The local flag is set whenever
     * `onNext` runs, even with no data in the body. The favourites list is then reloaded, and that
     * reload redraws the view.
     */
    @Override
    public void addToCart(String titleId) {
        Subscription subscription = httpManager.addToCartAPI(HttpHandler.addToCartAPIUrl(titleId),
                new BaseSubscriber<CartResponseEntity>(mContext.get()) {

                    @Override
                    public void onNext(CartResponseEntity cartResponseEntity) {
                        if (cartResponseEntity != null && cartResponseEntity.getData() != null) {
                            Logger.i("addToCart - onNext :");
                        }
                        infoBeanOut.setFavourite(true);
                        getFavourites();
                    }

                    @Override
                    public void onCompleted() {
                        Logger.i("addToCart - onCompleted :");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("addToCart - onError :");
                        displayCustomErrorPopup();
                    }
                });

        mSubscriptions.add(subscription);

    }

    /**
     * Mirror of `addToCart`: clears the favourite flag on any `onNext` and refreshes the
     * favourites list. A failure shows the generic error dialog instead.
     */
    @Override
    public void removeFromCart(String titleId) {
        Subscription subscription = httpManager.removeFromCartAPI(HttpHandler.removeFromCartAPIUrl(titleId),
                new BaseSubscriber<CartResponseEntity>(mContext.get()) {

                    @Override
                    public void onNext(CartResponseEntity cartResponseEntity) {
                        if (cartResponseEntity != null && cartResponseEntity.getData() != null) {
                            Logger.i("removeFromCart - onNext :");
                        }
                        infoBeanOut.setFavourite(false);
                        getFavourites();
                    }

                    @Override
                    public void onCompleted() {
                        Logger.i("removeFromCart - onCompleted :");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("removeFromCart - onError :");
                        displayCustomErrorPopup();
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * The message is looked up by key, with the string resource as the fallback. The dialog needs
     * an `Activity`, so this only works while the weak context is an activity.
     */
    public void displayCustomErrorPopup() {
        String errorMessage = MessageStub.getMessage(mContext.get(), "general_api_failure", mContext.get().getString(R.string.general_api_failure_msg));
        Dialog mDialog = new Dialog("Error", errorMessage, null, mContext.get().getResources().getString(R.string.ok), null, null, null, null);
        mDialog.show((Activity) mContext.get());
    }

    /**
     * Moves a "yyyyMMdd'T'HHmmss'Z'" time earlier by `tailMins`. The quoted `Z` is a literal, so
     * parsing and formatting both use the device's default time zone.
     */
    private String getScheduledStartTime(String startTime, int tailMins) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        Date date = new Date();
        try {
            calendar.setTime(sdf.parse(startTime));
            long time = calendar.getTimeInMillis();
            // The multiplication is done in long arithmetic; for example, `tailMins` = 5 subtracts
            // 300,000 ms, turning 12:00:00 into 11:55:00.
            date = new Date(time - (tailMins * 60000L));
        } catch (Exception exe) {
            LCrashlyticsManager.logException(exe);

            Logger.e("ParseException", exe.getLocalizedMessage());
        }
        // If parsing fails, `date` keeps its initial value, so the current time is formatted and
        // returned instead of the input.
        return sdf.format(date);
    }

    /**
     * The task leaves the favourite titles in `LibraryStub`; on completion, they are attached to
     * `infoBeanOut` and the view redraws. Errors show the generic error dialog.
     */
    private void getFavourites() {
        Subscription subscription = FetchFavoriteVODTask.start(mContext.get(), new LSubscriber<Void>(LOG_TAG, mContext.get()) {
            @Override
            public void onCompleted() {
                infoBeanOut.setMyfavouritetitles(LibraryStub.getFavoriteVodTitles());
                mView.reloadInfoView(infoBeanOut);
            }

            @Override
            public void onError(Throwable e) {
                displayCustomErrorPopup();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Reloads the screen for another program from the same module. The given bean becomes the new
     * incoming bean, and the view is reloaded rather than set up again. Only other showings are
     * refetched; casting, more-like-this and episodes keep their previous content.
     */
    @Override
    public void updateLinearMoreInfoData(final LinearMoreInfoBean infoBean) {
        Logger.i("Invoked===>" + infoBean.getId());
        infoBeanIn = infoBean;
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<LinearMoreInfoBean>() {
            @Override
            public void onNext(LinearMoreInfoBean linearMoreInfoBean) {
                if (linearMoreInfoBean != null) {
                    Logger.i("updateLinearMoreInfoData ===> On Next");
                    infoBeanOut = null;
                    infoBeanOut = linearMoreInfoBean;
                    setRecordingsValues();
                    if (moduleType != null) {
                        infoBeanOut.setModuleType(moduleType);
                    }
                    // Restart-section and auto-play come from the parameter, which is final so the
                    // callback can read it.
                    infoBeanOut.setRestartSection(infoBean.isRestartSection());
                    infoBeanOut.setRestartable(infoBeanOut.getStartOverable());
                    infoBeanOut.setAutoPlay(infoBean.isAutoPlay());
                    mView.reloadInfoView(infoBeanOut);
                    if (moduleType.equalsIgnoreCase("LINEAR")) {
                        fetchOtherShowing(linearMoreInfoBean.getProgramId());
                    }
                }
            }

            @Override
            public void onError(ErrorResponseEntity error) {
                Logger.e(LOG_TAG, error);
            }
        };
        Subscription subscription = httpManager.getLinearMoreInfo(HttpHandler.getLinearMoreInfoAPIUrl(infoBean.getId()), new ProgressSubscriber(onNextListener, mContext.get(), "FullInfo", null, ""));
        mSubscriptions.add(subscription);
    }

    /**
     * The reminders task keeps its own results; only its subscription is tracked here so
     * `unsubscribe` can stop it.
     */
    @Override
    public void getAllReminders() {
        Subscription subscription = FetchRemindersTask.start(mContext.get());
        mSubscriptions.add(subscription);
    }

    /**
     * Deletes a reminder. Success reloads the rail and refreshes the view, and failures are
     * silently ignored.
     */
    @Override
    public void cancelReminderFullinfo(LinearMoreInfoBean infoBean) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<Void>() {
            @Override
            public void onNext(Void v) {
                mView.reloadRailView();
                mView.refreshView();
            }

            @Override
            public void onError(ErrorResponseEntity error) {
            }
        };
        Subscription subscription = DeleteReminderTask.start(mContext.get(), infoBean, new ProgressSubscriber(onNextListener, mContext.get()));
        mSubscriptions.add(subscription);
    }

    /**
     * Runs once the notification dialog closes, whatever the user chose in it, and sets the
     * reminder that was pending.
     */
    @Override
    public void onReminderDialogDismissed() {
        if (mCurrentInfoBean != null)
            setReminder(mCurrentInfoBean);
    }

    /**
     * Bean waiting for the notification dialog to close. It is assigned only when the dialog is
     * shown and stays set after the reminder is sent.
     */
    private LinearMoreInfoBean mCurrentInfoBean;

    /**
     * Sets a reminder, first showing a notification-permission dialog when notifications are off
     * and this user has not opted out. The context must be a `FullInfoActivity`, since its
     * fragment manager hosts the dialog.
     */
    @Override
    public void createReminderFullinfo(LinearMoreInfoBean infoBean) {

        SharedPreferences settings = mContext.get().getSharedPreferences("ReminderPermissionPref", Context.MODE_PRIVATE);
        // The opt-out is stored as the user name followed by "true" or "false". A missing value
        // defaults to the "false" form, so a value saved under another user name does not suppress
        // the dialog for this user.
        String notificationAreNotEnabledDialogDoNotShowValueFalse = Utils.getUserName() + "false";
        String notificationAreNotEnabledDialogDoNotShowValueTrue = Utils.getUserName() + "true";
        String notificationAreNotEnabledDialogDoNotShowValue = "";
        if (settings != null) {
            notificationAreNotEnabledDialogDoNotShowValue = settings.getString("DialogDoNotShow", notificationAreNotEnabledDialogDoNotShowValueFalse);
        }
        boolean notificationsEnabled = NotificationManagerCompat.from(mContext.get()).areNotificationsEnabled();

        // The comparison is case-insensitive. When notifications are enabled, the reminder is set
        // at once regardless of the stored preference.
        if (!notificationsEnabled && !notificationAreNotEnabledDialogDoNotShowValueTrue.equalsIgnoreCase(notificationAreNotEnabledDialogDoNotShowValue)) {
            mCurrentInfoBean = infoBean;
            FragmentManager fm = ((FullInfoActivity) mContext.get()).getSupportFragmentManager();
            NotificationPermissionDialog dialogFragment = NotificationPermissionDialog.newInstance("commonDialog");
            dialogFragment.show(fm, "Notification Access");
            // The listener is attached after `show`, and dismissal calls
            // `onReminderDialogDismissed` on this presenter.
            dialogFragment.setOnDialogDismissListener(this);
        } else {
            setReminder(infoBean);
        }
    }

    /**
     * Starts the reminder task; its `onCompleted` reloads the rail and refreshes the view.
     */
    private void setReminder(LinearMoreInfoBean infoBean) {
        Subscription subscription = SetReminderTask.start(mContext.get(), infoBean, new BaseSubscriber<Void>(mContext.get(), "Reminder", (Bundle) null, "") {
            @Override
            public void onCompleted() {
                mView.reloadRailView();
                mView.refreshView();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * `CompositeSubscription.clear` unsubscribes every tracked request but leaves the composite
     * usable, so a later `subscribe` can add new ones.
     */
    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }
}
