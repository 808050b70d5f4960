/*
 * Defines the view and presenter pair for the recordings screens. The view receives loading state,
 * recording lists, series pages, storage-space figures and inline errors. The presenter subscribes
 * with active and folder flags, fetches and cancels episodes, and cancels or edits series by
 * folder id. View bridges BaseView's untyped setPresenter to its typed overload, so implementers
 * write only the typed method.
 */
package com.dalrera.labox.recordings.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;

import java.util.List;

@Keep
public class RecordingsContract {

    @Keep
    interface View extends BaseView<Presenter> {
        @Keep
        void setPresenter(Presenter presenter);

        /** BaseView hands a BasePresenter: it is this contract's Presenter. */
        @Override
        @Keep
        default void setPresenter(BasePresenter presenter) {
            // A BasePresenter that is not this contract's Presenter makes the cast throw
            // ClassCastException.
            setPresenter((Presenter) presenter);
        }

        @Keep
        void showLoading();

        @Keep
        void showSeriesManagerView(SeriesPageResponse seriesListEntryList);

        @Keep
        void dismissLoading();

        @Keep
        void getDVRavailableSpacePercentage(int availableSpace, int percentage, boolean isActive);

        @Keep
        void showInlineError(String string);

        @Keep
        void hideInlineError();

        @Keep
        void getDVRdata(RecordingList recordingList);

        @Keep
        void undoSwipe();

        @Keep
        String getSerialId();

        @Keep
        int getFolderPosition();

        @Keep
        void resetDeleteMode();

        @Keep
        void refresh();

        @Keep
        void storageMeterOnTabSelection(int inUse);

        @Keep
        boolean hasSubscriber();
    }

    @Keep
    interface Presenter extends BasePresenter {

        /**
         * Takes two flags where the fragments' own subscribe methods take one or none.
         */
        @Keep
        void subscribe(boolean isActive, boolean isFolder);

        @Keep
        void cancelEpisode(RecordingListEntryList selectedRecoding);

        @Keep
        List getEpisode(int position);

        @Keep
        void getEpisodesOfSeries(String folderId, boolean isFolder, boolean isDeletion);

        @Keep
        int getFolderSize(int position);

        @Keep
        void cancelSeries(String folderId, String title, boolean isDeletion);

        @Keep
        void editSeries(String folderId, String title, CreateSeriesRequestEntity createSeriesData);
    }

}
