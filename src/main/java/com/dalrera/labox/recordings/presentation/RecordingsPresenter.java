package com.dalrera.labox.recordings.presentation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.recordings.model.HomeSpaceResponseEntity;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.task.DVRCancelSeriesTask;
import com.dalrera.labox.recordings.task.DVRDeleteRecordingsDataTask;
import com.dalrera.labox.recordings.task.EditSeriesTask;
import com.dalrera.labox.recordings.task.FetchDVRHomeSpaceDataTask;
import com.dalrera.labox.recordings.task.FetchDVRRecordingDataTask;
import com.dalrera.labox.recordings.task.GetSeriesDetailsTask;
import com.dalrera.labox.util.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the recordings tabs (recorded, scheduled, series manager) and of a recorded
 * folder. It asks the recorder (through the DVR tasks) for the list, the disk space and the
 * series, deletes and cancels recordings and edits series, and hands the results to its view.
 */
@Keep
public class RecordingsPresenter implements RecordingsContract.Presenter {

    private static final String TAG = RecordingsPresenter.class.getSimpleName();

    private final RecordingsContract.View mView;
    private final Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** The list last shown (recorded or scheduled), folders included. */
    private RecordingList mRecordingList = new RecordingList();
    private boolean mIsActive = true;
    /** Set by a deletion, so that a folder emptied by it closes on the next refresh. */
    public boolean isRefreshFromDeletion;

    public RecordingsPresenter(RecordingsContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
    }

    /** The series manager's list of series. */
    @Override
    public void subscribe() {
        mView.showLoading();
        add(GetSeriesDetailsTask.startTask(mContext, new LxSubscriber<Object>(TAG, mContext) {
            @Override
            protected void handleOnNext(Object object) {
                if (object instanceof SeriesPageResponse && ((SeriesPageResponse) object).getSeriesPagedList() != null) {
                    mView.showSeriesManagerView((SeriesPageResponse) object);
                }
            }

            @Override
            protected void handleOnCompleted() {
                mView.dismissLoading();
            }

            @Override
            protected void handleError(Activity activity, Throwable e) {
                mView.dismissLoading();
                mView.showInlineError(e != null ? e.getMessage() : "");
            }
        }));
    }

    /** Recorded (isActive) or scheduled recordings, then the disk space in use. */
    @Override
    public void subscribe(final boolean isActive, boolean isFolder) {
        mIsActive = isActive;
        mView.showLoading();
        add(FetchDVRRecordingDataTask.startTask(mContext, isActive, !isActive,
                HttpHandler.getDVRQueryMap(isActive, 1, 0), "", "", new LxSubscriber<Object>(TAG, mContext) {
                    @Override
                    protected void handleOnNext(Object object) {
                    }

                    @Override
                    protected void handleOnCompleted() {
                        mRecordingList = LibraryStub.getDVRRecordingList();
                        if (mRecordingList == null) mRecordingList = new RecordingList();
                        mView.hideInlineError();
                        mView.getDVRdata(mRecordingList);
                        mView.dismissLoading();
                        fetchSpace(isActive, true, 0);
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable e) {
                        mView.dismissLoading();
                        mView.showInlineError(e != null ? e.getMessage() : "");
                    }
                }, true));
    }

    private void fetchSpace(final boolean isActive, final boolean updateMeter, final int deleted) {
        add(FetchDVRHomeSpaceDataTask.startTask(mContext, new LxSubscriber<Object>(TAG, mContext) {
            @Override
            protected void handleOnNext(Object object) {
            }

            @Override
            protected void handleOnCompleted() {
                HomeSpaceResponseEntity space = LibraryStub.getDVRHomeSpaceResponse();
                if (space != null) {
                    mView.getDVRavailableSpacePercentage(deleted, space.getUsedPercentage(), updateMeter || isActive);
                }
            }

            @Override
            protected void handleError(Activity activity, Throwable e) {
            }
        }));
    }

    @Override
    public void unsubscribe() {
        mDisposables.clear();
    }

    /** Cancels one scheduled recording, then shows the schedule again. */
    @Override
    public void cancelEpisode(RecordingListEntryList selectedRecording) {
        if (selectedRecording == null || selectedRecording.getAssetId() == null) return;
        add(DVRDeleteRecordingsDataTask.startTask(mContext, selectedRecording.getAssetId(), "", "", reloadAfter(false)));
    }

    /** Cancels a series (from the schedule or the series manager), then shows that list again. */
    @Override
    public void cancelSeries(String seriesId, String title, boolean isDeletion) {
        if (seriesId == null || seriesId.isEmpty()) return;
        add(DVRCancelSeriesTask.startTask(mContext, seriesId, "", "", reloadAfter(!isDeletion)));
    }

    /** Saves a series' options (keep, start, stop, save latest, which episodes). */
    @Override
    public void editSeries(String seriesId, String title, CreateSeriesRequestEntity data) {
        if (seriesId == null || data == null) return;
        java.util.Map body = Utils.editSeriesBody(String.valueOf(data.getSeriesStart()), String.valueOf(data.getSeriesStop()),
                String.valueOf(data.getSeriesKeep()), data.getSeriesType(), String.valueOf(data.getSeriesNumEpisodes()));
        add(EditSeriesTask.startTask(mContext, seriesId, body, "", "", reloadAfter(true)));
    }

    /** The recordings of the folder at a position of the list shown (empty when none). */
    @Override
    public List getEpisode(int position) {
        List entries = mRecordingList.getRecordingListEntry();
        if (entries == null || position < 0 || position >= entries.size()) return new ArrayList();
        return ((RecordingListEntryList) entries.get(position)).getRecordingList();
    }

    @Override
    public int getFolderSize(int position) {
        return getEpisode(position).size();
    }

    /** The recordings of one folder (by its title), shown as a one-folder list. */
    @Override
    public void getEpisodesOfSeries(String folderId, boolean isFolder, boolean isDeletion) {
        mView.showLoading();
        add(FetchDVRRecordingDataTask.startTask(mContext, true, false,
                HttpHandler.getCustomDVRQueryMap(folderId, "false"), "", "", new LxSubscriber<Object>(TAG, mContext) {
                    @Override
                    protected void handleOnNext(Object object) {
                    }

                    @Override
                    protected void handleOnCompleted() {
                        RecordingList list = LibraryStub.getDVRRecordingList();
                        mView.getDVRdata(list != null ? list : new RecordingList());
                        mView.dismissLoading();
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable e) {
                        mView.dismissLoading();
                        mView.showInlineError(e != null ? e.getMessage() : "");
                    }
                }, false));
    }

    /** Deletes the selected recordings (asset ids joined by commas), then reloads. */
    public void dvrDeleteRecordingAssets(String assetIds, int accountLimit) {
        if (assetIds == null || assetIds.isEmpty()) return;
        isRefreshFromDeletion = true;
        add(DVRDeleteRecordingsDataTask.startTask(mContext, assetIds, "", "", reloadAfter(false)));
    }

    /** Deletes the recordings of a swiped row, then reloads. */
    public void dvrDeleteSwipedRecordingAssets(boolean isSwiped, String assetIds, int accountLimit) {
        dvrDeleteRecordingAssets(assetIds, accountLimit);
    }

    /** Closes an open swipe before the search opens. */
    public void isSwiped() {
        if (mView.hasSubscriber()) {
            mView.undoSwipe();
        }
    }

    public void resetDelete() {
        mView.resetDeleteMode();
    }

    public void removeList() {
        mRecordingList = new RecordingList();
        unsubscribe();
    }

    /** Reloads the recorded list after coming back from a folder. */
    public void updateFolderRecording() {
        subscribe(true, true);
    }

    public void refresh() {
        mView.refresh();
    }

    private LxSubscriber<Object> reloadAfter(final boolean seriesManager) {
        return new LxSubscriber<Object>(TAG, mContext) {
            @Override
            protected void handleOnNext(Object object) {
            }

            @Override
            protected void handleOnCompleted() {
                if (seriesManager) {
                    subscribe();
                } else {
                    subscribe(mIsActive, true);
                }
            }

            @Override
            protected void handleError(Activity activity, Throwable e) {
                mView.undoSwipe();
                mView.showInlineError(e != null ? e.getMessage() : "");
            }
        };
    }

    private void add(Object subscription) {
        if (subscription instanceof Disposable) {
            mDisposables.add((Disposable) subscription);
        }
    }
}
