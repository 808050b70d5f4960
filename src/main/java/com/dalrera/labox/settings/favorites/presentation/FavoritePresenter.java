/*
 * Loads the channel lineup off the main thread and gives it to the view in two forms: every
 * channel, and only the channels flagged favorite. subscribe starts both loads; each is built by
 * fetchFavoritesList, runs on the io scheduler and is delivered on the Android main thread, and
 * both disposables go into one CompositeDisposable that unsubscribe clears. Each load builds its
 * own new FavoritePojo objects, so the view's two lists share no instances. The view sets
 * updateFavList after a change, and the two settings calls reset it before passing the changes to
 * SetSettingsTask.
 */
package com.dalrera.labox.settings.favorites.presentation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.settings.favorites.model.FavoritePojo;
import com.dalrera.labox.settings.task.SetSettingsTask;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@Keep
public class FavoritePresenter implements SettingsFavoriteContract.Presenter {

    @Keep
    private static final String TAG = FavoritePresenter.class.getSimpleName();
    @Keep
    private SettingsFavoriteContract.view view;
    @Keep
    private GuideDataHelper dataHelper;
    @Keep
    private final Context mContext;
    @Keep
    private CompositeDisposable mDisposables;
    @Keep
    private Disposable mDisposable;
    @Keep
    private List allChannelList = new ArrayList();
    /**
     * Set to true by the fragment after any favorite toggle; its onPause only sends the list when
     * this is true, and both settings calls below set it back to false.
     */
    @Keep
    public boolean updateFavList = false;


    @Keep
    private SettingResponseEntity newSettings = new SettingResponseEntity();


    @Keep
    public FavoritePresenter(Context context, SettingsFavoriteContract.view view) {
        this.view = view;
        // The context must be an Activity, or this cast throws ClassCastException.
        dataHelper = GuideDataHelper.getInstance(((Activity) context).getApplication());
        mDisposables = new CompositeDisposable();
        mContext = context;
    }

    @Override
    @Keep
    public void subscribe() {
        // The two loads are independent streams, so either result may reach the view first and the
        // view has to cope with both orders.
        getChannels();
        getFavoriteChannels();
    }


    @Override
    @Keep
    public void unsubscribe() {
        // Disposes the pending loads so no result is delivered to a torn-down view; the composite
        // stays usable for later adds, and the settings-task disposable in mDisposable is not part
        // of it.
        mDisposables.clear();
    }


    @Keep
    public void getChannels() {
        LCrashlyticsManager.logEvent("Favorite Presenter","method: getChannels");
        Disposable disposable = fetchFavoritesList(false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FavoritePojo>>() {
                    @Override
                    @Keep
                    public void accept(List<FavoritePojo> favoritePojos) throws Exception {
                        view.loadAllChannels(favoritePojos);
                    }
                });
        mDisposables.add(disposable);
    }

    @Keep
    public void getFavoriteChannels() {
        LCrashlyticsManager.logEvent("Favorite Presenter","method: getFavoriteChannels");
        Disposable disposable = fetchFavoritesList(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FavoritePojo>>() {
                    @Override
                    @Keep
                    public void accept(List<FavoritePojo> favoritePojos) throws Exception {
                        view.loadFavoriteChannels(favoritePojos);
                    }
                });
        mDisposables.add(disposable);
    }


    /**
     * Returns a Flowable that runs the callable on subscription, emits one list and completes. For
     * a lineup A, B, C where only B is a favorite, passing false yields three items and passing
     * true yields just B. A null lineup yields an empty list rather than an error.
     */
    @Keep
    private Flowable fetchFavoritesList(final boolean bFetchOnlyFavorites) {
        LCrashlyticsManager.logEvent("Favorite Presenter","method: fetchFavoritesList");
        return Flowable.fromCallable(new Callable<List<FavoritePojo>>() {
            @Override
            @Keep
            public List<FavoritePojo> call() {
                // fetch the user channelList and copy the favorite status
                List<GuideChannelLineup> userLineupList = LaboxDataHandler.get(mContext).fetchAllChannels();
                List<FavoritePojo> allChannelsList = new ArrayList();
                if (userLineupList == null) {
                    return allChannelsList;
                }
                FavoritePojo favoritePojo;
                for (GuideChannelLineup channel : userLineupList) {
                    // Filtering happens here, so the favorites list holds only channels whose
                    // stored flag is set.
                    if (bFetchOnlyFavorites && !channel.getIsFavourite()) continue;
                    favoritePojo = new FavoritePojo();
                    favoritePojo.setCallSign(channel.getCallsign());
                    favoritePojo.setChannelPosition(channel.getChannelPosition());
                    // The flag is copied for every channel so the all-channels rows show their
                    // current favorite state too.
                    favoritePojo.setFavorite(channel.getIsFavourite());
                    allChannelsList.add(favoritePojo);
                }
                return allChannelsList;
            }
        });

    }


    /**
     * The callbacks are left empty, so neither success nor failure of the clear request is
     * reported back to the view.
     */
    @Keep
    public void clearFavoriteInUserSettings() {
        LCrashlyticsManager.logEvent("Favorite Presenter","method: clearFavoriteInUserSettings");
        updateFavList = false;
        mDisposable = (Disposable) SetSettingsTask.clearFavorites(mContext, new LxSubscriber<Object>(TAG, mContext) {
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
    }

    /**
     * Sends the list as given; the fragment sorts it by channel position before calling, and the
     * empty callbacks mean the outcome never reaches the view.
     */
    @Keep
    public void updateUserSettings(List favoriteList) {
        LCrashlyticsManager.logEvent("Favorite Presenter","method: updateUserSettings");
        updateFavList = false;
        mDisposable = (Disposable) SetSettingsTask.updateFavoriteList(mContext, favoriteList, new LxSubscriber<Object>(TAG,mContext) {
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
    }
}
