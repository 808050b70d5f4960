/*
 * Shows the scheduled DVR recordings in one of two layouts, chosen by whether the inflated layout
 * contains the recordings_gridLayout view: a grid with long-press cancel dialogs, or a linear list
 * whose rows are cancelled by swiping. The presenter is set through setPresenter and subscribed in
 * onActivityCreated, then pushes data back through getDVRdata, which stores the list, builds the
 * matching adapter and wires its click handling. Taps open the full-info screen, going through a
 * PIN dialog when the host activity reports the channel or rating blocked. Layout managers,
 * decorations and touch listeners are rebuilt on start and on rotation, so old ones are removed
 * first and the saved scroll state is reapplied afterwards.
 */
package com.dalrera.labox.recordings.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.adapter.AvatarGridItemDecoration;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.presentation.adapter.ClickListener;
import com.dalrera.labox.recordings.presentation.adapter.RecyclerItemTouchListener;
import com.dalrera.labox.recordings.presentation.adapter.ScheduledLffAdapter;
import com.dalrera.labox.recordings.presentation.adapter.ScheduledSffAdapter;
import com.dalrera.labox.recordings.presentation.adapter.SwipeClickListener;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.Map;
import java.util.Objects;

/**
 * View side of RecordingsContract for scheduled recordings; the host activity must implement
 * DVRItemInterface and extend AppCompatActivity, and click paths also cast it to NavBaseActivity.
 */
@Keep
public class ScheduledFragment extends SwipeFragment implements RecordingsContract.View {

    /**
     * The host activity, cast in onAttach; it is handed to the list adapter and told the used
     * storage value.
     */
    @Keep
    protected DVRItemInterface itemInterface;
    /**
     * Tag for this screen in the crash log's screen, event and action records.
     */
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "ScheduledFragment";
    @BindView(R.id.recordings_gridLayout)
    @Keep
    @Nullable
    TextView isGridLayout;
    @BindView(R.id.recordings_tv_emptyText)
    @Keep
    TextView tvEmpty;
    @BindView(R.id.btn_dvr_delete_record)
    @Keep
    TextView mDeleteRecordings;
    @BindView(R.id.btn_dvr_record_cancel)
    @Keep
    TextView mCancel;
    @BindView(R.id.recordings_loading)
    @Keep
    ProgressBar loadingIndicator;
    @BindView(R.id.dvr_rv_recording)
    @Keep
    RecyclerView mRecyclerView;
    /**
     * Created fresh in the list path of getDVRdata each time data arrives.
     */
    @Keep
    LinearLayoutManager mScheduledListLayoutManager;
    @BindView(R.id.dvr_rl_footerbutton)
    @Keep
    Group mFooterActionButtons;

    /**
     * Null until setPresenter runs; most callers null-check it, but subscribe and unSubscribe call
     * it directly.
     */
    @Keep
    private RecordingsContract.Presenter mRecordingsPresenter;

    @Keep
    private static final String LOG_TAG = ScheduledFragment.class.getSimpleName();

    /**
     * Latest list pushed by the presenter; both tap handlers index into it with the adapter
     * position, so it must match what the adapter shows.
     */
    @Keep
    private RecordingList mRecordingList;

    /**
     * Scroll state of the layout manager, held in a field rather than the Bundle, and reapplied
     * whenever a new layout manager or adapter is installed.
     */
    @Keep
    private Parcelable recyclerViewState;

    /**
     * List-mode adapter; stays null in grid mode, and that null is what lets onResume, refresh and
     * hasSubscriber tell the modes apart.
     */
    @Keep
    private ScheduledSffAdapter mAdapter;
    /**
     * Grid-mode adapter; stays null in list mode.
     */
    @Keep
    private ScheduledLffAdapter mGridLayoutAdapter;
    @Keep
    private Context mContext;
    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private int usedSpace = 0;
    /**
     * Kept so the same instance can be removed before setUpGridLayout adds a new one; without
     * that, spacing would stack on every start or rotation.
     */
    @Keep
    private AvatarGridItemDecoration itemDecoration;
    @Keep
    private GridLayoutManager mLayoutManager;
    /**
     * The current touch listener, kept so it can be removed before a replacement is added;
     * otherwise one tap would fire several handlers.
     */
    @Keep
    private RecyclerItemTouchListener mRecyclerItemTouchListener;

    @Keep
    public ScheduledFragment() {
        // Required empty public constructor
    }

    @Keep
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Subscribes only if setPresenter already ran; this first call passes true for both flags,
        // while later calls pass false for the first.
        super.onActivityCreated(savedInstanceState);

        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.subscribe(true, true);
        }
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // This cast is outside the try, so a host that is not an AppCompatActivity fails with a
        // plain ClassCastException; only the DVRItemInterface cast is logged and rethrown with a
        // message naming the context.
        mActivity = (AppCompatActivity) context;
        try {
            itemInterface = (DVRItemInterface) context;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(mContext.toString() + " must implement DVRItemInterface");
        }
    }

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recordings_fragment, container, false);
        ButterKnife.bind(this, root);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // Tints the spinner; requireNonNull throws if the fragment has no context at this point.
        loadingIndicator.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(
                        Objects.requireNonNull(getContext()), R.color.customProgressBarColor),
                        PorterDuff.Mode.MULTIPLY);

        return root;
    }

    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContext from onAttach, which the fragment lifecycle runs before onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(),"channel", "dvr");
    }

    @Keep
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only grid mode reacts to rotation, because the column count is read from resources and
        // may change with orientation.
        if (isGridLayout != null) {
            super.onConfigurationChanged(newConfig);
            // Old decoration and touch listener are removed first so setUpGridLayout does not
            // leave duplicates behind.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.removeOnItemTouchListener(mRecyclerItemTouchListener);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setUpGridLayout();
            }
        }
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        // The grid is rebuilt on every start; its new layout manager begins at the top, so the
        // saved scroll state is reapplied right after.
        if (isGridLayout != null) {
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.removeOnItemTouchListener(mRecyclerItemTouchListener);
            setUpGridLayout();

            if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null) {
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }
        }
        // Resets the shared search filter selection each time this screen becomes visible.
        Utils.setSearchFilterSelection("");
    }

    @Keep
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            // Captured only when a layout manager exists; the value lives only as long as this
            // fragment instance.
            recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();

        if (mRecordingsPresenter != null) {
            // Resubscribes only when no grid item is selected or no list row is swiped, so a
            // pending cancel dialog or swipe menu is not replaced by new data; before any data
            // arrives both adapters are null and nothing is requested here.
            if (mGridLayoutAdapter != null && !mGridLayoutAdapter.isItemSelected()) {
                mRecordingsPresenter.subscribe(false, true);
            } else if (mAdapter != null && !getIsSwiped()) {
                mRecordingsPresenter.subscribe(false, true);
            }
        }
    }

    @Keep
    @Override
    public void setPresenter(RecordingsContract.Presenter presenter) {
        // Gson's checkNotNull throws NullPointerException on a null presenter, so the field is
        // never set to null here.
        mRecordingsPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    @Override
    public void onPause() {
        // Dropping grid selections on pause means a half-finished long-press choice is not shown
        // again on return.
        loadingIndicator.setVisibility(View.GONE);
        if (mGridLayoutAdapter != null) {
            mGridLayoutAdapter.resetSelections();
        }
        super.onPause();
    }

    @Keep
    @Override
    public void onNetworkCallback(String status) {
        // Any of the three connectivity statuses, matched ignoring case, triggers a resubscribe
        // with both flags false; other statuses are ignored.
        if ((status.equalsIgnoreCase("network_ip_change")) || (status.equalsIgnoreCase("network_type_change")) || (status.equalsIgnoreCase("network_reconnected"))) {
            if (mRecordingsPresenter != null) {
                mRecordingsPresenter.subscribe(false, false);
            }
        }
    }

    @Keep
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter subscription when the fragment is destroyed.
        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.unsubscribe();
        }
    }

    @Keep
    private void setUpGridLayout() {
        // Column count comes from an integer resource, so e.g. a value of 4 yields four columns
        // and a decoration built for four.
        int numOfColumns = mContext.getResources().getInteger(R.integer.scheduled_grid_column_count);
        // A new layout manager is created on each call, which is why callers remove old listeners
        // first and restore scroll state afterwards.
        mLayoutManager = new GridLayoutManager(getContext(), numOfColumns);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemDecoration = new AvatarGridItemDecoration(mContext, numOfColumns);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Builds the grid tap and long-press handler; setUpGridLayout stores it in the field so
        // later calls can remove it.
        mRecyclerItemTouchListener = (new RecyclerItemTouchListener(mContext, mRecyclerView, new ClickListener() {
            @Keep
            @Override
            public void onClick(final View view, final int position) {

                // Taps open anything only when hosted by RecordingsActivity; the launch is wrapped
                // in a callback the activity runs, and the lambda returns null because that
                // callback must return a value.
                if (mActivity != null && mActivity instanceof RecordingsActivity) {
                    // callback to relaunch Fullinfo in PIP mode.
                    ((RecordingsActivity) mActivity).relaunchFullInfoInPIP(() -> {
                        // Reads the entry by adapter position from the stored list, not from the
                        // adapter.
                        LinearMoreInfoBean fullInfoData = mRecordingList.getRecordingListEntry().get(position).getFullInfo();
                        Intent fullInfoIntent = new Intent(mContext, FullInfoActivity.class);
                        fullInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle packagedData = new Bundle();
                        // Only the grid path adds the position extra; the list path sends module
                        // type and bean alone.
                        packagedData.putInt("position", position);
                        packagedData.putString("moduleType", "DVR_SCHEDULE");
                        packagedData.putParcelable("fullinfoBean", fullInfoData);
                        fullInfoIntent.putExtras(packagedData);
                        // Movie info may be absent, in which case no MPAA rating is passed to the
                        // block check.
                        String mpaaRating = fullInfoData.getMovieInfo() != null ? fullInfoData.getMovieInfo().getMpaaRating() : null;
                        // The host activity decides from callsign and ratings whether the content
                        // is blocked; if so the PIN dialog is shown with the prepared intent
                        // instead of launching directly.
                        if (((NavBaseActivity) mContext)
                                .isBlocked(fullInfoData.getCallsign(), mpaaRating, fullInfoData.getTvRating())) {
                            PinPopupFragment.PinListener actionListener = new PinPopupFragment.PinListener() {
                                @Keep
                                @Override
                                public void onAuthSuccess(Intent data) {
                                    if (mGridLayoutAdapter != null) {
                                        // Redraws the grid before launching, then starts the
                                        // intent returned by the PIN dialog.
                                        mGridLayoutAdapter.notifyDataSetChanged();
                                    }
                                    startActivityForResult(data, LaBoxConstants.REQUEST_CODE_DVR_SCHEDULED);
                                }
                            };
                            PinPopupFragment.showPinDialog(actionListener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, fullInfoIntent, getActivity());

                        } else {
                            startActivityForResult(fullInfoIntent, LaBoxConstants.REQUEST_CODE_DVR_SCHEDULED);
                        }
                        return null;
                    });
                }
            }

            // Long press starts a cancel flow only when no item is already selected, so a second
            // long press during an open dialog is ignored.
            @Keep
            @Override
            public void onLongClick(View view, int position) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Long Clicked");
                if (mGridLayoutAdapter != null && !mGridLayoutAdapter.isItemSelected()) {
                    mGridLayoutAdapter.setItemSelected(true);
                    mGridLayoutAdapter.selectItem(position);
                    // The selected item's series flag picks the dialog: series items get the
                    // three-button dialog, others the yes/no one.
                    if (mGridLayoutAdapter.getSelectedItem().isSeries()) {
                        showCancelSeriesDialog();
                    } else {
                        showCancelEpisodeDialog();
                    }
                }
            }
        }));
        mRecyclerView.addOnItemTouchListener(mRecyclerItemTouchListener);
    }

    @Keep
    @SuppressLint("WrongConstant")
    @Override
    public void getDVRdata(RecordingList recordingList) {
        // fragmentActive guards this and the other presenter callbacks, so data arriving after the
        // view is gone is dropped.
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Get a list of Scheduled data");
        // showLoading only checks fragmentActive; the spinner is hidden by dismissLoading at the
        // end of this method.
        showLoading();
        mRecordingList = recordingList;

        String msg = MessageStub.getMessage(mContext.getApplicationContext(), "dvr_empty_scheduled_list");
        // The fetched message replaces the layout's empty text only when it is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            tvEmpty.setText(msg);
        }

        if (isGridLayout != null) {
            // A null or empty list takes the empty branch; otherwise a new grid adapter is built
            // on every delivery and scroll state is restored.
            if (mRecordingList != null && !mRecordingList.isEmpty()) {
                tvEmpty.setVisibility(View.INVISIBLE);
                mGridLayoutAdapter = new ScheduledLffAdapter(mContext, mRecordingList);
                mRecyclerView.setAdapter(mGridLayoutAdapter);
                if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null) {
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }
            } else {
                if (mGridLayoutAdapter != null) {
                    // Clears the old grid adapter so stale items vanish before the empty label is
                    // shown.
                    mGridLayoutAdapter.clearDataSet();
                }
                OmnitureData.setErrorActionName("scheduled_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                // Reports the empty state to analytics with the shown empty text as the external
                // message and the other fields blank.
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"},
                        new String[]{"", "", "", tvEmpty.getText().toString()},
                        "", "",
                        "DVR");
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // Re-reads the host interface from mContext before passing it to the list adapter.
            itemInterface = (DVRItemInterface) mContext;
            mScheduledListLayoutManager = new LinearLayoutManager(mActivity,
                    LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mScheduledListLayoutManager);

            // Swipe menu callbacks: undo only clears the swiped flag, while the action button
            // cancels the swiped recording.
            SwipeClickListener swipeClickListener = new SwipeClickListener() {
                @Keep
                @Override
                public void onUndoClick(View view, int position) {
                    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Undo button clicked");
                    //undo is tapped
                    setIsSwiped(false);
                }

                @Keep
                @Override
                public void onswipeClick(boolean isdelete, final RecordingListEntryList recordingListEntry, Map resultDeleteMap) {
                    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Swipe button clicked");
                    if (mRecordingsPresenter != null) {
                        // Cancels the whole series only when the adapter is in cancel-series mode
                        // and the swiped recording has a non-empty series id; in every other case
                        // the single episode is cancelled.
                        if (mAdapter.isCancelSeries() && mAdapter.getSwipedRecording() != null && !TextUtils.isEmpty(mAdapter.getSwipedRecording().getSeriesId())) {
                            mRecordingsPresenter.cancelSeries(mAdapter.getSwipedRecording().getSeriesId(), mAdapter.getSwipedRecording().getTitle(), true);
                        } else {
                            mRecordingsPresenter.cancelEpisode(mAdapter.getSwipedRecording());
                        }
                    }
                }
            };

            // The list adapter is built before the emptiness check and, unlike the grid path,
            // mRecordingList is used without a null check.
            mAdapter = new ScheduledSffAdapter(this, mContext, mRecordingList.getRecordingListEntry(), itemInterface, swipeClickListener);
            mRecyclerView.setAdapter(mAdapter);
            if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null) {
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }
            if (!mRecordingList.isEmpty()) {

                tvEmpty.setVisibility(View.GONE);

                //scroller
                mRecyclerView.clearOnScrollListeners();

                mRecyclerView.addOnScrollListener(new ScrollListener());

                /*Remove RecyclerItemTouchListener if it exists*/
                mRecyclerView.removeOnItemTouchListener(mRecyclerItemTouchListener);

                //Recycler onTouch Listener
                mRecyclerItemTouchListener = (new RecyclerItemTouchListener(mContext, mRecyclerView, new ClickListener() {
                    @Keep
                    @Override
                    public void onClick(final View view, final int position) {
                        // While a row is swiped open, taps go to the adapter's onItemClick instead
                        // of opening full info.
                        if (!getIsSwiped()) {
                            LinearMoreInfoBean fullInfoData = mRecordingList.getRecordingListEntry().get(position).getFullInfo();
                            Intent fullInfoIntent = new Intent(mContext, FullInfoActivity.class);
                            fullInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle packagedData = new Bundle();
                            packagedData.putString("moduleType", "DVR_SCHEDULE");
                            packagedData.putParcelable("fullinfoBean", fullInfoData);
                            fullInfoIntent.putExtras(packagedData);
                            String mpaaRating = fullInfoData.getMovieInfo() != null ? fullInfoData.getMovieInfo().getMpaaRating() : null;
                            if (((NavBaseActivity) mContext)
                                    .isBlocked(fullInfoData.getCallsign(), mpaaRating, fullInfoData.getTvRating())) {
                                PinPopupFragment.PinListener actionListener = new PinPopupFragment.PinListener() {
                                    @Keep
                                    @Override
                                    public void onAuthSuccess(Intent data) {
                                        mAdapter.notifyDataSetChanged();
                                        startActivityForResult(data, LaBoxConstants.REQUEST_CODE_DVR_SCHEDULED);
                                    }
                                };
                                PinPopupFragment.showPinDialog(actionListener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, fullInfoIntent, getActivity());

                            } else {
                                startActivityForResult(fullInfoIntent, LaBoxConstants.REQUEST_CODE_DVR_SCHEDULED);
                            }
                        } else {
                            mAdapter.onItemClick(position);
                        }
                    }

                    @Keep
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

                mRecyclerView.addOnItemTouchListener(mRecyclerItemTouchListener);

            } else {

                // Empty list: the adapter is cleared, the empty state reported to analytics, and
                // the empty label shown.
                mAdapter.clearDataset();
                OmnitureData.setErrorActionName("scheduled_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"},
                        new String[]{"", "", "", tvEmpty.getText().toString()},
                        "", "",
                        "DVR");
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
        dismissLoading();
    }

    @Keep
    @Override
    public void getDVRavailableSpacePercentage(int available, int used, boolean updateUi) {
        if (!fragmentActive()) {
            return;
        }

        if (updateUi) {
            // With updateUi true the meter is drawn without animation, only when some space is
            // used and the list is non-empty; mRecordingList must already be set by getDVRdata.
            if (used > 0 && !mRecordingList.isEmpty()) {
                if (mActivity != null && mActivity instanceof RecordingsActivity) {
                    ((RecordingsActivity) mActivity).showRecordingsStorageMeterWithoutAnimation(used);
                }
            }
        } else {
            // With updateUi false the meter plays the after-deletion update using both available
            // and used values.
            if (mActivity != null && mActivity instanceof RecordingsActivity) {
                ((RecordingsActivity) mActivity).showRecordingsStorageMeterAfterDeletion(available, used);
            }
        }

        // The used value is stored and forwarded to the host on both paths.
        usedSpace = used;
        if (itemInterface != null) {
            itemInterface.updateStorageMeterSpace(used);
        }
    }

    @Keep
    @Override
    public void storageMeterOnTabSelection(int used) {
        if (!fragmentActive()) {
            return;
        }
        // Only records the value; no view is updated here.
        usedSpace = used;
    }

    @Keep
    @Override
    public void refresh() {
        if (!fragmentActive()) {
            return;
        }

        // Redraws from the stored list without fetching, and resets swipe state on the list
        // adapter afterwards.
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Refresh Schedule view when data is updated");
        if (mAdapter != null) {
            // Scroll listener is re-added because cancelRecording clears all scroll listeners
            // before cancelling.
            mRecyclerView.clearOnScrollListeners();

            mRecyclerView.addOnScrollListener(new ScrollListener());

            if (mRecordingList.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);

                mAdapter.clearDataset();
                OmnitureData.setErrorActionName("scheduled_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");

            } else {
                tvEmpty.setVisibility(View.GONE);

                mAdapter.notifyDataSetChanged();
            }

            // Returns the list adapter to its default overlay and single-episode mode after each
            // refresh.
            mAdapter.setCheckOverlay(true);
            mAdapter.setCancelSeries(false);
        }

        if (mGridLayoutAdapter != null) {
            if (mRecordingList.isEmpty()) {

                tvEmpty.setVisibility(View.VISIBLE);
                // Grid selections are cleared whether or not the list is empty, so no item stays
                // marked after a cancel.
                mGridLayoutAdapter.clearSelections();
                OmnitureData.setErrorActionName("scheduled_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
            } else {
                tvEmpty.setVisibility(View.GONE);
                mGridLayoutAdapter.clearSelections();

            }
        }
    }

    @Keep
    @Override
    public boolean hasSubscriber() {
        // Delegates to the list adapter; grid mode, or no data yet, gives false.
        if (mAdapter != null) {
            return mAdapter.hasSubscriber();
        }
        return false;
    }

    @Keep
    @Override
    public void undoSwipe() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Undo Swiped View");
        if (mAdapter != null) {
            // Undoing a swipe unsubscribes the list adapter.
            mAdapter.unsubscribe();
        }
    }

    @Keep
    public void subscribe(boolean forceServiceCall) {
        // Passes false as the first flag and the caller's choice as the second; setPresenter must
        // have run first.
        mRecordingsPresenter.subscribe(false, forceServiceCall);
    }

    @Keep
    public void unSubscribe() {
        // Calls the presenter without a null check, so setPresenter must have run first.
        mRecordingsPresenter.unsubscribe();
    }

    @Keep
    public void reload(boolean refresh) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Scheduled View update while reloading the data");
        // Clears the current display, then requests data again; getDVRdata rebuilds the adapter
        // and listeners when it arrives.
        if (tvEmpty != null)
            tvEmpty.setVisibility(View.GONE);

        if (mAdapter != null)
            mAdapter.clearDataset();

        if (mGridLayoutAdapter != null)
            mGridLayoutAdapter.clearDataSet();

        if (isGridLayout == null) {
            // In list mode the touch listener is removed now; getDVRdata adds a new one for
            // non-empty data.
            if (mRecyclerView != null && mRecyclerItemTouchListener != null) {
                mRecyclerView.removeOnItemTouchListener(mRecyclerItemTouchListener);
            }
        }
        // Always requests with both presenter flags false.
        subscribe(false);
    }

    @Keep
    @Override
    public void showLoading() {
        // Only checks fragmentActive; the spinner's visibility is not changed here.
        if (!fragmentActive()) {
            return;
        }
    }

    @Keep
    @Override
    public void dismissLoading() {
        if (!fragmentActive()) {
            return;
        }

        // Hides the spinner; this runs at the end of getDVRdata and in showInlineError.
        loadingIndicator.setVisibility(View.GONE);
    }

    @Keep
    @Override
    public void showInlineError(String error) {
        if (!fragmentActive()) {
            return;
        }

        // Clears whichever adapter exists so the error text is the only content shown.
        if (isGridLayout != null) {
            if (mGridLayoutAdapter != null) {
                mGridLayoutAdapter.clearDataSet();
            }
        }

        if (mAdapter != null) {
            mAdapter.clearDataSet();
        }

        dismissLoading();
        tvEmpty.setVisibility(View.VISIBLE);
        // The empty label doubles as the error display, so its text is replaced by the error.
        tvEmpty.setText(error);
    }

    @Keep
    @Override
    public void hideInlineError() {

        if (!fragmentActive()) {
            return;
        }

        // INVISIBLE keeps the label's space in the layout, unlike the GONE used elsewhere.
        tvEmpty.setVisibility(View.INVISIBLE);
    }

    @Keep
    @Override
    public void resetDeleteMode() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Reset Delete Mode");
        if (mAdapter != null) {
            // Closes any open swipe menu in list mode and clears grid selections in grid mode.
            mAdapter.resetSwipeMenu();
        }

        if (mGridLayoutAdapter != null) {
            mGridLayoutAdapter.clearSelections();
        }
    }

    /**
     * Cancels the swiped list row once ScrollListener sees the user scroll past its threshold
     * while a row is in delete mode.
     */
    @Keep
    private void cancelRecording() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "cancel Episode or a series");

        // Clearing scroll listeners first stops further scroll events from calling this again;
        // refresh or getDVRdata adds a listener back.
        mRecyclerView.clearOnScrollListeners();

        if (mAdapter != null) {
            // The swiped row is read once and used for both the series/episode choice and the
            // presenter call.
            RecordingListEntryList swipedRecording = mAdapter.getSwipedRecording();

            mAdapter.unsubscribe();
            // Same rule as the swipe button: series only with cancel-series mode and a non-empty
            // series id, otherwise the episode.
            if (mAdapter.isCancelSeries() && swipedRecording != null && !TextUtils.isEmpty(swipedRecording.getSeriesId())) {
                mRecordingsPresenter.cancelSeries(swipedRecording.getSeriesId(), swipedRecording.getTitle(), true);
                OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "swipecancel_series",
                        "dvr");
                OmnitureData.setErrorActionName("asset_actiontype");
                OmnitureData.setErrorOperationType("asset.actiontype");
                OmnitureData.setErrorOperationValue("swipecancel_series");
            } else {
                mRecordingsPresenter.cancelEpisode(swipedRecording);
                OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "swipecancel_episodes",
                        "dvr");
                OmnitureData.setErrorActionName("asset_actiontype");
                OmnitureData.setErrorOperationType("asset.actiontype");
                OmnitureData.setErrorOperationValue("swipecancel_episodes");
            }

            // Clears the swiped flag so later taps open full info again.
            setIsSwiped(false);
        }
    }

    /**
     * Three-button dialog for a long-pressed series item: keep, cancel the series, or cancel just
     * this episode.
     */
    @Keep
    private void showCancelSeriesDialog() {
        String message = MessageStub.getMessage(mContext.getApplicationContext(), "dvr_confirm_cancel_scheduled_recording_scheduled_list");
        Dialog dialog = new Dialog(getString(R.string.DVR_title), message, getString(R.string.dvr_cancel_confirmation_no), getString(R.string.dvr_cancel_series), getString(R.string.dvr_cancel_episode),
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        if (mGridLayoutAdapter != null) {
                            // Keeping the recording resets selections; dismissing the dialog does
                            // the same through the cancel callback.
                            mGridLayoutAdapter.resetSelections();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Series button clicked");
                        // Cancels the series only if a selected item with a non-empty series id
                        // exists; otherwise nothing is cancelled, though the dialog still closes
                        // as the Dialog class handles it.
                        if (mGridLayoutAdapter != null && mGridLayoutAdapter.getSelectedItem() != null && !TextUtils.isEmpty(mGridLayoutAdapter.getSelectedItem().getSeriesId())) {
                            mRecordingsPresenter.cancelSeries(mGridLayoutAdapter.getSelectedItem().getSeriesId(), mGridLayoutAdapter.getSelectedItem().getTitle(), true);
                            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "longpress_cancel_series",
                                    "dvr");
                            OmnitureData.setErrorActionName("asset_actiontype");
                            OmnitureData.setErrorOperationType("asset.actiontype");
                            OmnitureData.setErrorOperationValue("longpress_cancel_series");
                        }
                    }
                },
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Episode button clicked");
                        if (mGridLayoutAdapter != null) {
                            // The episode is cancelled whenever a grid adapter exists; the
                            // analytics action is recorded even without one.
                            mRecordingsPresenter.cancelEpisode(mGridLayoutAdapter.getSelectedItem());
                        }
                        OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "longpress_cancel_episode",
                                "dvr");
                        OmnitureData.setErrorActionName("asset_actiontype");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("longpress_cancel_episode");
                    }
                });

        dialog.show(mActivity);
        // Set after show, so dismissing without a button press also releases the selection.
        dialog.setCancelCallback(new Dialog.OnCancelListener() {
            @Keep
            @Override
            public void onDialogCancelled() {
                if (mGridLayoutAdapter != null) {
                    mGridLayoutAdapter.resetSelections();
                }
            }
        });
    }

    /**
     * Yes/no dialog for a long-pressed non-series item; unlike the series dialog, keep and dismiss
     * call clearSelections.
     */
    @Keep
    private void showCancelEpisodeDialog() {
        String message = MessageStub.getMessage(mContext.getApplicationContext(), "dvr_confirm_cancel_scheduled_recording_scheduled_list");
        Dialog dialog = new Dialog(getString(R.string.DVR_title), message, getString(R.string.dvr_cancel_confirmation_no), getString(R.string.dvr_cancel_confirmation_yes),
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        if (mGridLayoutAdapter != null) {
                            mGridLayoutAdapter.clearSelections();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel Episode button clicked");
                        if (mGridLayoutAdapter != null) {
                            // Cancels the selected item as a single episode.
                            mRecordingsPresenter.cancelEpisode(mGridLayoutAdapter.getSelectedItem());
                        }
                        OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "longpress_cancel_standalone",
                                "dvr");
                        OmnitureData.setErrorActionName("asset_actiontype");
                        OmnitureData.setErrorOperationType("asset.actiontype");
                        OmnitureData.setErrorOperationValue("longpress_cancel_standalone");
                    }
                });
        dialog.show(mActivity);
        dialog.setCancelCallback(new Dialog.OnCancelListener() {
            @Keep
            @Override
            public void onDialogCancelled() {
                if (mGridLayoutAdapter != null) {
                    mGridLayoutAdapter.clearSelections();
                }
            }
        });
    }

    @Keep
    @Override
    public void showSeriesManagerView(SeriesPageResponse seriesPageResponse) {

    }

    @Keep
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The view reloads only on OK from the scheduled full-info request with "refreshview" set.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            boolean refreshView = data.getBooleanExtra("refreshview", false);

            if (requestCode == LaBoxConstants.REQUEST_CODE_DVR_SCHEDULED) {
                if (refreshView && resultCode == Activity.RESULT_OK) {
                    // Reload clears the display and resubscribes, so the changes made in full info
                    // appear.
                    reload(true);
                }
            }
        }
    }

    @Keep
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every full-info launch from this fragment, direct or after PIN success, passes through
        // here and is recorded in analytics first.
        OmnitureData.trackDvrFullInfo();
        super.startActivityForResult(intent, requestCode);
    }

    @Keep
    @Override
    public int getFolderPosition() {
        // Always -1 in this view.
        return -1;
    }

    @Keep
    @Override
    public String getSerialId() {
        // Always null in this view.
        return null;
    }

    /**
     * Watches list scrolling while a row is swiped and cancels it once the user scrolls far enough
     * in one direction.
     */
    @Keep
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Keep
        int scrollPositive;
        @Keep
        int scrollNegative;

        @Keep
        ScrollListener() {
        }

        @Keep
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Counters restart at every scroll state change, so the threshold applies to each
            // gesture separately.
            scrollPositive = 0;
            scrollNegative = 0;
        }

        @Keep
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Counts only while the list adapter is in delete mode; mAdapter is set before this
            // listener is ever added.
            if (mAdapter.isInDeleteMode() && dy != 0) {
                if (dy > 0) {
                    scrollPositive += dy;
                    // Downward deltas add up; e.g. dy 10, 10, 10 gives 10, 20, 30, and the third
                    // event passes 25 and cancels.
                    if (scrollPositive > 25) {
                        cancelRecording();
                    }
                } else {
                    scrollNegative += dy;
                    // Upward deltas are negative, so the total must fall below -25, e.g. -15 then
                    // -15 gives -30.
                    if (scrollNegative < -25) {
                        cancelRecording();
                    }
                }
            }
        }
    }
}
