/*
 * Declares the two interfaces that the full-info screen's view and presenter implement, each also
 * extending a shared base interface. Every Presenter method returns void, so no result goes back
 * through a return value. View, in turn, offers setters for each kind of data the screen shows
 * (more-info details, also-available-on, more episodes, more like this, casting, other showings)
 * and hooks to reload, refresh or close itself.
 */
package com.dalrera.labox.fullinfo.presentation;

import com.dalrera.labox.fullinfo.model.AlsoAvailableOnResponseEntity;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public class FullInfoContract {

    public interface View extends BaseView<Presenter> {

        void setLinearMoreInfoData(LinearMoreInfoBean mLinearMoreInfoBean);

        void setAlsoAvailableInfo(ArrayList<AlsoAvailableOnResponseEntity> alsoAvailableOnResponseEntities, String channelNumber);

        void setMoreEpisodes(ArrayList<MoreEpisodesResponseEntity> moreEpisodesResponseEntities, boolean ifShowViewAll, boolean isAllFetched, boolean isPage);

        /**
         * Unlike the other rail setters, this one takes a single response entity rather than a
         * list.
         */
        void setMoreLikeThis(MoreLikeThisResponseEntity moreLikeThisResponseEntities, boolean ifShowViewAll, boolean isAllFetched);

        void setCastingInfo(ArrayList<CastingResponseEntity> castingResponseEntities, String titleId);

        void setOtherShowing(ArrayList<OtherShowingResponseEntity> otherShowingResponseEntities, String callsign);

        /**
         * Takes a fresh LinearMoreInfoBean, while reloadRailView and refreshView take no
         * arguments.
         */
        void reloadInfoView(LinearMoreInfoBean bean);

        void reloadRailView();

        void refreshView();

        void closeFullInfoView();

    }

    public interface Presenter extends BasePresenter {

        void fetchRecordingPreferences(String titleId, boolean moreOptions);


        void fetchLinearMoreInfoData(int titleId);

        void fetchAlsoAvailableOn(String callsign, int programId);

        void fetchMoreEpisodes(int titleId);

        void fetchMoreLikeThis(int titleId, String mContentMode);

        void updateLinearMoreInfoData(LinearMoreInfoBean bean);

        void fetchProgramCastingInfo(int programId);

        void fetchOtherShowing(int titleId);

        void getAllReminders();

        void getUserSettings();

        /**
         * Recording, series, blocking and cart operations take ids as Strings, unlike the int ids
         * of the fetch methods above, so callers convert as needed.
         */
        void stopRecordingFullInfo(String recordingId);

        void createRecordingFullInfo(CreateRecordingRequestEntity entity);

        void editRecordingFullInfo(String recordingId, CreateRecordingRequestEntity entity);

        void createSeriesFullInfo(CreateSeriesRequestEntity entity);

        void editSeriesFullInfo(String seriesId, CreateSeriesRequestEntity entity);

        void cancelRecordings(String recordingId);

        /**
         * These cancel methods take no arguments, so any implementation must act on state the
         * presenter already holds.
         */
        void cancelAllEpisodesOfSeries();

        void cancelFutureEpisodesOfSeries();

        void cancelEpisode();

        void blockRecordingFullInfo(String recordingId);

        void unBlockRecordingFullInfo(String programId);

        /**
         * Reminder operations take the whole LinearMoreInfoBean rather than an id.
         */
        void cancelReminderFullinfo(LinearMoreInfoBean moreInfoBean);

        void createReminderFullinfo(LinearMoreInfoBean moreInfoBean);

        void addToCart(String vodID);

        void removeFromCart(String title);

        void cancelEpisodeWithoutProgressIndicator();

        void onLinearCancelSeriesUsingSeriesId();
    }
}
