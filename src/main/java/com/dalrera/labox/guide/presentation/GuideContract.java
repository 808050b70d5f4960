package com.dalrera.labox.guide.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

import java.util.List;

/**
 * The grid guide's view and presenter.
 */
@Keep
public interface GuideContract {

    @Keep
    interface View extends BaseView<Presenter> {

        void showLoading();

        /** Lays out the channel line-up (channels down, time across). */
        void loadGuideGrid(List<GuideChannelLineup> channels);

        void loadFavouriteGrid(List<GuideChannelLineup> favouriteChannels);

        /** Drops the airings the rows hold, so the rows load them again. */
        void clearCurrentAirings();

        /** Scrolls the grid to scrolledTime (ms); reload means new data came for it. */
        void scrollToPosition(boolean reload, long scrolledTime);

        /** Loading failed; isFromCreation tells the first load from a load for a scroll. */
        void loadMoreFailed(boolean isFromCreation);

        /** Redraws the rows (reminder and recording marks may have changed). */
        void refreshView();

        void showPermissionDialog();
    }

    @Keep
    interface Presenter extends BasePresenter {

        void fetchGuideProgramData();

        void loadGuideFromSQL();

        void updateDataSetIfNeeded(long timestamp, boolean isAscendingScrolling, int pageIndex);

        List getFilterData(String value, List allGuideProgrammeData);

        void doQuickRecord(GuideProgramAirings guideProgramAirings, long tribuneID, boolean isEpisodeRecording);

        void scheduleProgram(GuideProgramAirings currentTappedAiring);

        void getAllReminders();

        void deleteCancelnotification(GuideProgramAirings guideProgramAirings);

        void cancelRecordings(String recordingId, String recordingTitle, String recordingTimeLocal, boolean currentRecording);

        void cancelSeriesRecordings(String recordingId, String recordingTitle, String recordingTimeLocal);

        void clearSession();

        void fetchRecordingsListCache(boolean isRefreshRequest);
    }
}
