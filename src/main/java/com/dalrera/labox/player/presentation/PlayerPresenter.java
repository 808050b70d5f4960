/*
 * Runs the player screen. It starts and stops streaming sessions for linear, DVR, VOD and
 * start-over playback through task classes, then tells the view which stream to start, using the
 * responses those tasks leave in LibraryStub. Before any of the four streams starts, a "green
 * message" alert may be shown once per playback kind, guarded by shared flags in Utils. For linear
 * playback it keeps the program info bean in step with the guide data and arms a one-shot timer at
 * the current airing's end, so the view can check the next program's lock status. The inactivity
 * timer, the upcoming-program timer and the start-session subscriptions are all released by
 * unsubscribe.
 */
package com.dalrera.labox.player.presentation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.R;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.subscribers.LSubscriber;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.StopSessionHelper;
import com.dalrera.labox.player.model.LogSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;
import com.dalrera.labox.player.task.LogSessionDVRStreamingApiTask;
import com.dalrera.labox.player.task.StartSessionControllerTask;
import com.dalrera.labox.player.task.StartSessionDVRStreamingApiTask;
import com.dalrera.labox.player.task.StartSessionStartOverStreamingApiTask;
import com.dalrera.labox.player.task.StartSessionVODStreamingApiTask;
import com.dalrera.labox.player.task.StopSessionDVRTask;
import com.dalrera.labox.player.task.StopSessionStartOverTask;
import com.dalrera.labox.player.task.StopSessionVODTask;
import com.dalrera.labox.player.task.StopVideoSessionTask;
import com.dalrera.labox.settings.task.FetchSettingsTask;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayerPresenter implements PlayerContract.Presenter {


    private static final String TAG = PlayerPresenter.class.getSimpleName();

    /**
     * Collects the start-session and DVR log subscriptions so unsubscribe can cancel them
     * together. In RxJava 1, once this composite is unsubscribed, anything added to it later is
     * unsubscribed at once, so the start calls stop delivering after unsubscribe.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    private PlayerContract.View mView;
    private WeakReference<Context> mContext;
    /**
     * Non-null while an inactivity alarm is pending; setAlarm ignores new requests until
     * clearAlarm resets it to null.
     */
    private Subscription mInactivityTimerSubscription;
    /**
     * Set true when a DVR or VOD stream is handed to the view. The DVR and VOD stop calls do
     * nothing while it is false, and only a successful stop sets it back to false.
     */
    private boolean isStreamRunning;

    /**
     * Non-null while an upcoming-program check is scheduled; both invokeUpcomingProgramTimer and
     * getStatusforUpcomingProgram skip scheduling while it is set, so at most one check is
     * pending.
     */
    private Subscription timerSubscription;
    private StopSessionHelper stopSessionHelper;
    /**
     * May be replaced by checkInfoBarDetails with the airing read from the guide, so later reads
     * see the refreshed program rather than the one passed to the constructor.
     */
    private LinearMoreInfoBean linearMoreInfoBean;
    /**
     * Captured once from the constructor's bean and never updated, even when linearMoreInfoBean is
     * replaced.
     */
    private String mcallSign;
    private String mModuleType;

    /**
     * Both view and context must be non-null or checkNotNull throws before anything is set up. The
     * view is registered with this presenter right away. The context is held weakly, so each later
     * mContext.get() may return null once the screen is gone. The error and alert dialogs cast it
     * to Activity, so callers pass an Activity.
     */
    public PlayerPresenter(@NonNull PlayerContract.View view,
                           Context context, LinearMoreInfoBean linearMoreInfoBean, String
                                   mModuleType) {
        mView = $Gson$Preconditions.checkNotNull(view);
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        mView.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
        stopSessionHelper = new StopSessionHelper(mContext.get());
        this.linearMoreInfoBean = linearMoreInfoBean;
        if (this.linearMoreInfoBean != null) {
            mcallSign = this.linearMoreInfoBean.getCallsign();
        }
        this.mModuleType = mModuleType;
    }

    @Override
    public void subscribe() {
        // Settings are fetched without a subscriber, so nothing here waits on or reacts to the
        // result.
        getUserSettings();
    }

    @Override
    public void infoBarPresenter() {
        // Refreshes the bean from the guide first, so the info bar shows the program airing now
        // rather than the one the player was opened with.
        checkInfoBarDetails();
        mView.setPlayerInfoBar(linearMoreInfoBean, mModuleType);
    }

    public void checkInfoBarDetails() {
        // Only linear playback with a bean refreshes from the guide. For example, if the bean has
        // id 10 and the guide returns an airing with id 11 for this channel at the current time,
        // the bean is replaced with that airing and flagged as a boundary change. If the guide
        // returns an airing with id 10, it is still swapped in but not flagged. If the guide
        // returns null, the bean is kept unchanged.
        if (linearMoreInfoBean != null && "LINEAR".equalsIgnoreCase(mModuleType)) {
            GuideProgramAirings airingsNew = GuideDataHelper.getInstance().getNextProgram
                    (mContext.get(), Utils.parseInteger(linearMoreInfoBean
                            .getChannelNo()), System.currentTimeMillis());
            boolean isCurrentProgramEnded = false;
            if (airingsNew != null) {
                if (linearMoreInfoBean.getId() != airingsNew.getId()) {
                    isCurrentProgramEnded = true;
                } else {
                    isCurrentProgramEnded = false;
                }
                Logger.i("infoBarPresenter is isCurrentProgramEnded===> "
                        + isCurrentProgramEnded + "====linearMoreInfoBean Id:" + linearMoreInfoBean
                        .getId
                                () + "==airingsNew Id=> " + airingsNew
                        .getId());
                linearMoreInfoBean = Utils.castEntityClass(airingsNew);
            }
            // The flag is set on the replacement bean built from the guide airing, since the swap
            // has already happened above.
            if (isCurrentProgramEnded) {
                linearMoreInfoBean.setBoundaryChange(true);
            }
        }
        // Publishes the callsign and channel number through static fields on Utils. The callsign
        // is always the constructor's value. The channel number comes from the current bean and is
        // left untouched when the bean is null or has an empty channel number.
        Utils.airingCallSign = mcallSign;
        if (linearMoreInfoBean != null && !TextUtils.isEmpty(linearMoreInfoBean.getChannelNo())) {
            Utils.airingChannelNo = Utils.parseInteger(linearMoreInfoBean
                    .getChannelNo());
        }
    }

    @Override
    public void fetchBoundaryChangeDetails() {
        checkInfoBarDetails();
        // Uses the same refresh as the info bar, but hands the result to the boundary-change view
        // instead.
        mView.showBoundaryChangeDetails(linearMoreInfoBean, mModuleType);
    }

    @Override
    public void invokeUpcomingProgramTimer() {
        // Does nothing while a check is already pending or when there is no program bean.
        if (timerSubscription == null && linearMoreInfoBean != null) {
            GuideProgramAirings airingsNew = GuideDataHelper.getInstance().getNextProgram
                    (mContext.get(), Utils.parseInteger(linearMoreInfoBean
                            .getChannelNo()), System.currentTimeMillis());
            if (airingsNew != null) {
                // Passes the end time of the airing the guide returns for now, so the check fires
                // when that airing ends.
                getStatusforUpcomingProgram(Utils.parseInteger(linearMoreInfoBean.getChannelNo()),
                        airingsNew.getEndTime(), airingsNew.getCallsign());
            }
        }
    }


    @Override
    public void unsubscribe() {
        // Cancels both timers before the composite, so no delayed view callback can run after
        // teardown. The stop-session and settings calls are not in the composite and run to
        // completion.
        unsubscribeTimerSubscription();
        clearAlarm();
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
        }
    }

    @Override
    public void fetchStartSessionControllerApi(String streamType, String accessType) {
        // Starts a linear session. On success the task leaves its response in LibraryStub, which
        // onCompleted reads; onNext is unused.
        Subscription subscription =
                StartSessionControllerTask.start(mContext.get(), streamType, stopSessionHelper,
                        accessType, new LSubscriber(TAG, mContext.get()) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Both the OK button, through onErrorDialogClickListener, and cancelling
                        // the dialog lead to the same showOverlayOnError on the view.
                        Dialog dialog = new Dialog("Error",
                                LibraryStub.getmStartSessionControllerErrorMessage(), null,
                                mContext.get().getResources().getString(R.string.ok),
                                null, null, onErrorDialogClickListener, null);
                        dialog.setCancelCallback(new Dialog.OnCancelListener() {
                            @Override
                            public void onDialogCancelled() {
                                if (mView != null) {
                                    mView.showOverlayOnError();
                                }
                            }
                        });
                        dialog.show((Activity) mContext.get());
                    }

                    @Override
                    public void onCompleted() {
                        Logger.i("fetchStartSessionControllerApi-On Complete");
                        // Runs only after the user dismisses the alert, so the stream starts after
                        // the message is read rather than behind it.
                        View.OnClickListener greenMessageClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invokeUpcomingProgramTimer();
                                LibraryStub.getmStartSessionControllerRepsonse()
                                        .setmMoreInfoBean(linearMoreInfoBean);
                                Utils.isStreamLoadingSuccess = true;
                                mView.startLinearStream(LibraryStub
                                        .getmStartSessionControllerRepsonse());
                            }
                        };

                        Logger.i("fetchStartSessionControllerApiStartSession Controller Response="
                                + LibraryStub.getmStartSessionControllerRepsonse().toString());
                        // Slot 0 of the shared flag array belongs to linear playback. Once set,
                        // later linear sessions go straight to the stream, since nothing in this
                        // class clears the flag.
                        if (!Utils.playerGreenMessageStatus[0] && !TextUtils.isEmpty
                                (LibraryStub
                                        .getmStartSessionControllerRepsonse().getGreenMessage())) {
                            //If Greenmessage is available then show the message,
                            // otherwise start stream.
                            Dialog dialog = new Dialog(null, "Alert",
                                    LibraryStub.getmStartSessionControllerRepsonse()
                                            .getGreenMessage(), null, LaBoxApplication
                                    .getContext().getResources().getString(R.string.ok), null,
                                    null, greenMessageClickListener,
                                    null);
                            dialog.show((Activity) mContext.get());
                            Utils.playerGreenMessageStatus[0] = true;
                        } else {
                            // Same steps as the alert's click handler. The upcoming-program timer
                            // is armed, and the current bean is attached to the response so the
                            // view gets the refreshed program data.
                            invokeUpcomingProgramTimer();
                            LibraryStub.getmStartSessionControllerRepsonse()
                                    .setmMoreInfoBean(linearMoreInfoBean);
                            Utils.isStreamLoadingSuccess = true;
                            mView.startLinearStream(LibraryStub
                                    .getmStartSessionControllerRepsonse());
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void fetchStopSessionControllerApi(StopSessionControllerEntity stopSessionControllerEntity) {
        // The stop result is ignored on success. Errors go to LSubscriber's default handling. The
        // subscription is not tracked, so unsubscribe does not cancel it.
        StopVideoSessionTask.start(mContext.get(), stopSessionControllerEntity, new LSubscriber(TAG, mContext.get()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }


    @Override
    public void getStatusforUpcomingProgram(final int channelNum, final long progStrtTime, final String callSign) {
        // Milliseconds from now until the given time. For example, a time 600000 ms ahead gives a
        // 600000 ms delay. The cast to int limits how far ahead the value can be represented.
        int interval = (int) (progStrtTime - System.currentTimeMillis());
        Logger.i("getStatusforUpcomingProgram--interval->" + interval + "--->progStrtTime-->" + progStrtTime + "---->channelNum--->" + channelNum + "------callsign---->" + callSign);
        // Looked up once, at the time the timer is armed. It is the guide's airing for this
        // channel at the given time, and the callback receives this same object when it fires.
        final GuideProgramAirings airingsNew = GuideDataHelper.getInstance().getNextProgram
                (mContext.get(), channelNum, progStrtTime);
        if (timerSubscription == null) {
            // interval emits its first tick after the delay. Because the callback unsubscribes on
            // that first tick, the timer acts as a one-shot delay, and the view call runs on the
            // main thread.
            timerSubscription = Observable.interval(interval, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mView.checkLockStatusOfNextProgram(callSign, channelNum, airingsNew);
                    unsubscribeTimerSubscription();
                }
            });
        }
    }

    @Override
    public void setAlarm(int seconds) {
        if (mInactivityTimerSubscription == null) {
            // Fires after the given number of seconds, and the tick is observed on an io thread,
            // not the main thread. clearAlarm in the callback makes it a single alert and lets a
            // later setAlarm arm it again.
            mInactivityTimerSubscription = Observable.interval(seconds, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mView.showInactivityAlert();
                            clearAlarm();
                        }
                    });

        }

    }

    @Override
    public void clearAlarm() {
        // Nulling the field is what re-enables setAlarm, and it only happens while the
        // subscription is still live.
        if (mInactivityTimerSubscription != null && !mInactivityTimerSubscription.isUnsubscribed()) {
            mInactivityTimerSubscription.unsubscribe();
            mInactivityTimerSubscription = null;
        }
    }

    @Override
    public void fetchStartSessionDVRStreamingApi(String streamType, String accessType) {
        // Starts a DVR session. The response is read from LibraryStub in onCompleted, and
        // isStreamRunning is set just before the stream is handed over so the DVR stop call will
        // proceed.
        Subscription subscription =
                StartSessionDVRStreamingApiTask.start(mContext.get(), streamType, stopSessionHelper, accessType, new LSubscriber<Void>(TAG, mContext.get()) {
                    @Override
                    public void onCompleted() {
                        View.OnClickListener greenMessageClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isStreamRunning = true;
                                mView.startDVRStream(LibraryStub.getmStartSessionDVRResponse());
                            }
                        };

                        // Slot 1 of the shared flag array belongs to DVR playback. The alert is
                        // shown at most once while the flag stays set.
                        if (!Utils.playerGreenMessageStatus[1] && !TextUtils.isEmpty(LibraryStub.getmStartSessionDVRResponse().getGreenMessage())) {
                            //If Greenmessage is available then show the message, otherwise start stream.
                            Dialog dialog = new Dialog(null, "Alert", LibraryStub.getmStartSessionDVRResponse().getGreenMessage(), null, LaBoxApplication.getContext().getResources().getString(R.string.ok), null, null, greenMessageClickListener, null);
                            dialog.show((Activity) mContext.get());
                            Utils.playerGreenMessageStatus[1] = true;
                        } else {
                            isStreamRunning = true;
                            mView.startDVRStream(LibraryStub.getmStartSessionDVRResponse());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Uses the DVR-specific error text but the same OK and cancel handling as
                        // the other start calls.
                        Dialog dialog = new Dialog("Error",
                                LibraryStub.getmStartSessionDVRTempErrorMessage(), null,
                                mContext.get().getResources().getString(R.string.ok),
                                null, null, onErrorDialogClickListener, null);
                        dialog.setCancelCallback(new Dialog.OnCancelListener() {
                            @Override
                            public void onDialogCancelled() {
                                if (mView != null) {
                                    mView.showOverlayOnError();
                                }
                            }
                        });
                        dialog.show((Activity) mContext.get());
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
        mSubscriptions.add(subscription);

    }


    @Override
    public void fetchStartSessionVODStreamingApi(String streamType, String accessType) {
        // Starts a VOD session. It follows the same pattern as DVR, including setting
        // isStreamRunning, which fetchStopSessionVODStreamingApi requires.
        Subscription subscription =
                StartSessionVODStreamingApiTask.start(mContext.get(), streamType, stopSessionHelper, accessType, new LSubscriber<Void>(TAG, mContext.get()) {
                    @Override
                    public void onCompleted() {

                        View.OnClickListener greenMessageClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isStreamRunning = true;
                                mView.startVodStream(LibraryStub.getmStartSessionVODResponse());
                            }
                        };

                        // Slot 2 of the shared flag array belongs to VOD playback.
                        if (!Utils.playerGreenMessageStatus[2] && !TextUtils.isEmpty(LibraryStub.getmStartSessionVODResponse().getGreenMessage())) {
                            //If Greenmessage is available then show the message, otherwise start stream.
                            Dialog dialog = new Dialog(null, "Alert", LibraryStub.getmStartSessionVODResponse().getGreenMessage(), null, LaBoxApplication.getContext().getResources().getString(R.string.ok), null, null, greenMessageClickListener, null);
                            dialog.show((Activity) mContext.get());
                            Utils.playerGreenMessageStatus[2] = true;
                        } else {
                            isStreamRunning = true;
                            mView.startVodStream(LibraryStub.getmStartSessionVODResponse());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Dialog dialog = new Dialog("Error",
                                LibraryStub.getmVODPlayBackTempErrorMessage(), null,
                                mContext.get().getResources().getString(R.string.ok),
                                null, null, onErrorDialogClickListener, null);
                        dialog.setCancelCallback(new Dialog.OnCancelListener() {
                            @Override
                            public void onDialogCancelled() {
                                if (mView != null) {
                                    mView.showOverlayOnError();
                                }
                            }
                        });
                        dialog.show((Activity) mContext.get());
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void fetchStartSessionStartOverStreamingApi(String streamType, String accessType) {
        // Starts a start-over session. Unlike linear, it cancels any pending upcoming-program
        // check instead of arming one, and it attaches the current bean to the response before
        // handing it to the view.
        Subscription subscription =
                StartSessionStartOverStreamingApiTask.start(mContext.get(), streamType, stopSessionHelper, accessType, new LSubscriber<Void>(TAG, mContext.get()) {
                    @Override
                    public void onCompleted() {

                        View.OnClickListener greenMessageClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unsubscribeTimerSubscription();
                                Utils.isStreamLoadingSuccess = true;
                                LibraryStub.getmStartSessionStartOverResponse().setmMoreInfoBean(linearMoreInfoBean);
                                mView.startStartOverStream(LibraryStub
                                        .getmStartSessionStartOverResponse());
                            }
                        };

                        // Slot 3 of the shared flag array belongs to start-over playback.
                        if (!Utils.playerGreenMessageStatus[3] && !TextUtils.isEmpty(LibraryStub.getmStartSessionStartOverResponse().getGreenMessage())) {
                            //If Greenmessage is available then show the message, otherwise start stream.
                            Dialog dialog = new Dialog(null, "Alert", LibraryStub.getmStartSessionStartOverResponse().getGreenMessage(), null, LaBoxApplication.getContext().getResources().getString(R.string.ok), null, null, greenMessageClickListener, null);
                            dialog.show((Activity) mContext.get());
                            Utils.playerGreenMessageStatus[3] = true;
                        } else {
                            unsubscribeTimerSubscription();
                            Utils.isStreamLoadingSuccess = true;
                            LibraryStub.getmStartSessionStartOverResponse().setmMoreInfoBean(linearMoreInfoBean);
                            mView.startStartOverStream(LibraryStub
                                    .getmStartSessionStartOverResponse());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Dialog dialog = new Dialog("Error",
                                LibraryStub.getmStartOverTempErrorMessage(), null,
                                mContext.get().getResources().getString(R.string.ok),
                                null, null, onErrorDialogClickListener, null);
                        dialog.setCancelCallback(new Dialog.OnCancelListener() {
                            @Override
                            public void onDialogCancelled() {
                                if (mView != null) {
                                    mView.showOverlayOnError();
                                }
                            }
                        });
                        dialog.show((Activity) mContext.get());
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void fetchLogSessionDVRStreamingApi(LogSessionDVRPlaybackEntity logSessionDVRPlaybackEntity) {
        // Sends a DVR playback log. The result is not used; errors fall through to LSubscriber's
        // default handling.
        Subscription subscription =
                LogSessionDVRStreamingApiTask.start(mContext.get(), logSessionDVRPlaybackEntity, new LSubscriber<Void>(TAG, mContext.get()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void fetchStopSessionDVRStreamingApi(StopSessionDVRPlaybackEntity stopSessionDVRPlaybackEntity, final boolean studioStatus) {
        // Skipped entirely when no DVR or VOD stream was started, so the view's casting stop is
        // not called in that case either.
        if (isStreamRunning) {
            Logger.i("StopSession DVR Playback Response");
            StopSessionDVRTask.start(mContext.get(), stopSessionDVRPlaybackEntity, new LSubscriber<Void>(TAG, mContext.get()) {
                @Override
                public void onCompleted() {
                    // With studioStatus true, the view stops its stream for casting whether the
                    // stop call succeeds or fails.
                    if (studioStatus) {
                        mView.stopStreamForCasting();
                    }
                    isStreamRunning = false;
                }

                @Override
                public void onError(Throwable throwable) {
                    // isStreamRunning stays true on failure, so a later stop call will try again.
                    super.onError(throwable);
                    if (studioStatus) {
                        mView.stopStreamForCasting();
                    }
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }
    }

    @Override
    public void fetchStopSessionVODStreamingApi(StopSessionVODPlaybackEntity stopSessionVODPlaybackEntity, final boolean studioStatus) {
        // Same guard and flow as the DVR stop, so one flag covers both kinds. A stopped DVR
        // session also blocks a VOD stop until a new stream starts.
        if (isStreamRunning) {
            StopSessionVODTask.start(mContext.get(), stopSessionVODPlaybackEntity, new LSubscriber<Void>(TAG, mContext.get()) {
                @Override
                public void onCompleted() {
                    Logger.i("fetchStopSessionVODStreamingApi StopSession VOD Playback Response");
                    if (studioStatus) {
                        mView.stopStreamForCasting();
                    }
                    isStreamRunning = false;
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (studioStatus) {
                        mView.stopStreamForCasting();
                    }
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }
    }

    @Override
    public void fetchStopSessionStartOverStreamingApi(StopSessionVODPlaybackEntity stopSessionStartOverPlaybackEntity) {
        // Runs without the isStreamRunning guard, because start-over playback never sets that
        // flag.
        StopSessionStartOverTask.start(mContext.get(), stopSessionStartOverPlaybackEntity, new LSubscriber<Void>(TAG, mContext.get()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    @Override
    public void getUserSettings() {
        FetchSettingsTask.start(mContext.get());
    }

    @Override
    public void updateRecentlyViewedChannels(final String callsign, final int
            channelno) {
        // onError is not overridden, so failures use LSubscriber's default handling. The call is
        // not tracked in the composite.
        SetSettingsTask.updateRecentChannels(mContext.get(), callsign, channelno,
                new LSubscriber<Void>(TAG, mContext.get
                        ()) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }


    @Override
    public void unsubscribeTimerSubscription() {
        // Nulling the field is what lets a new upcoming-program check be armed later.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }

    }

    @Override
    public void fetchQuickGuideData() {
        // The query runs on an io thread and the list is delivered on the main thread. Errors are
        // dropped with no view update, and the subscription is not tracked by unsubscribe.
        GuideDataHelper.getInstance()._queryQuickGuideData(mContext.get())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GuideProgramAirings>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<GuideProgramAirings> guideProgramAirings) {
                        Logger.i("fetchQuickGuideData: on Next===>" + guideProgramAirings.size());
                        mView.showQuickGuideData(guideProgramAirings);
                    }
                });
    }

    /**
     * Shared by the error dialogs of all four start-session calls. It checks mView for null before
     * calling it.
     */
    View.OnClickListener onErrorDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mView != null) {
                mView.showOverlayOnError();
            }
        }
    };


}
