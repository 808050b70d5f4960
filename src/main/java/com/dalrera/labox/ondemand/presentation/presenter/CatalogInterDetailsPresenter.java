/*
 * Loads the details for one VOD menu and hands them to its view. The constructor checks that the
 * view and context are non-null, stores the menu id and registers itself with the view. subscribe
 * then starts GetVODDetailsTask for that id and keeps the returned Disposable in a
 * CompositeDisposable, and unsubscribe disposes whatever is still running. A result reaches the
 * view through displayCatalogInterDetails, and an error goes to showErrorDialog.
 */
package com.dalrera.labox.ondemand.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.ondemand.presentation.contract.CatalogInterDetailsContract;
import com.dalrera.labox.ondemand.task.GetVODDetailsTask;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Keep
public class CatalogInterDetailsPresenter implements CatalogInterDetailsContract.Presenter {
    @Keep
    private final String TAG = CatalogInterDetailsPresenter.class.getSimpleName();
    @Keep
    private CatalogInterDetailsContract.View mCatalogInterDetailsContract;
    @Keep
    private HttpManager httpManager;
    @Keep
    private Context mContext;
    @Keep
    private CompositeDisposable mDisposables;
    @Keep
    private CacheHelper cacheHelper;
    @Keep
    private String menuId;
    @Keep
    private String pageTitle;
    @Keep
    private String navigationPath;

    @Keep
    public CatalogInterDetailsPresenter(@NonNull CatalogInterDetailsContract.View catalogInterDetailsContractView,
                                        String path, String title, Context context, String id) {
        // $Gson$Preconditions.checkNotNull throws NullPointerException on null, so a missing view
        // or context fails here at construction rather than later inside a callback.
        mCatalogInterDetailsContract = $Gson$Preconditions.checkNotNull(catalogInterDetailsContractView);
        httpManager = HttpManager.getInstance();
        mContext = $Gson$Preconditions.checkNotNull(context);
        // Comes after the null check because it calls into the view.
        mCatalogInterDetailsContract.setPresenter(this);
        mDisposables = new CompositeDisposable();
        cacheHelper = new CacheHelper();
        menuId = id;
        pageTitle = title;
        navigationPath = path;
    }

    @Keep
    public void getVODInterDetailsData(String menuId) {
        LCrashlyticsManager.logEvent(TAG, "Method: Getting VOD inter details data");
        Disposable disposable = (Disposable) GetVODDetailsTask.startTask(mContext, false, menuId,
                new LxSubscriber<OnDemandMostPopularDataEntity>(
                        GetVODDetailsTask.class.getSimpleName(), mContext, true) {
                    @Keep
                    @Override
                    protected void handleOnNext(OnDemandMostPopularDataEntity data) {
                        if (mCatalogInterDetailsContract != null) {

                            mCatalogInterDetailsContract.displayCatalogInterDetails(data);

                        }
                    }

                    @Keep
                    @Override
                    protected void handleError(Activity activity, Throwable error) {
                        showErrorDialog(activity, error);
                    }

                    @Keep
                    @Override
                    protected void handleOnCompleted() {
                    }
                });
        // Tracked in the composite so unsubscribe can stop the request if the screen goes away
        // before the request finishes.
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void subscribe() {
        // Uses the id given to the constructor. Each call adds its own request to the composite,
        // so calling subscribe twice runs two loads.
        getVODInterDetailsData(menuId);
    }

    @Override
    @Keep
    public void unsubscribe() {
        // clear disposes every tracked request but leaves the composite usable, so a later
        // subscribe can start a fresh load.
        mDisposables.clear();
    }
}
