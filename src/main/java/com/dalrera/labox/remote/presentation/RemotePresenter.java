/*
 * Drives the remote screen. subscribe starts the quick-guide load, the most-watched fetch and the
 * websocket hook, and unsubscribe disposes every subscription held in mDisposables. The
 * quick-guide load may start a guide fetch, guided by shared Utils flags. It then polls every 500
 * ms until Utils.cachedDate reaches today, queries the quick guide and passes the airings to the
 * view. If fetching fails first, it reports the failure instead. launchStreamingOnTV picks one
 * asset id from a program's assets by a type preference order.
 */
package com.dalrera.labox.remote.presentation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.home.task.FetchMostWatchedTask;
import com.dalrera.labox.ondemand.presentation.model.Asset;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

@Keep
public class RemotePresenter implements RemoteContract.Presenter {

    @Keep
    private final String TAG = RemotePresenter.class.getSimpleName();
    /**
     * The running poll timer, kept apart so loadQuickGuide and loadFailed can stop it once a
     * result arrives.
     */
    @Keep
    private Disposable timerDisposable;
    @Keep
    private RemoteContract.View mRemoteView;
    @Keep
    private CompositeDisposable mDisposables;
    /**
     * The referent can be cleared once the activity is no longer strongly held; get() then returns
     * null, and that null is passed on to the helpers.
     */
    @Keep
    private WeakReference mContext;
    @Keep
    private GuideDataHelper guideDataHelper;

    @Keep
    public RemotePresenter(@NonNull RemoteContract.View remoteView, Context activityContext) {
        // checkNotNull throws on a null view or context, so a presenter is never built without
        // both.
        mRemoteView = $Gson$Preconditions.checkNotNull(remoteView);
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(activityContext));
        mRemoteView.setPresenter(this);
        mDisposables = new CompositeDisposable();
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        guideDataHelper = GuideDataHelper.getInstance(((Activity) mContext.get()).getApplication());
    }

    @Override
    @Keep
    public void subscribe() {
        getRemoteQuickGuideData();
        getMostWatched();
        getRemoteWebSocketConnection();
    }


    @Override
    @Keep
    public void unsubscribe() {
        // clear disposes all held subscriptions but keeps the container usable, so subscribe can
        // run again later.
        mDisposables.clear();
    }

    @Keep
    public void getMostWatched() {

        Disposable disposable = (Disposable) FetchMostWatchedTask.start((Context) mContext.get(), new LxSubscriber<Object>(TAG, (Context)mContext.get()) {
            @Override
            @Keep
            protected void handleOnCompleted() {
                // Only completion reaches the view; handleOnNext ignores every item, so the view
                // is told nothing beyond "done".
                mRemoteView.onMostWatchedDataReceived();
            }

            @Override
            @Keep
            protected void handleError(Activity activity, Throwable throwable) {
                showErrorDialog(activity, throwable);
            }

            @Override
            @Keep
            protected void handleOnNext(Object object) {
            }
        });

        mDisposables.add(disposable);
    }


    @Override
    @Keep
    public void getRemoteQuickGuideData() {

        // Today's date as a YYYYMMDD integer, so a later cached date always compares larger.
        final int targetDate = DateNTimeUtils.getDateInYYYYMMDD(0);
        // Starts a fetch only when none is running or the last one failed. The failed flag is
        // reset first so the poll does not at once report the old failure.
        if (!Utils.fetchingGuide || Utils.fetchingFailed) {
            Utils.fetchingFailed = false;
            guideDataHelper.getStreamedGuideData((Context) mContext.get(),targetDate);
        }

        // Poll until the guide for today is cached or fetching has failed
        timerDisposable = Flowable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    @Keep
                    public void accept(Long tick) {
                        // Once the cache reaches today, loadQuickGuide disposes the timer, so the
                        // query starts from a single tick.
                        if (Utils.cachedDate >= targetDate) {
                            loadQuickGuide();
                        } else {
                            // With neither condition met the poll keeps ticking; there is no
                            // timeout.
                            if (Utils.fetchingFailed) {
                                loadFailed();
                            }
                        }
                    }
                });

        // Added so unsubscribe also stops the poll if no result has come.
        mDisposables.add(timerDisposable);
    }


    @Keep
    private void loadFailed() {
        LCrashlyticsManager.logEvent(TAG, "Load Failed");
        // The guard lets loadFailed run after the timer is already gone, as happens when the
        // quick-guide query itself errors.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            mDisposables.remove(timerDisposable);
        }
        mRemoteView.failedLoadQuickGuide();
    }

    @Keep
    private void loadQuickGuide() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            mDisposables.remove(timerDisposable);
        }
        // The query runs on the io scheduler and its results are delivered on the main thread,
        // where the view is updated.
        mDisposables.add(guideDataHelper._queryQuickGuideData((Context) mContext.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<List<GuideProgramAirings>>() {
                    @Override
                    @Keep
                    public void onComplete() {
                    }

                    @Override
                    @Keep
                    public void onError(Throwable throwable) {
                        loadFailed();
                    }

                    @Override
                    @Keep
                    public void onNext(List<GuideProgramAirings> quickGuideEG) {
                        mRemoteView.onRemoteQuickGuideDataReceived(quickGuideEG);
                    }
                }));
    }

    @Override
    @Keep
    public String launchStreamingOnTV(LinearMoreInfoBean linearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "Launch Streaming On TV");
        String assetFormat = "0";
        List<String> fullInfoAssetResponseList = new ArrayList<>();
        // The bean must not be null; a null or empty asset list returns "0".
        List<Asset> assetList = linearMoreInfoBean.getAssets();
        if (assetList != null && assetList.size() > 0) {
            String assetID;
            // Types are collected in asset order, so indexOf below gives the first asset of the
            // chosen type.
            for (Asset assetEntity : linearMoreInfoBean.getAssets()) {
                fullInfoAssetResponseList.add(assetEntity.getType());
            }
            int assetIndex = 0;

            // Pick the first available asset type in order of preference, falling back to the first asset
            if (!linearMoreInfoBean.isPreviewCasting()) {
                if (fullInfoAssetResponseList.contains("2")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("2");
                } else if (fullInfoAssetResponseList.contains("8")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("8");
                } else if (fullInfoAssetResponseList.contains("1")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("1");
                } else if (fullInfoAssetResponseList.contains("7")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("7");
                }
            } else {
                if (fullInfoAssetResponseList.contains("5")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("5");
                } else if (fullInfoAssetResponseList.contains("11")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("11");
                } else if (fullInfoAssetResponseList.contains("4")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("4");
                } else if (fullInfoAssetResponseList.contains("10")) {
                    assetIndex = fullInfoAssetResponseList.indexOf("10");
                }
            }


            // String.valueOf turns a null asset id into the text "null".
            assetID = assetList.get(assetIndex).getAssetId();
            assetFormat = String.valueOf(assetID);
        }
        return assetFormat;
    }



    @Keep
    public void getRemoteWebSocketConnection() {

    }
}
