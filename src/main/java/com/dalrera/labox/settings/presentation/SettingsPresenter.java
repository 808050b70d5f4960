/*
 * Drives the settings screen by starting background tasks that read or write user settings, then
 * pushing the outcome back to the view. The constructor links itself to the view and holds the
 * context only weakly, and subscribe starts the first user-settings fetch. The fetch, set-top-box
 * name and what's-new tasks call mView.setPreference on both error and completion, so the view
 * re-reads its preferences either way. The SAP, caller ID and reminder writes ignore their
 * results. Disposables from the set-top-box name fetch and the recording-preference save go into
 * one CompositeDisposable, which unsubscribe disposes.
 */
package com.dalrera.labox.settings.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.settings.task.FetchPredefinedSTBNamesTask;
import com.dalrera.labox.settings.task.FetchSettingsTask;
import com.dalrera.labox.settings.task.SaveUserSettingsTask;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.settings.task.WhatsNewTask;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.SettingsUtils;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Settings presenter class takes in the user actions and make appropriate service calls
 * when there is any change in the UI
 */
@Keep
public class SettingsPresenter implements SettingsContract.Presenter {
    @Keep
    private static final String TAG = SettingsPresenter.class.getSimpleName();

    @Keep
    private SettingsContract.View mView;

    /**
     * Raw weak reference, so every use casts get() to Context. Once the context is collected,
     * get() returns null, and that null is passed on to the tasks as is.
     */
    @Keep
    private WeakReference mContext;

    /**
     * After unsubscribe disposes it, RxJava's CompositeDisposable disposes any disposable added
     * later at once. Tasks started by a later fetchPredefinedSTBNames or updateRecPrefSettings are
     * therefore cancelled straight away.
     */
    @Keep
    private final CompositeDisposable mDisposables;

    @Keep
    public SettingsPresenter(@NonNull SettingsContract.View displayView, Context context) {

        // checkNotNull throws NullPointerException for a null context or view, so a bad
        // construction fails here rather than at the first task.
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        mView = $Gson$Preconditions.checkNotNull(displayView);
        // Registers this presenter with the view so the view can call back in; mView must already
        // be assigned.
        mView.setPresenter(this);
        mDisposables = new CompositeDisposable();
    }

    @Keep
    @Override
    public void subscribe() {
        // Starts only the user-settings fetch; the other loads begin through their own calls.
        getUserSettings();
    }

    @Keep
    @Override
    public void unsubscribe() {
        mDisposables.dispose();
    }

    @Keep
    @Override
    public void getSettings() {

        // The static list works as a cache shared by all presenter instances. Config is read only
        // while the list is empty; later calls reuse the cached options.
        if (SettingsUtils.settingsList.isEmpty()) {
            SettingsUtils.getSettingsOptionsFromConfig((Context) mContext.get());
        }
    }

    @Keep
    @Override
    public void getUserSettings() {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: getUserSettings");

        // The weak reference is read twice, once for the task and once for the subscriber.
        FetchSettingsTask.start((Context) mContext.get(), new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
            @Keep
            @Override
            protected void handleOnNext(Object response) {

            }

            @Keep
            @Override
            protected void handleError(Activity activityNullIfForeground, Throwable error) {

                // An error refreshes the view just as completion does, so the screen is redrawn
                // whether or not the fetch succeeded.
                mView.setPreference();
            }

            @Keep
            @Override
            protected void handleOnCompleted() {

                mView.setPreference();

            }
        });
    }

    @Keep
    @Override
    public void fetchPredefinedSTBNames() {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: fetchPredefinedSTBNames");
        // The returned object is cast to Disposable and kept so unsubscribe can cancel the fetch.
        // A result of another type would throw ClassCastException here.
        Disposable stbNamesDisposable = (Disposable) FetchPredefinedSTBNamesTask.start((Context) mContext.get(), new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
            @Keep
            @Override
            protected void handleOnNext(Object response) {

            }

            @Keep
            @Override
            protected void handleError(Activity activityNullIfForeground, Throwable error) {

                mView.setPreference();
            }

            @Keep
            @Override
            protected void handleOnCompleted() {

                mView.setPreference();
            }
        });

        mDisposables.add(stbNamesDisposable);

    }

    @Keep
    @Override
    public void getWhatsNewSettings(Boolean displayWhatsNewPopup) {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: getWhatsNewSettings");

        // The stored date from the local database is compared with the refresh timestamp from the
        // brand config.
        String timeStampFromDBWhatsNewSettings = LaboxDataHandler.get((Context) mContext.get()).getWhatsNewDate();
        String timeStampFromResponse = BrandsUtils.getConfig().getWhatsnew_refresh_timestamp();

        // If either value is empty, no comparison is made: the date is stored and the task runs at
        // once. On a first launch, for example, the database date is empty, so the config
        // timestamp is saved and WhatsNewTask starts.
        if (TextUtils.isEmpty(timeStampFromDBWhatsNewSettings) || TextUtils.isEmpty(timeStampFromResponse)) {

            LaboxDataHandler.get((Context) mContext.get()).updateWhatsNewDate(timeStampFromResponse, timeStampFromDBWhatsNewSettings);
            updateWhatsNewSettings(displayWhatsNewPopup);
        } else {
            // The result of DateNTimeUtils.compareDates alone decides the outcome. Only when it is
            // true is the date stored and the task started; otherwise nothing happens and the view
            // is not refreshed.
            Boolean isTimeStampUpdated = DateNTimeUtils.compareDates(timeStampFromDBWhatsNewSettings, timeStampFromResponse);

            if (isTimeStampUpdated) {

                // The new timestamp is written before the task starts, not after it succeeds.
                LaboxDataHandler.get((Context) mContext.get()).updateWhatsNewDate(timeStampFromResponse, timeStampFromDBWhatsNewSettings);
                updateWhatsNewSettings(displayWhatsNewPopup);
            }
        }
    }

    @Keep
    private void updateWhatsNewSettings(Boolean displayWhatsNewPopup) {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: updateWhatsNewSettings");

        // displayWhatsNewPopup is passed unchanged to the task as its last argument.
        WhatsNewTask.start((Context) mContext.get(), new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
            @Keep
            @Override
            protected void handleOnNext(Object response) {

            }

            @Keep
            @Override
            protected void handleError(Activity activityNullIfForeground, Throwable error) {

                mView.setPreference();
            }

            @Keep
            @Override
            protected void handleOnCompleted() {

                mView.setPreference();
            }
        }, displayWhatsNewPopup);
    }

    @Keep
    @Override
    public void updateSapSettings(String isSapEnabled) {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: updateSapSettings");

        // Every callback here is empty, so the view is not refreshed after the SAP state is sent,
        // and failures are dropped.
        SetSettingsTask.setSAPState((Context) mContext.get(), isSapEnabled, new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
            @Keep
            @Override
            protected void handleOnNext(Object o) {

            }

            @Keep
            @Override
            protected void handleError(Activity activity, Throwable throwable) {

            }

            @Keep
            @Override
            protected void handleOnCompleted() {

            }
        });
    }

    @Keep
    @Override
    public void updateCallerIdSettings(String isCIDEnabled) {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: updateCallerIdSettings");

        // The caller ID flag string is sent as given; as with SAP, the outcome is ignored.
        SetSettingsTask.setCIDState((Context) mContext.get(), isCIDEnabled, new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
            @Keep
            @Override
            protected void handleOnNext(Object o) {

            }

            @Keep
            @Override
            protected void handleError(Activity activity, Throwable throwable) {

            }

            @Keep
            @Override
            protected void handleOnCompleted() {

            }
        });
    }

    @Keep
    @Override
    public void updateRecPrefSettings(SettingResponseEntity responseEntity) {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: updateRecPrefSettings");

        // Filled in onNext with the episode and series option values returned by the save.
        SettingResponseEntity lastModifiedSettings = new SettingResponseEntity();

        // Only the changes found by findUpdatedSettings are sent, not the whole entity. The
        // subscriber is tagged with the task's class name instead of TAG.
        Disposable disposable = (Disposable) SaveUserSettingsTask.startTask((Context) mContext.get(), responseEntity.findUpdatedSettings(), new LxSubscriber<SettingResponseEntity>(SaveUserSettingsTask.class.getSimpleName(), (Context) mContext.get(), true) {

                    @Keep
                    @Override
                    protected void handleOnNext(SettingResponseEntity settingResponse) {

                        lastModifiedSettings.setRecPrefEpisodeOptionsValues(settingResponse.getRecPrefEpisodeOptionsValues());
                        lastModifiedSettings.setRecPrefSeriesOptionsValues(settingResponse.getRecPrefSeriesOptionsValues());

                        // Passes the saved episode and series option values to Utils.
                        Utils.retrieveRecPrefEpisodeOptionValues(settingResponse.getRecPrefEpisodeOptionsValues());
                        Utils.retrieveRecPrefSeriesOptionValues(settingResponse.getRecPrefSeriesOptionsValues());

                    }

                    @Keep
                    @Override
                    protected void handleError(Activity activityNullIfForeground, Throwable error) {

                    }

                    @Keep
                    @Override
                    protected void handleOnCompleted() {

                    }
                });
        mDisposables.add(disposable);
    }

    @Keep
    @Override
    public void updateProgramReminders(String eventReminder) {

        LCrashlyticsManager.logEvent("Settings Presenter", "method: updateProgramReminders");

        // The reminder time string is sent as given, and its result is ignored.
        SetSettingsTask.setReminderTime((Context) mContext.get(), eventReminder, new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
            @Keep
            @Override
            protected void handleOnNext(Object o) {

            }

            @Keep
            @Override
            protected void handleError(Activity activity, Throwable throwable) {

            }

            @Keep
            @Override
            protected void handleOnCompleted() {

            }
        });
    }
}
