/*
 * Drives the main on-demand screen. It fills a shared VODList with section titles and catalog menu
 * entries, and starts background loads for favourites, recommendations and active rentals,
 * reporting each one back to the view. fetchCatalog builds the menu list from GetVODDetailsTask
 * and calls displayCatalog. fetchOnDemand starts the other loads, whose outcome reaches the view
 * only through completion and error callbacks, never through the emitted items. Every started
 * request goes into one CompositeDisposable, which unsubscribe clears, and the context is read
 * from a WeakReference at each call.
 */
package com.dalrera.labox.ondemand.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.home.task.FetchActiveRentalsTask;
import com.dalrera.labox.home.task.FetchFavoriteVODTask;
import com.dalrera.labox.home.task.FetchRecommendedProgramsTask;
import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.ondemand.task.GetVODDetailsTask;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class OndemandPresenter implements OndemandContract.Presenter {
    @Keep
    private final String TAG = OndemandPresenter.class.getSimpleName();
    @Keep
    private OndemandContract.View mOnDemandView;
    @Keep
    private HttpManager httpManager;
    /**
     * Declared without a type argument, so each use casts get() to Context. get() returns null
     * once the context has been collected.
     */
    @Keep
    private WeakReference mContext;
    @Keep
    private CompositeDisposable mDisposable;
    /**
     * Supplied by the caller and filled in place by getTitles and the catalog load, so the
     * presenter and whoever passed it in share one instance.
     */
    @Keep
    private VODList vodList;

    @Keep
    public OndemandPresenter(@NonNull OndemandContract.View catalogContractView, Context context, VODList vodList) {
        mOnDemandView = $Gson$Preconditions.checkNotNull(catalogContractView);
        httpManager = HttpManager.getInstance();
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        mOnDemandView.setPresenter(this);
        mDisposable = new CompositeDisposable();
        this.vodList = vodList;
    }

    @Override
    @Keep
    public void subscribe() {
        // The views start each load themselves (fetchCatalog, fetchOnDemand), so nothing more
        // starts here.
    }

    @Override
    @Keep
    public void unsubscribe() {
        LCrashlyticsManager.logEvent(TAG, "Method: Unsubscribe");
        // clear disposes every tracked load and keeps the composite reusable for later fetches.
        mDisposable.clear();
    }

    @Keep
    public void getTitles() {

        LCrashlyticsManager.logEvent(TAG, "Method: Getting Titles");
        // Reads the array through LaBoxApplication.getContext(), not the weakly held context.
        String[] array = LaBoxApplication.getContext().getResources().getStringArray(R.array.myondemand_titles);
        ArrayList<String> titles = new ArrayList<String>(Arrays.asList(array));
        // setTitles appends, so each further call to getTitles adds the same titles again after
        // those already held.
        vodList.setTitles(titles);
    }

    @Keep
    public void getCatalogMenuIds() {
        LCrashlyticsManager.logEvent(TAG, "Method: Getting Catalog Menu IDs");
        // Runs the same task as the details presenter, but with the flag true and an empty menu id
        // in place of a real one.
        Disposable disposable = (Disposable) GetVODDetailsTask.startTask(
                (Context) mContext.get(),
                true,
                "",
                new LxSubscriber<OnDemandMostPopularDataEntity>(
                        GetVODDetailsTask.class.getSimpleName(),
                        (Context) mContext.get(),
                        false) {
                    @Keep
                    @Override
                    protected void handleOnNext(OnDemandMostPopularDataEntity data) {

                        // Any exception from the lookups or from displayCatalog is logged and
                        // swallowed here, so the view gets no error callback in that case.
                        try {
                            List<MenuEntity> menuEntities = new ArrayList<>();
                            // A missing level (no response, no data or no menu) leaves the empty
                            // list, so displayCatalog still runs with zero menu entries.
                            if (data != null && data.getData() != null && data.getData().getMenu() != null) {

                                menuEntities = data.getData().getMenu();

                            }
                            vodList.setCatlogurMenuList(menuEntities);

                            mOnDemandView.displayCatalog(vodList);
                        } catch (Exception e) {
                            LCrashlyticsManager.logException(e);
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

        mDisposable.add(disposable);
    }

    @Override
    @Keep
    public void fetchRecommendationsData() {
        LCrashlyticsManager.logEvent(TAG, "Method: Getting Recommendations Data");

        // Does nothing unless a view is held and Utils.isHasRec() is true; in that case
        // onRecommendationsReceived is never called.
        if (mOnDemandView != null && Utils.isHasRec()) {
            Disposable disposable = (Disposable) FetchRecommendedProgramsTask.start((Context) mContext.get(), true,
                    new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
                        @Keep
                        @Override
                        protected void handleOnNext(Object data) {
                        }

                        @Keep
                        @Override
                        protected void handleOnCompleted() {
                            // Called on both completion and error, so the view hears back once
                            // whichever way the request ends.
                            mOnDemandView.onRecommendationsReceived();
                        }

                        @Keep
                        @Override
                        protected void handleError(Activity activity, Throwable error) {
                            mOnDemandView.onRecommendationsReceived();
                        }

                    });
            mDisposable.add(disposable);
        }

    }


    @Override
    @Keep
    public void fetchActiveRentalsData() {
        LCrashlyticsManager.logEvent(TAG, "Method: Fetching Active Rentals");
        Disposable disposable = (Disposable) FetchActiveRentalsTask.start((Context) mContext.get(),
                new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
                    @Keep
                    @Override
                    protected void handleOnNext(Object data) {
                    }

                    @Keep
                    @Override
                    protected void handleOnCompleted() {
                        // Called on both completion and error, as with recommendations, so the
                        // view always gets one signal.
                        mOnDemandView.onActiveRentalReceived();
                    }

                    @Keep
                    @Override
                    protected void handleError(Activity activity, Throwable error) {
                        mOnDemandView.onActiveRentalReceived();
                    }
                });

        mDisposable.add(disposable);
    }

    @Override
    @Keep
    public void fetchMyFavouriteData() {
        LCrashlyticsManager.logEvent(TAG, "Method: Fetching My Favourites");
        Disposable disposable = (Disposable) FetchFavoriteVODTask.start((Context) mContext.get(),
                new LxSubscriber<Object>(TAG, (Context) mContext.get()) {
                    @Keep
                    @Override
                    protected void handleOnNext(Object data) {
                        // Not used - method override for implementation
                    }

                    @Keep
                    @Override
                    protected void handleOnCompleted() {
                        // Success also refreshes the favourite icon, while the error path only
                        // reports that favourites are done.
                        mOnDemandView.onFavouritesReceived();
                        mOnDemandView.updateFavoriteIcon();
                    }

                    @Keep
                    @Override
                    protected void handleError(Activity activity, Throwable error) {
                        mOnDemandView.onFavouritesReceived();
                    }
                });
        mDisposable.add(disposable);
    }

    @Override
    @Keep
    public void fetchCatalog() {
        // Loads only the catalog menu; titles and the other lists come from fetchOnDemand.
        getCatalogMenuIds();
    }

    @Override
    @Keep
    public void fetchOnDemand() {
        LCrashlyticsManager.logEvent(TAG, "Method: Fetching OnDemand");
        // Starts favourites, then fills titles synchronously before returning, then starts
        // recommendations and rentals. The three background loads may finish in any order.
        fetchMyFavouriteData();
        getTitles();
        fetchRecommendationsData();
        fetchActiveRentalsData();

    }

}
