/*
 * Loads the mosaic details for one catalog menu and passes them to its view. Construction checks
 * the view and context for null, keeps the menu id, caption and navigation path, and registers the
 * presenter with the view. subscribe runs GetCatalogMosaicDetailsTask for the stored id and tracks
 * its Disposable, and unsubscribe disposes any request still running. A received MosaicEntity goes
 * to displayVODCatalogMosaicDetails, and a failure goes to showErrorDialog.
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
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;
import com.dalrera.labox.ondemand.presentation.contract.CatalogMosaicDetailsContract;
import com.dalrera.labox.ondemand.task.GetCatalogMosaicDetailsTask;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Keep
public class CatalogMosaicDetailsPresenter implements CatalogMosaicDetailsContract.Presenter {
    @Keep
    private final String TAG = CatalogMosaicDetailsPresenter.class.getSimpleName();
    @Keep
    private CatalogMosaicDetailsContract.View mCatalogMosaicDetailsContract;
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
    private String caption;
    @Keep
    private String navigationPath;

    @Keep
    public CatalogMosaicDetailsPresenter(@NonNull CatalogMosaicDetailsContract.View catalogMosaicDetailsContractView,
                                         String path,
                                         String title,
                                         Context context,
                                         String id) {
        // $Gson$Preconditions.checkNotNull throws NullPointerException on null, so a missing view
        // or context stops construction here.
        mCatalogMosaicDetailsContract = $Gson$Preconditions.checkNotNull(catalogMosaicDetailsContractView);
        httpManager = HttpManager.getInstance();
        mContext = $Gson$Preconditions.checkNotNull(context);
        // Must follow the null check, since it calls into the view.
        mCatalogMosaicDetailsContract.setPresenter(this);
        mDisposables = new CompositeDisposable();
        cacheHelper = new CacheHelper();
        menuId = id;
        caption = title;
        navigationPath = path;

    }

    @Keep
    public void getVODMosaicDetailsData(String menuId) {
        LCrashlyticsManager.logEvent(TAG, "Method: Getting VOD mosaic details data");
        // Unlike GetVODDetailsTask in the other presenters, this task takes no boolean argument,
        // only the context, the menu id and the subscriber.
        Disposable disposable = (Disposable) GetCatalogMosaicDetailsTask.startTask(
                mContext,
                menuId,
                new LxSubscriber<MosaicEntity>(
                        GetCatalogMosaicDetailsTask.class.getSimpleName(),
                        mContext,
                        true) {
                    @Keep
                    @Override
                    protected void handleOnNext(MosaicEntity data) {
                        if (mCatalogMosaicDetailsContract != null) {

                            mCatalogMosaicDetailsContract.displayVODCatalogMosaicDetails(data);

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

        // Kept in the composite so unsubscribe can cancel the load when the screen stops.
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void subscribe() {
        // Loads for the id passed to the constructor. Each call adds another tracked request.
        getVODMosaicDetailsData(menuId);
    }

    @Override
    @Keep
    public void unsubscribe() {
        // clear disposes all tracked requests but keeps the composite reusable for a later
        // subscribe.
        mDisposables.clear();
    }
}
