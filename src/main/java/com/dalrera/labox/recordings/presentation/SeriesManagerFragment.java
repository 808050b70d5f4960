/*
 * Shows the DVR series list in a RecyclerView and routes edit and cancel actions on those series
 * to the recordings presenter. It uses a grid when the inflated layout contains the optional
 * recordings_gridLayout view, and a vertical list otherwise. The presenter pushes data in through
 * showSeriesManagerView, refresh and the storage-meter callbacks, and the lifecycle methods
 * subscribe and unsubscribe it. Editing relies on shared state: startEditActionFragment stores the
 * chosen series in mInfoBean and opens a dialog, and the edit-bus subscriber registered in
 * onCreateView pairs that stored series with any CreateSeriesRequestEntity posted on the bus. The
 * host must be an AppCompatActivity that implements DVRItemInterface.
 */
package com.dalrera.labox.recordings.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.adapter.AvatarGridItemDecoration;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.mrdvr.DvrEditActionFragment;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.presentation.adapter.SeriesManagerAdapter;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.RxBus;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

@Keep
public class SeriesManagerFragment extends LaboxBaseFragment implements RecordingsContract.View {
    @Keep
    private static final String LOG_TAG = SeriesManagerFragment.class.getSimpleName();
    @Keep
    private RecordingsContract.Presenter mRecordingsPresenter;
    @Keep
    protected String ANALYTIC_SCREEN_TAG = LOG_TAG;
    @BindView(R.id.dvr_rv_recording)
    @Keep
    RecyclerView mRecyclerView;
    @BindView(R.id.recordings_tv_emptyText)
    @Keep
    TextView tvEmpty;
    /**
     * Optional binding: a null value after binding selects list mode, and a non-null value selects
     * grid mode throughout the class.
     */
    @BindView(R.id.recordings_gridLayout)
    @Keep
    @Nullable
    TextView isGridLayout;
    @BindView(R.id.recordings_loading)
    @Keep
    ProgressBar loadingIndicator;
    @Keep
    private Context mContext;
    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private SeriesManagerAdapter mAdapter;
    @Keep
    LinearLayoutManager mSeriesManagerLayoutManager;
    @Keep
    private GridLayoutManager mLayoutManager;
    @Keep
    private AvatarGridItemDecoration itemDecoration;
    /**
     * Last used-space value received from the presenter, overwritten by both storage-meter
     * callbacks.
     */
    @Keep
    private int usedSpace = 0;
    /**
     * Series last opened by startEditActionFragment; the edit-bus subscriber reads its id and
     * title, so it must be set before a CreateSeriesRequestEntity arrives.
     */
    @Keep
    private LinearMoreInfoBean mInfoBean;
    /**
     * Raw list whose items are cast to SeriesListEntry wherever they are read, and positions from
     * the adapter index into it.
     */
    @Keep
    private ArrayList seriesListEntryList;
    @Keep
    private int seriesListEntryTotalSeries = 0;
    @Keep
    protected DVRItemInterface itemInterface;

    @Keep
    private boolean isViewed;
    /**
     * Static, so one bus is shared by every instance and outlives any single view; it is created
     * lazily by getRxBusEditButtonSingleton.
     */
    @Keep
    public static RxBus _rxBusEditButton = null;
    @Keep
    private CompositeDisposable disposables;

    @Keep
    public SeriesManagerFragment() {
    }

    @Override
    @Keep
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first display this call runs before the no-argument subscribe in onResume, so the
        // presenter is subscribed twice.
        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.subscribe(true, true);
        }
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The unchecked cast requires the host to be an AppCompatActivity, which later supplies
        // the support fragment manager and the dialog host.
        mActivity = (AppCompatActivity) context;

        try {
            itemInterface = (DVRItemInterface) context;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            // Rethrows with a message naming the host, so attaching to an activity without
            // DVRItemInterface fails at once instead of on first use.
            throw new ClassCastException(mContext.toString() + " must implement DVRItemInterface");
        }
    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recordings_fragment, container, false);

        ButterKnife.bind(this, rootView);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // Grid mode installs its layout manager here; list mode waits until showSeriesManagerView
        // first attaches the adapter.
        if (isGridLayout != null) {
            setUpGridLayout();
        }
        _rxBusEditButton = getRxBusEditButtonSingleton();
        disposables = new CompositeDisposable();
        // Each new view adds a fresh subscription to a fresh CompositeDisposable, which
        // onDestroyView disposes, so only the current view reacts to bus events.
        Disposable disposable = _rxBusEditButton.toObserverable()
                .subscribe(new Consumer<Object>() {
                    @Keep
                    @Override
                    public void accept(Object event) {
                        // Other event types on the bus are ignored; an edit request is sent for
                        // the series held in mInfoBean, and then the analytics action and error
                        // context are recorded.
                        if (event instanceof CreateSeriesRequestEntity) {
                            mRecordingsPresenter.editSeries(mInfoBean.getSeriesId(), mInfoBean.getTitle(), (CreateSeriesRequestEntity) event);
                            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "edit_series", "dvr");
                            OmnitureData.setErrorActionName("asset_actiontype");
                            OmnitureData.setErrorOperationType("asset.actiontype");
                            OmnitureData.setErrorOperationValue("edit_series");
                        }
                    }
                });
        disposables.add(disposable);
        return rootView;
    }

    @Override
    @Keep
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set because onAttach runs before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "dvr");
    }

    @Override
    @Keep
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != isGridLayout) {
            super.onConfigurationChanged(newConfig);
            int currentOrientation = newConfig.orientation;
            // The old decoration is removed before setUpGridLayout adds a new one; without this
            // step, spacing decorations would pile up on each rotation.
            mRecyclerView.removeItemDecoration(itemDecoration);
            // An undefined orientation leaves the current grid without any item decoration.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE ||
                    currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setUpGridLayout();
            }

        }
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
        Utils.setSearchFilterSelection("");
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.subscribe();
        }

    }

    /*Setup grid layout using the scheduled grid column count*/
    @Keep
    private void setUpGridLayout() {
        // The column count is re-read from resources on each call, so a value defined per
        // orientation takes effect after rotation.
        int spanCount = mContext.getResources().getInteger(R.integer.scheduled_grid_column_count);
        DefaultItemAnimator itemAnimator;
        mLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        itemDecoration = new AvatarGridItemDecoration(mContext, spanCount);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Keep
    private RxBus getRxBusEditButtonSingleton() {
        if (_rxBusEditButton == null) {
            _rxBusEditButton = new RxBus();
        }
        return _rxBusEditButton;
    }

    @Override
    @Keep
    public void setPresenter(RecordingsContract.Presenter presenter) {
        StringBuilder sb = new StringBuilder();
        sb.append("set Presenter - ").append(presenter);
        // Throws if presenter is null, so every later null check on mRecordingsPresenter only
        // covers the time before this call.
        mRecordingsPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    @Keep
    public void onPause() {
        super.onPause();
    }

    @Override
    @Keep
    public void onNetworkCallback(String callback) {
        // Only these three network events trigger a fresh presenter subscription; any other
        // callback string is ignored.
        if (callback.equalsIgnoreCase("network_ip_change") || callback.equalsIgnoreCase("network_type_change") || callback.equalsIgnoreCase("network_reconnected")) {
            if (mRecordingsPresenter != null)
                mRecordingsPresenter.subscribe();
        }
    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();
        if (mRecordingsPresenter != null) mRecordingsPresenter.unsubscribe();
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) disposables.dispose();

    }

    @Override
    @SuppressLint("WrongConstant")
    @Keep
    public void showSeriesManagerView(SeriesPageResponse seriesPageResponse) {
        if (!fragmentActive()) {
            return;
        }
        showLoading();
        // The empty or filled state is chosen from the reported total, not the list size: a total
        // of 3 shows the entries, while a total of 0 ignores any entries and uses a new empty
        // list.
        seriesListEntryTotalSeries = seriesPageResponse.getSeriesPagedList().getTotalSeries();

        if (seriesListEntryTotalSeries != 0) {
            seriesListEntryList = seriesPageResponse.getSeriesPagedList().getSeriesListEntries();
        } else {
            seriesListEntryList = new ArrayList();
        }
        // Re-reads the host's interface on each update, so the adapter built below gets the
        // current host.
        itemInterface = (DVRItemInterface) mContext;
        if (isGridLayout != null) {
            // The adapter is built once, from the first list; later calls reuse it and push new
            // data through swapData.
            if (mAdapter == null) {
                mAdapter = new SeriesManagerAdapter(mContext, itemInterface, seriesListEntryList, true);
            }
            // setAdapter runs only when a different adapter is attached, so repeated updates do
            // not reset the view.
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            if (seriesListEntryTotalSeries != 0) {
                tvEmpty.setVisibility(View.GONE);
                mAdapter.swapData(seriesListEntryList);
            } else {
                OmnitureData.setErrorActionName("series_manager");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                tvEmpty.setText(MessageStub.getMessage(mContext.getApplicationContext(), "dvr_empty_series_list"));
                // The text is read after setText above, so the event carries the empty-list
                // message.
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"},
                        new String[]{"", "", "", tvEmpty.getText().toString()},
                        "", "", "DVR");
                // The adapter is cleared and the message shown, so only the empty text is visible.
                mAdapter.clearDataSet();
                tvEmpty.setVisibility(View.VISIBLE);

            }
        } else {
            // In list mode, the vertical layout manager is installed together with the adapter
            // whenever the adapter is attached to the view.
            if (mAdapter == null) {
                mAdapter = new SeriesManagerAdapter(mContext, itemInterface, seriesListEntryList, false);
            }
            if (mRecyclerView.getAdapter() != mAdapter) {
                // A new vertical manager is created only when the adapter is first attached, so
                // later updates keep the existing scroll position.
                mSeriesManagerLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(mSeriesManagerLayoutManager);

                mRecyclerView.setAdapter(mAdapter);
            }
            if (seriesListEntryTotalSeries != 0) {
                tvEmpty.setVisibility(View.GONE);
                mAdapter.swapData(seriesListEntryList);
            } else {
                OmnitureData.setErrorActionName("series_manager");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                tvEmpty.setText(MessageStub.getMessage(mContext.getApplicationContext(), "dvr_empty_series_list"));
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"},
                        new String[]{"", "", "", tvEmpty.getText().toString()},
                        "", "", "DVR");
                mAdapter.clearDataSet();
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @Keep
    public void getDVRdata(RecordingList recordingList) {

    }

    @Override
    @Keep
    public void getDVRavailableSpacePercentage(int dvrDeletedSpace, int dvrUsedSpace, boolean clearDeletedSpace) {
        // Storage updates are dropped unless fragmentActive() reports true.
        if (!fragmentActive()) {
            return;
        }
        // Example: (10, 40, true) shows 40 without animation; (10, 0, true) leaves the meter
        // alone; (10, 40, false) animates the deletion of 10 with 40 used. The meter is drawn only
        // when the host is a RecordingsActivity.
        if (clearDeletedSpace) {
            if (dvrUsedSpace > 0) {
                if (mActivity != null && mActivity instanceof RecordingsActivity)
                    ((RecordingsActivity) mActivity).showRecordingsStorageMeterWithoutAnimation(dvrUsedSpace);
            }
        } else if (mActivity != null && mActivity instanceof RecordingsActivity)
            ((RecordingsActivity) mActivity).showRecordingsStorageMeterAfterDeletion(dvrDeletedSpace, dvrUsedSpace);
        // In every case above, the used value is stored and passed to the host interface.
        usedSpace = dvrUsedSpace;
        if (itemInterface != null)
            itemInterface.updateStorageMeterSpace(dvrUsedSpace);
    }

    @Override
    @Keep
    public void resetDeleteMode() {

    }

    @Override
    @Keep
    public void undoSwipe() {

    }


    @Override
    @Keep
    public void storageMeterOnTabSelection(int dvrUsedSpace) {
        if (!fragmentActive()) {
            return;
        }
        usedSpace = dvrUsedSpace;
    }

    /*
     * Opens the edit dialog for the series at the given position
     */
    @Keep
    protected void startEditActionFragment(boolean isEditSeries, int position) {
        mInfoBean = convertSeriesListToInfoBean(position);
        DvrEditActionFragment editActionDialogFrag = new DvrEditActionFragment();
        // Not cancelable, so back presses and outside taps do not dismiss the dialog.
        editActionDialogFrag.setCancelable(false);
        editActionDialogFrag.setStyle(DvrEditActionFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        Bundle args = new Bundle();
        // These argument keys must match the ones the dialog reads.
        args.putParcelable("fullinfoBean", mInfoBean);
        args.putBoolean("edit series", isEditSeries);
        args.putBoolean("dvr series manager", true);
        editActionDialogFrag.setArguments(args);
        editActionDialogFrag
                .show(mActivity
                        .getSupportFragmentManager(), BaseDialogFragment.TAG);
    }

    @Keep
    protected void showCancelSeriesConfirmationDialog(int position) {
        new Dialog(getString(R.string.DVR_title), getString(R.string.dvr_series_manager_cancel_message), getString(R.string.dvr_delete_confirmation_no),
                getString(R.string.dvr_delete_confirmation_yes), null, new View.OnClickListener() {

            @Keep
            @Override
            public void onClick(View v) {
                if (mRecordingsPresenter != null) {
                    // The position is checked against the list held at click time, and a series
                    // without an id is never sent for cancellation.
                    if (null != seriesListEntryList
                            && position < seriesListEntryList.size()
                            && !TextUtils.isEmpty(((SeriesListEntry) seriesListEntryList.get(position)).getSeriesId()))
                        mRecordingsPresenter.cancelSeries(((SeriesListEntry) seriesListEntryList.get(position)).getSeriesId(), ((SeriesListEntry) seriesListEntryList.get(position)).getShortTitle(), true);
                }
                // The cancel analytics are recorded even when the presenter is null or the checks
                // above skip the call.
                OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "cancel_series", "dvr");
                OmnitureData.setErrorActionName("asset_actiontype");
                OmnitureData.setErrorOperationType("asset.actiontype");
                OmnitureData.setErrorOperationValue("cancel_series");


            }
        }

        ).show(mActivity);
    }

    @Keep
    private LinearMoreInfoBean convertSeriesListToInfoBean(int position) {
        SeriesListEntry seriesListEntry = (SeriesListEntry) seriesListEntryList.get(position);
        LinearMoreInfoBean infoBean = new LinearMoreInfoBean();

        infoBean.setSeriesId(seriesListEntry.getSeriesId());
        infoBean.setCallsign(seriesListEntry.getCallsign());
        infoBean.setModuleType("DVR_SERIES_MANAGER");
        // The station id must be numeric, because Integer.parseInt throws NumberFormatException
        // otherwise. The position is not bounds-checked here.
        infoBean.setTribuneId(Integer.parseInt(seriesListEntry.getStationId()));
        infoBean.setStartTime(DateNTimeUtils.convertISOUtcToEpoch(seriesListEntry.getStartTimeGmt()));
        // The long title is used here, while the cancel flow sends the short title.
        infoBean.setTitle(seriesListEntry.getLongTitle());

        return infoBean;
    }

    @Keep
    protected SeriesListEntry getSeriesEntryItem(int position) {
        // A null or empty list yields a blank entry instead of throwing; with a non-empty list, an
        // out-of-range position still throws.
        if (seriesListEntryList == null || seriesListEntryList.isEmpty()) {
            return new SeriesListEntry();
        }
        return (SeriesListEntry) seriesListEntryList.get(position);
    }

    @Override
    @Keep
    public void refresh() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Refresh Series Manager view when data is updated");
        if (null != mAdapter) {
            // The empty-state event reports the text tvEmpty currently holds. A null list falls
            // through to the else branch and simply redraws the adapter.
            if (null != seriesListEntryList && seriesListEntryList.isEmpty()) {
                OmnitureData.setErrorActionName("series_manager");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"},
                        new String[]{"", "", "", tvEmpty.getText().toString()},
                        "", "", "DVR");
                tvEmpty.setVisibility(View.VISIBLE);
                mAdapter.clearDataSet();
            } else {
                tvEmpty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Keep
    public void subscribe() {
        if (mRecordingsPresenter != null) {
            // isViewed is set only when a presenter exists to subscribe.
            isViewed = true;
            mRecordingsPresenter.subscribe();
        }

    }

    @Keep
    public void unSubscribe() {
        // Requires setPresenter to have been called, because there is no null check here.
        mRecordingsPresenter.unsubscribe();
    }

    @Override
    @Keep
    public boolean hasSubscriber() {
        return false;
    }

    @Keep
    public void reload(boolean userSearch) {

    }

    @Override
    @Keep
    public String getSerialId() {
        return null;
    }

    @Override
    @Keep
    public int getFolderPosition() {
        return -1;
    }

    @Override
    @Keep
    public void showLoading() {
        if (!fragmentActive()) {
            return;
        }
    }

    @Override
    @Keep
    public void dismissLoading() {
        if (!fragmentActive()) {
            return;
        }

    }

    @Override
    @Keep
    public void showInlineError(String text) {
        if (!fragmentActive()) {
            return;
        }
        // Clears any rows first, so only the error text remains visible.
        if (mAdapter != null) {
            mAdapter.clearDataSet();
        }
        dismissLoading();
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(text);
    }

    @Override
    @Keep
    public void hideInlineError() {
        if (!fragmentActive()) {
            return;
        }
        // INVISIBLE keeps the text view's layout space, unlike the GONE used when data is shown.
        tvEmpty.setVisibility(View.INVISIBLE);
    }

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LaBoxConstants.REQUEST_CODE_DVR_SCHEDULED) {
            // The reload runs only when the scheduled-recordings request returns OK with the
            // refreshview extra set to true; a missing extra counts as false.
            if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("refreshview", false)) {
                reload(true);
            }

        }
    }

    /*Tracks the DVR full info action before starting the activity*/
    @Override
    @Keep
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch through this method is tracked, whatever the request code.
        OmnitureData.trackDvrFullInfo();
        super.startActivityForResult(intent, requestCode);
    }
}
