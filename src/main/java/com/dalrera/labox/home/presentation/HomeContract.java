/*
 * Holds the two halves of the home screen's view-presenter pair. Presenter adds to BasePresenter
 * fetch calls for the home rails and reminders. View adds callbacks reporting that rail data
 * arrived, plus two ways to start playback and a TV to go refresh.
 */
package com.dalrera.labox.home.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.home.model.MyLibrary;

@Keep
public class HomeContract {

    @Keep
    interface View extends BaseView<Presenter> {
        @Keep
        void setPresenter(Presenter presenter);

        /** BaseView takes any BasePresenter: hand it on as this contract's Presenter. */
        default void setPresenter(BasePresenter presenter) {
            // Throws ClassCastException if the presenter is not a HomeContract.Presenter.
            setPresenter((Presenter) presenter);
        }

        @Keep
        void updateRailItems();

        @Keep
        void onMostWatchedReceived();

        @Keep
        void onFavouritesReceived();

        @Keep
        void onRecommendationsReceived(MyLibrary myLibraryRef);

        @Keep
        void onContinueWatchingReceived();

        /**
         * HomeActivity calls this on the fragment before asking the presenter for the current
         * airing of a channel whose recent program has ended.
         */
        @Keep
        void onRecentlyVisitedReceived();

        /**
         * isAuthorized is true when the channel may be streamed; otherwise the view shows a notice.
         */
        @Keep
        void startVideoPlayerFromTvToGo(GuideProgramAirings airings, boolean isAuthorized);

        /**
         * HomeActivity calls this when the recently visited program is still airing.
         */
        @Keep
        void startVideoPlayerFromRecentlyVisited(GuideProgramAirings airings);

        @Keep
        void onRecentlyRecordedReceived();

        @Keep
        void onTrendingYouTubeReceived();

        /**
         * HomeActivity calls this from onRefreshTvToGoRail.
         */
        @Keep
        void refreshTvToGoData();
    }

    @Keep
    public interface Presenter extends BasePresenter {
        @Keep
        void getMostWatched();

        @Keep
        void getFavourites();

        @Keep
        void getRecommendations();

        @Keep
        void getContinueWatching();

        @Keep
        void getRecentlyVisited();

        @Keep
        void getTvToGoData();

        @Keep
        void recentlyVisitedClearAll();

        @Keep
        void getRecentlyRecorded();

        @Keep
        void getAllReminders();

        @Keep
        void getTrendingOnYouTube();
    }
}
