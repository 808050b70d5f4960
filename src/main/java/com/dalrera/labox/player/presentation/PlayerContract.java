/*
 * Declares the contract between the player screen and its presenter. Presenter methods start, stop
 * and log linear, DVR, VOD and start-over sessions, fetch quick guide, boundary change and user
 * settings data, and manage an alarm and an upcoming-program timer. View methods take the
 * start-session entities from the model package to begin streams, and also show guide data,
 * program info, overlays and alerts.
 */
package com.dalrera.labox.player.presentation;

import android.view.MotionEvent;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.player.model.LogSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StartSessionControllerEntity;
import com.dalrera.labox.player.model.StartSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StartSessionVODPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;

import java.util.List;

public class PlayerContract {
    /**
     * Extends BasePresenter, so implementations also carry whatever that base type declares.
     */
    public interface Presenter extends BasePresenter {
        void infoBarPresenter();

        void fetchStartSessionControllerApi(String assetId, String channelname);

        void fetchStopSessionControllerApi(StopSessionControllerEntity stopSessionControllerEntity);

        void fetchStartSessionDVRStreamingApi(String sessionId, String assetId);

        /**
         * Besides the stop entity, takes an assetClosed flag; the VOD stop call takes the same
         * flag, while the start-over stop call does not.
         */
        void fetchStopSessionDVRStreamingApi(StopSessionDVRPlaybackEntity stopSessionDVR, boolean assetClosed);

        void fetchLogSessionDVRStreamingApi(LogSessionDVRPlaybackEntity logSessionDVRPlayback);

        void fetchStartSessionVODStreamingApi(String assetId, String cdvrId);

        void fetchStopSessionVODStreamingApi(StopSessionVODPlaybackEntity stopSessionVODPlayback, boolean assetClosed);

        /**
         * Start-over shares its types with VOD: it stops with StopSessionVODPlaybackEntity and its
         * stream reaches the View as StartSessionVODPlaybackEntity.
         */
        void fetchStartSessionStartOverStreamingApi(String assetId, String assetType);

        void fetchStopSessionStartOverStreamingApi(StopSessionVODPlaybackEntity stopSessionStartOver);

        void fetchQuickGuideData();

        void fetchBoundaryChangeDetails();

        /**
         * Takes a list position, a long time value and a channel id; the View's
         * checkLockStatusOfNextProgram takes the same channel id and position together with a
         * guide airing.
         */
        void getStatusforUpcomingProgram(int adapterPosition, long currentTime, String channelId);

        void updateRecentlyViewedChannels(String channelId, int adapterPosition);

        void getUserSettings();

        /**
         * Takes an int argument, while clearAlarm takes none.
         */
        void setAlarm(int schedularHours);

        void invokeUpcomingProgramTimer();

        void unsubscribeTimerSubscription();

        void clearAlarm();
    }

    /**
     * BaseView is parameterised with this contract's Presenter, tying each View to that presenter
     * type.
     */
    public interface View extends BaseView<Presenter> {
        void startLinearStream(StartSessionControllerEntity startSessionControllerEntity);

        /**
         * Takes a LinearMoreInfoBean with a message string, the same pair
         * StartSessionControllerEntity carries as mMoreInfoBean and greenMessage.
         */
        void showBoundaryChangeDetails(LinearMoreInfoBean mBoundryChangeDetails, String GreenMessage);

        void startDVRStream(StartSessionDVRPlaybackEntity startOverPlaybackEntity);

        void startVodStream(StartSessionVODPlaybackEntity startSessionPopularVODPlaybackEntity);

        void startStartOverStream(StartSessionVODPlaybackEntity startSessionVODPlaybackEntity);

        void showQuickGuideData(List<GuideProgramAirings> quickGuideProgramAiring);

        void setPlayerInfoBar(LinearMoreInfoBean mLinearMoreInfoBean, String channelName);

        void stopStreamForCasting();

        /**
         * Takes an Android MotionEvent, which ties this contract to the Android framework.
         */
        void dispatchPlayerView(MotionEvent event);

        void showOverlayOnError();

        void checkLockStatusOfNextProgram(String channelId, int adapterPosition, GuideProgramAirings guideProgramAiring);

        void showInactivityAlert();
    }
}
