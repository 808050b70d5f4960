/*
 * Shows the list of recorded DVR programs and lets the user open, PIN-unlock, swipe-delete or
 * multi-select and delete them. It runs in one of two modes, chosen by whether the inflated layout
 * contains the recordings_gridLayout view. In grid mode the RecyclerView uses a grid manager,
 * RecordedLffAdapter and the inner RecyclerTouchListener, and the adapter's multi-select flag
 * tracks selection. In list mode it uses a linear manager, RecordedSffAdapter with swipe callbacks
 * and RecyclerItemTouchListener, and isActionMode tracks selection. The presenter pushes results
 * into getDVRdata, refresh, the storage-meter callbacks and the inline-error methods, which
 * rebuild adapters, toggle the empty text and hand deletions and folder opens to the host
 * activity.
 */
package com.dalrera.labox.recordings.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.adapter.AvatarGridItemDecoration;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.SwipeMenu.SwipeView;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.presentation.adapter.OnFolderClickListener;
import com.dalrera.labox.recordings.presentation.adapter.RecordedLffAdapter;
import com.dalrera.labox.recordings.presentation.adapter.RecordedSffAdapter;
import com.dalrera.labox.recordings.presentation.adapter.RecyclerItemTouchListener;
import com.dalrera.labox.recordings.presentation.adapter.SwipeClickListener;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.Map;
import java.util.Objects;

/**
 * Lifecycle order matters here: onAttach caches the context as an AppCompatActivity before
 * onCreate reads it, onCreateView binds the views, and onStart builds the grid and wires the
 * footer buttons. Presenter callbacks can touch the adapters only after that, and most of them
 * first check fragmentActive so late results do not reach views that are gone.
 */
@Keep
public class RecordedFragment extends SwipeFragment implements RecordingsContract.View {

    @Keep
    private static final String LOG_TAG = RecordedFragment.class.getSimpleName();
    /**
     * Screen name passed to every Crashlytics log and event call in this class.
     */
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "RecordedFragment";
    /**
     * Shows either the empty-list message or an inline error; its current text is also sent as the
     * external message when no recordings are tracked as an error.
     */
    @BindView(R.id.recordings_tv_emptyText)
    @Keep
    TextView tvEmpty;
    @BindView(R.id.recordings_loading)
    @Keep
    ProgressBar loadingIndicator;
    /**
     * Bound only when the layout contains this view; a non-null value selects the grid branch in
     * nearly every method, and getIsGridLayout exposes the same test.
     */
    @BindView(R.id.recordings_gridLayout)
    @Keep
    @Nullable
    TextView isGridLayout;
    /**
     * Latest response from the presenter; adapter positions index into its entry list, so it must
     * match what the current adapter shows when a click is handled.
     */
    @Keep
    private RecordingList mRecordingList;
    @Keep
    private Context mContext;
    @Keep
    private CacheHelper mCacheHelper;
    /**
     * Cached in onCreate so selectItem can build the delete label without going through the
     * activity.
     */
    @Keep
    private Resources resources;
    /**
     * Number of selected rows in list mode, refreshed on every toggle and reset to zero when
     * action mode ends.
     */
    @Keep
    private int selected_count;
    @BindView(R.id.dvr_rv_recording)
    @Keep
    RecyclerView mRecylerView;
    @Keep
    private AppCompatActivity mActivity;
    @BindView(R.id.btn_dvr_record_cancel)
    @Keep
    TextView mCancel;
    @BindView(R.id.btn_dvr_delete_record)
    @Keep
    TextView mDeleteRecordings;
    @BindView(R.id.dvr_rl_footerbutton)
    @Keep
    Group mFooterActionButtons;
    /**
     * Storage figure from the latest storage-meter callback, forwarded with every delete request
     * and folder open; it stays zero until the presenter reports one.
     */
    @Keep
    int usedSpace = 0;
    @Keep
    LinearLayoutManager mRecordedListLayoutManager;
    /**
     * Kept so onStart and onConfigurationChanged can remove the previous grid listener before
     * setUpGridLayout adds a new one; otherwise each rebuild would add another handler and one tap
     * would fire several clicks.
     */
    @Keep
    private RecyclerTouchListener mRecyclerTouchListener;
    /**
     * Kept so getDVRdata can remove the previous list listener before attaching a new one for each
     * response.
     */
    @Keep
    private RecyclerItemTouchListener itemTouchListener;
    @Keep
    private RecordedLffAdapter mGridAdapter;
    @Keep
    private RecordedSffAdapter mAdapter;
    @Keep
    private OnFolderClickListener folderClickListener;
    @Keep
    private GridLayoutManager mLayoutManager;
    /**
     * Layout manager state captured in onSaveInstanceState and restored after a new grid or
     * adapter is set, which keeps the scroll position across rebuilds.
     */
    @Keep
    private Parcelable recyclerViewState;
    /**
     * Held so the previous decoration can be removed before setUpGridLayout adds one sized for the
     * current column count.
     */
    @Keep
    private AvatarGridItemDecoration itemDecoration;

    @Keep
    public RecordedFragment() {
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        // mActivity is already set here because the fragment lifecycle calls onAttach before
        // onCreate.
        OmnitureData.setGlobalContextData(mActivity.getApplicationContext(), "channel", "dvr");
    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recordings_fragment, container, false);
        ButterKnife.bind(this, root);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // Tints the spinner's indeterminate drawable with the app progress colour; requireNonNull
        // makes this throw if no context is attached.
        Drawable mDrawable = loadingIndicator.getIndeterminateDrawable();
        mDrawable.setColorFilter(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        mCacheHelper = new CacheHelper();
        return root;
    }

    @Keep
    public void disableActionMode() {
        // Leaves whichever selection mode matches the current layout: grid delete mode or list
        // action mode.
        if (isGridLayout != null) {
            disableDeleteMode();
        } else {
            ondestroyActionMode();
        }
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Any host that is not an AppCompatActivity fails this cast outside the try block below.
        mActivity = (AppCompatActivity) context;
        try {
            // Only a RecordingsActivity host is cast to DVRItemInterface, so with any other host
            // itemInterface is left as it was. A failed cast is logged and rethrown with a message
            // naming the context.
            if (mContext instanceof RecordingsActivity) {
                itemInterface = (DVRItemInterface) context;
            }
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(mContext.toString() + " must implement DVRItemInterface");
        }
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
        // In grid mode the old decoration and touch listener are removed first because
        // setUpGridLayout adds fresh ones. Without this, each start would add more spacing and
        // another click handler.
        if (isGridLayout != null) {
            mRecylerView.removeItemDecoration(itemDecoration);
            mRecylerView.removeOnItemTouchListener(mRecyclerTouchListener);
            setUpGridLayout();
            if (recyclerViewState != null && mRecylerView.getLayoutManager() != null) {
                mRecylerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }
        } else {
            // In list mode, any leftover selection state is cleared on each start.
            ondestroyActionMode();
        }
        Utils.setSearchFilterSelection("");
        mDeleteRecordings.setOnClickListener(new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Delete recording button Clicked");
                // Hands the active adapter's selection map to the confirmation dialog; nothing is
                // deleted until the dialog's own delete button is pressed.
                if (isGridLayout != null) {
                    deleteDialogMessage(mGridAdapter.getSelectedItemsMap());
                } else {
                    deleteDialogMessage(mAdapter.getSelectedItemsMap());
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel recording button Clicked");
                // Cancel leaves the selection mode matching the layout without deleting anything.
                if (isGridLayout != null) {
                    disableDeleteMode();
                } else {
                    ondestroyActionMode();
                }
            }
        });
    }

    @Override
    @Keep
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Keep
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation rebuilds the grid so the column count and decoration are read again from
        // resources for the new configuration; list mode needs no rebuild.
        if (isGridLayout != null) {
            mRecylerView.removeItemDecoration(itemDecoration);
            mRecylerView.removeOnItemTouchListener(mRecyclerTouchListener);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setUpGridLayout();
            }
        }
    }

    @Override
    @Keep
    public void onPause() {
        super.onPause();
        // Hides the spinner so it is not left showing when the fragment comes back.
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    @Keep
    public void onNetworkCallback(String event) {
        // Only IP change, network type change and reconnect events act: the presenter reloads with
        // subscribe(true, false) and any selection mode is left.
        if (event.equalsIgnoreCase("network_ip_change") || event.equalsIgnoreCase("network_type_change")
                || event.equalsIgnoreCase("network_reconnected")) {
            if (mRecordingsPresenter != null) {
                mRecordingsPresenter.subscribe(true, false);
            }
            // In grid mode with no grid adapter yet, the list-mode reset runs instead; it only
            // touches null-checked views and flags.
            if (isGridLayout != null && mGridAdapter != null) {
                disableDeleteMode();
            } else {
                ondestroyActionMode();
            }
        }
    }

    @Override
    @Keep
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveRecyclerViewState();
    }

    @Keep
    protected void saveRecyclerViewState() {
        if (mRecylerView != null) {
            if (mRecylerView.getLayoutManager() != null) {
                recyclerViewState = mRecylerView.getLayoutManager().onSaveInstanceState();
            }
        }
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        // No reload while the folder-details fragment is visible, or while the user is selecting
        // or swiping. Trace: a grid adapter not in multi-select reloads; a grid adapter in
        // multi-select falls through to the list test, which needs mAdapter and no action mode or
        // swipe.
        Fragment fDVRFolderDetailsFragment = getFragmentManager().findFragmentByTag(RecordedFolderDetailsFragment.class.getSimpleName());
        if (mRecordingsPresenter != null) {
            if (fDVRFolderDetailsFragment == null || !fDVRFolderDetailsFragment.isVisible()) {
                if (mGridAdapter != null && !mGridAdapter.isInMultiSelectMode()) {
                    mRecordingsPresenter.subscribe(true, true);
                } else if (mAdapter != null && !isActionMode && !getIsSwiped() && !SwipeView.isInSwipedMode()) {
                    mRecordingsPresenter.subscribe(true, true);
                }
            }
        }
    }

    @Override
    @Keep
    public void onDetach() {
        super.onDetach();
        // Drops the activity references after detach; methods that use mActivity either null-check
        // it or run only while fragmentActive holds.
        mContext = null;
        mActivity = null;
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();
    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter from delivering results once the fragment is destroyed.
        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.unsubscribe();
        }
    }


    @Override
    @Keep
    public void setPresenter(RecordingsContract.Presenter presenter) {
        // Set by the presenter side; subscribe, onResume and onNetworkCallback do nothing until
        // this has been called.
        mRecordingsPresenter = presenter;
    }


    @SuppressLint("WrongConstant")
    @Override
    @Keep
    public void getDVRdata(RecordingList response) {
        // Results arriving after the fragment is no longer active are dropped.
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Get a list of Recording data");
        mRecordingList = response;
        String empty_msg = MessageStub.getMessage(mContext, "dvr_empty_recorded_list");
        // A configured empty message replaces the layout's default text only when it is non-empty.
        if (!TextUtils.isEmpty(empty_msg)) {
            tvEmpty.setText(empty_msg);
        }
        /* isGridLayout is only present in the grid layout */
        if (isGridLayout != null) {
            if (!mRecordingList.isEmpty()) {
                tvEmpty.setVisibility(View.INVISIBLE);
                // A new grid adapter is built for each response, so the footer is hidden and the
                // padding reset to match a fresh adapter with nothing selected.
                mGridAdapter = new RecordedLffAdapter(mContext, mRecordingList, itemInterface);
                mRecylerView.setAdapter(mGridAdapter);
                mFooterActionButtons.setVisibility(View.GONE);
                mRecylerView.setPadding(0, 0, 0, 0);
                // Restores the scroll position saved before the rebuild.
                if (recyclerViewState != null && mRecylerView.getLayoutManager() != null) {
                    mRecylerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }
            } else {
                // Omniture Error Tracking For No Record Found
                OmnitureData.setErrorActionName("recorded_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                // The two arrays pair by index, key with value; only the external message is
                // filled, with the empty-list text.
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg",
                                "event.externalcode", "event.externalmsg"},
                        new String[]{"", "",
                                "", tvEmpty.getText().toString()}, "",
                        "", "DVR");
                tvEmpty.setVisibility(View.VISIBLE);
                if (isGridLayout != null) {
                    if (mGridAdapter != null) {
                        mGridAdapter.clearDataSet();
                    }
                }
            }
        } else {
            if (!mRecordingList.isEmpty()) {
                tvEmpty.setVisibility(View.INVISIBLE);
                // The host activity must implement OnFolderClickListener, or this cast throws.
                folderClickListener = (OnFolderClickListener) mActivity;
                /* Layout manager without predictive item animations */
                mRecordedListLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                mRecylerView.setLayoutManager(mRecordedListLayoutManager);

                // Undo only clears the swiped flag; confirming hands the swiped folder map and
                // usedSpace to itemInterface for deletion, then clears the flag.
                SwipeClickListener swipeClickListener = new SwipeClickListener() {
                    @Override
                    @Keep
                    public void onUndoClick(View view, int position) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Undo button clicked");
                        setIsSwiped(false);
                    }

                    @Override
                    @Keep
                    public void onswipeClick(boolean isAll, RecordingListEntryList recordingListEntryList, Map swipedFolder) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Swipe button clicked");
                        itemInterface.deleteSwipedRecordingsAPICall(isAll, swipedFolder, usedSpace);
                        setIsSwiped(false);
                    }
                };
                mAdapter = new RecordedSffAdapter(this, mContext, mRecordingList.getRecordingListEntry(), itemInterface, swipeClickListener);
                mRecylerView.setAdapter(mAdapter);
                if (recyclerViewState != null && mRecylerView.getLayoutManager() != null) {
                    mRecylerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }
                //Adding to avoid passing more than one click listeners
                mRecylerView.removeOnItemTouchListener(itemTouchListener);
                // Tap routing: while a row is swiped the tap goes to the adapter; in action mode
                // it toggles the row; otherwise a folder row opens the folder and any other row
                // opens full info, both behind the parental-control check.
                itemTouchListener = new RecyclerItemTouchListener(mActivity, mRecylerView, new com.dalrera.labox.recordings.presentation.adapter.ClickListener() {
                    @Override
                    @Keep
                    public void onClick(View view, final int position) {
                        // Toggling uses the child's layout position, while the entry lookups below
                        // use the position the listener supplies.
                        int itemPosition = mRecylerView.getChildLayoutPosition(view);
                        if (!getIsSwiped() && !SwipeView.isInSwipedMode()) {
                            if (isActionMode) {
                                myToggleSelection(itemPosition);
                            } else {
                                // Only movies carry an MPAA rating; for other entries null goes to
                                // isBlocked along with the callsign and TV rating.
                                final LinearMoreInfoBean linearMoreInfoBean = mRecordingList.getRecordingListEntry().get(position).getFullInfo();
                                String mpaaRating = null;
                                if (linearMoreInfoBean.getMovieInfo() != null) {
                                    mpaaRating = linearMoreInfoBean.getMovieInfo().getMpaaRating();
                                }
                                if (mAdapter.isFolder(position)) {
                                    // When the entry is blocked, the folder opens only from
                                    // onAuthSuccess after a correct PIN; otherwise it opens at
                                    // once with the current usedSpace.
                                    if (((NavBaseActivity) mActivity).isBlocked(linearMoreInfoBean.getCallsign(), mpaaRating, linearMoreInfoBean.getTvRating())) {
                                        PinPopupFragment.PinListener pinListener = new PinPopupFragment.PinListener() {
                                            @Override
                                            @Keep
                                            public void onAuthSuccess(Intent intent) {
                                                folderClickListener.onFolderClicked(position, mAdapter.getSelectedFolderTitle(position), usedSpace);
                                            }
                                        };
                                        PinPopupFragment.showPinDialog(pinListener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, new Intent(), getActivity());
                                    } else {
                                        folderClickListener.onFolderClicked(position, mAdapter.getSelectedFolderTitle(position), usedSpace);
                                    }
                                } else {
                                    // Full info opens only from a RecordingsActivity host and only
                                    // when the list has entries.
                                    if (!mRecordingList.isEmpty() && mRecordingList.getRecordingListEntry().size() > 0 && mActivity != null && mActivity instanceof RecordingsActivity) {
                                        final String finalMpaaRating = mpaaRating;
                                        ((RecordingsActivity) mActivity).relaunchFullInfoInPIP(() -> {
                                            Intent intent = new Intent(mActivity, FullInfoActivity.class);
                                            // CLEAR_TOP makes an existing FullInfoActivity in the
                                            // task come forward with the activities above it
                                            // closed, instead of stacking a second copy.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("moduleType", "DVR_RECORD");
                                            bundle.putParcelable("fullinfoBean", linearMoreInfoBean);
                                            intent.putExtras(bundle);
                                            // A blocked entry shows the PIN dialog carrying this
                                            // intent; on success the adapter redraws and the
                                            // intent passed back by the dialog is launched.
                                            if (((NavBaseActivity) mActivity).isBlocked(linearMoreInfoBean.getCallsign(), finalMpaaRating, linearMoreInfoBean.getTvRating())) {
                                                PinPopupFragment.PinListener pinListener = new PinPopupFragment.PinListener() {
                                                    @Override
                                                    @Keep
                                                    public void onAuthSuccess(Intent intent) {
                                                        mAdapter.notifyDataSetChanged();
                                                        startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_RECORDED);
                                                    }
                                                };
                                                PinPopupFragment.showPinDialog(pinListener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, intent, getActivity());
                                            } else {
                                                // The request code is matched in onActivityResult so
                                                // full info can ask for a reload when it closes.
                                                startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_RECORDED);
                                            }
                                            return null;
                                        });
                                    }
                                }
                            }
                        } else {
                            // A tap while a row is swiped is forwarded to the adapter instead of
                            // opening anything.
                            mAdapter.onItemClick(position);
                        }
                    }

                    @Override
                    @Keep
                    public void onLongClick(View view, int position) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Long Clicked");
                        // A long press starts action mode only when no selection or swipe is
                        // active; enableActionMode clears old selections before the pressed row is
                        // toggled on.
                        if (!isActionMode && !getIsSwiped() && !SwipeView.isInSwipedMode()) {
                            enableActionMode();
                            myToggleSelection(position);
                        }
                    }
                });
                mRecylerView.addOnItemTouchListener(itemTouchListener);
            } else {
                // Omniture Error Tracking For No Record Found
                OmnitureData.setErrorActionName("recorded_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");
                OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg",
                                "event.externalcode", "event.externalmsg"},
                        new String[]{"", "",
                                "", tvEmpty.getText().toString()}, "",
                        "", "DVR");
                tvEmpty.setVisibility(View.VISIBLE);
                // An empty response clears any adapter left from an earlier non-empty one.
                if (mAdapter != null) {
                    mAdapter.clearDataSet();
                }
            }
        }
        // The spinner is hidden after either branch, empty or not.
        dismissLoading();
    }

    @Keep
    private void setUpGridLayout() {
        // The column count comes from an integer resource, so it can differ between
        // configurations; the same count sizes the decoration.
        int column = mActivity.getResources().getInteger(R.integer.recorded_grid_column_count);
        String empty_msg = MessageStub.getMessage(mActivity.getApplicationContext(), "dvr_empty_recorded_list");
        if (!TextUtils.isEmpty(empty_msg)) {
            tvEmpty.setText(empty_msg);
        }
        // The host must implement OnFolderClickListener, as in list mode.
        folderClickListener = (OnFolderClickListener) mActivity;
        /* Layout manager without predictive item animations */
        mLayoutManager = new CustomGridLayoutManager(getContext(), column);
        mRecylerView.setLayoutManager(mLayoutManager);
        mRecylerView.setItemAnimator(new DefaultItemAnimator());
        itemDecoration = new AvatarGridItemDecoration(mActivity, column);
        mRecylerView.addItemDecoration(itemDecoration);
        mRecyclerTouchListener = new RecyclerTouchListener(mActivity, mRecylerView, new ClickListener() {
            @Override
            @Keep
            public void onClick(View view, final int position) {
                // NO_POSITION guard: a tapped child may have no adapter position, for example
                // while it is being removed.
                if (mGridAdapter != null && position != RecyclerView.NO_POSITION) {
                    // In multi-select a tap toggles the row and the delete button is enabled only
                    // while something is selected. Example: with one row selected, tapping it
                    // again gives a count of 0, so the button is disabled and greyed.
                    if (mGridAdapter.isInMultiSelectMode()) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Click to selete a multiple check box to delete a record");
                        selectItem(position);
                        if (mGridAdapter.getSelectedItemCount() > 0) {
                            mDeleteRecordings.setClickable(true);
                            mDeleteRecordings.setEnabled(true);
                            mDeleteRecordings.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorFooterActionButtonText));
                        } else {
                            mDeleteRecordings.setEnabled(false);
                            mDeleteRecordings.setClickable(false);
                            mDeleteRecordings.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorFooterActionButtonDisabled));
                        }
                    } else {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Recording data clicked to open a  fullinfo view");
                        final LinearMoreInfoBean linearMoreInfoBean = mRecordingList.getRecordingListEntry().get(position).getFullInfo();
                        String mpaaRating = null;
                        if (linearMoreInfoBean.getMovieInfo() != null) {
                            mpaaRating = linearMoreInfoBean.getMovieInfo().getMpaaRating();
                        }
                        // The folder path also needs folderClickListener; without it a folder
                        // entry falls through to the full-info path.
                        if (mGridAdapter.isFolder(position) && folderClickListener != null) {
                            if (((NavBaseActivity) mActivity).isBlocked(linearMoreInfoBean.getCallsign(), mpaaRating, linearMoreInfoBean.getTvRating())) {
                                PinPopupFragment.PinListener pinListener = new PinPopupFragment.PinListener() {
                                    @Override
                                    @Keep
                                    public void onAuthSuccess(Intent intent) {
                                        folderClickListener.onFolderClicked(position, mGridAdapter.getSelectedFolderTitle(position), usedSpace);
                                    }
                                };
                                PinPopupFragment.showPinDialog(pinListener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, new Intent(), getActivity());
                            } else {
                                folderClickListener.onFolderClicked(position, mGridAdapter.getSelectedFolderTitle(position), usedSpace);
                            }
                        } else {
                            if (!mRecordingList.isEmpty() && mRecordingList.getRecordingListEntry().size() > 0 && mActivity != null && mActivity instanceof RecordingsActivity) {
                                final String finalMpaaRating = mpaaRating;
                                ((RecordingsActivity) mActivity).relaunchFullInfoInPIP(() -> {
                                    Intent intent = new Intent(mActivity, FullInfoActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    Bundle bundle = new Bundle();
                                    // The grid intent also carries the tapped position, which the
                                    // list intent does not.
                                    bundle.putInt("position", position);
                                    bundle.putString("moduleType", "DVR_RECORD");
                                    bundle.putParcelable("fullinfoBean", linearMoreInfoBean);
                                    intent.putExtras(bundle);
                                    if (((NavBaseActivity) mActivity).isBlocked(linearMoreInfoBean.getCallsign(), finalMpaaRating, linearMoreInfoBean.getTvRating())) {
                                        PinPopupFragment.PinListener pinListener = new PinPopupFragment.PinListener() {
                                            @Override
                                            @Keep
                                            public void onAuthSuccess(Intent intent) {
                                                mGridAdapter.notifyDataSetChanged();
                                                startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_RECORDED);
                                            }
                                        };
                                        PinPopupFragment.showPinDialog(pinListener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, intent, getActivity());
                                    } else {
                                        startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_RECORDED);
                                    }
                                    return null;
                                });
                            }
                        }
                    }
                }
            }

            @Override
            @Keep
            public void onLongClick(View view, int position) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Long press to multiple select a recorded data");
                if (mGridAdapter != null) {
                    // A long press outside multi-select toggles the row first, then turns delete
                    // mode on; a long press during multi-select does nothing.
                    if (!mGridAdapter.isInMultiSelectMode()) {
                        selectItem(position);
                        enableDeleteMode();
                    }
                }
            }
        });
        mRecylerView.addOnItemTouchListener(mRecyclerTouchListener);
    }

    @Keep
    public void subscribe(boolean isSFFEnable) {
        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.subscribe(true, isSFFEnable);
        }
    }

    @Keep
    public void unSubscribe() {
        // Unlike onDestroy, this does not check the presenter for null.
        mRecordingsPresenter.unsubscribe();
    }

    @Keep
    private void enableActionMode() {
        // List mode only and needs mAdapter. The extra bottom padding keeps the last rows above
        // the footer buttons while they show.
        isActionMode = true;
        mAdapter.clearSelections();
        mFooterActionButtons.setVisibility(View.VISIBLE);
        mRecylerView.setPadding(0, 0, 0, (int) mActivity.getResources().getDimension(R.dimen.recordings_bottom_padding_longpress));
    }

    @Override
    @Keep
    public void getDVRavailableSpacePercentage(int deletedsize, int actualSize, boolean requiresUpdatingSM) {
        if (!fragmentActive()) {
            return;
        }
        if (requiresUpdatingSM) {
            if (actualSize > 0 && !mRecordingList.isEmpty()) {
                if (mActivity != null && mActivity instanceof RecordingsActivity) {
                    ((RecordingsActivity) mActivity).showRecordingsStorageMeterDisplay(actualSize);
                }
            }
        } else {
            if (mActivity != null && mActivity instanceof RecordingsActivity) {
                ((RecordingsActivity) mActivity).showRecordingsStorageMeterAfterDeletion(deletedsize, actualSize);
            }
        }
        usedSpace = actualSize;
        if (itemInterface != null) {
            itemInterface.updateStorageMeterSpace(actualSize);
        }
    }

    @Override
    @Keep
    public void storageMeterOnTabSelection(int actualSize) {
        if (!fragmentActive()) {
            return;
        }
        usedSpace = actualSize;
    }

    @Override
    @Keep
    public void refresh() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Refresh recording view when data is updated");
        // Re-renders from the last stored list without fetching; nothing happens before the first
        // response. Grid mode returns early so the list adapter is not touched.
        if (mRecordingList != null) {
            if (mRecordingList.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
                // Omniture Error Tracking For No Record Found
                OmnitureData.setErrorActionName("recorded_list");
                OmnitureData.setErrorOperationType("");
                OmnitureData.setErrorOperationValue("");

                if (isGridLayout != null && mGridAdapter != null) {
                    mGridAdapter.clearDataSet();
                    return;
                }
                if (mAdapter != null) {
                    mAdapter.clearDataSet();
                }
            } else {
                tvEmpty.setVisibility(View.GONE);
                if (isGridLayout != null && mGridAdapter != null) {
                    mGridAdapter.notifyDataSetChanged();
                    return;
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    @Keep
    public boolean hasSubscriber() {
        // Only the list adapter tracks subscribers, so grid mode reports false.
        if (mAdapter != null) {
            return mAdapter.hasSubscriber();
        } else {
            return false;
        }
    }

    @Override
    @Keep
    public void undoSwipe() {
        if (fragmentActive()) {
            LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Undo Recording view Swiped");
            // Undo is delegated to the list adapter's unsubscribe; grid mode has no swipe adapter
            // to undo.
            if (mAdapter != null) {
                mAdapter.unsubscribe();
            }
        }
    }

    //Multiselect functionality added
    @Keep
    private void myToggleSelection(int idx) {
        new StringBuilder().append("myToggleSelection").append(idx);
        // Toggles the row, then reads the new count. Example: with two rows selected the label
        // becomes the delete_recordings string followed by " (2)".
        mAdapter.toggleSelection(idx);
        selected_count = mAdapter.getSelectedItemCount();
        String deleteLabel = mActivity.getResources().getString(R.string.delete_recordings);
        deleteLabel = deleteLabel.concat(" (" + selected_count + ")");
        /*  button count is updated with current count */
        mDeleteRecordings.setText(deleteLabel);
        // A count of zero disables and greys the delete button so an empty selection cannot open
        // the dialog.
        if (selected_count == 0) {
            mDeleteRecordings.setEnabled(false);
            mDeleteRecordings.setClickable(false);
            mDeleteRecordings.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorFooterActionButtonDisabled));
        } else {
            mDeleteRecordings.setClickable(true);
            mDeleteRecordings.setEnabled(true);
            mDeleteRecordings.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorFooterActionButtonText));
        }
    }

    //Alertbox added for delete multiselect
    @Keep
    private void deleteDialogMessage(final Map deleteMap) {
        // Runs only when the dialog's delete button is pressed. Action mode is closed, the request
        // goes out with the map and usedSpace, then the grid leaves delete mode or the list
        // adapter redraws, and the action is tracked.
        final View.OnClickListener deleteListener = new View.OnClickListener() {
            /* Alert box delete button Action perform */
            @Override
            @Keep
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Delete Record button clicked");
                ondestroyActionMode();
                itemInterface.deleteRecordingsAPICall(deleteMap, usedSpace);
                if (isGridLayout != null) {
                    disableDeleteMode();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "longpress_delete_recordings", "dvr");
                OmnitureData.setErrorActionName("asset_actiontype");
                OmnitureData.setErrorOperationType("asset.actiontype");
                OmnitureData.setErrorOperationValue("longpress_delete_recordings");
            }
        };
        // Grid mode takes priority when both adapters exist; the dialog shows the selected count.
        // With neither adapter, no dialog appears.
        if (isGridLayout != null && mGridAdapter != null) {
            Utils.showRecordingsDeletionDialogMsg(mActivity, deleteListener, mGridAdapter.getSelectedItemCount());
            return;
        }
        if (mAdapter != null) {
            Utils.showRecordingsDeletionDialogMsg(mActivity, deleteListener, mAdapter.getSelectedItemCount());
        }
    }

    @Keep
    private void selectItem(int position) {
        // Needs an attached context, a grid adapter and a list; the position must be below the
        // entry count, so a stale position after the list shrinks is ignored.
        if (getContext() != null && mGridAdapter != null && mRecordingList != null) {
            if (mRecordingList.getRecordingListEntry() != null && position < mRecordingList.getRecordingListEntry().size()) {
                mGridAdapter.toggleSelection(position);
                // The label is updated only when resources was cached in onCreate.
                if (resources != null) {
                    String deleteLabel = resources.getString(R.string.delete_recordings);
                    deleteLabel = deleteLabel.concat(" (" + mGridAdapter.getSelectedItemCount() + ")");
                    mDeleteRecordings.setText(deleteLabel);
                }
            }
        }
    }

    @Override
    @Keep
    public void resetDeleteMode() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Reset Delete Mode");
        // List action mode is checked first; grid multi-select is reset only when the list is not
        // in action mode.
        if (mAdapter != null && isActionMode) {
            ondestroyActionMode();
        } else if (mGridAdapter != null && mGridAdapter.isInMultiSelectMode()) {
            disableDeleteMode();
        }
    }

    @Keep
    public void reload(boolean shouldClearData) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Recording View update while reloading the data");
        // The empty text is hidden while reloading. With shouldClearData true the adapter is only
        // notified, and grid mode also leaves delete mode; with false the adapter's data is
        // cleared. Both paths then call subscribe(false), so the presenter gets subscribe(true,
        // false).
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
        if (shouldClearData) {
            if (isGridLayout != null) {
                if (mGridAdapter != null) {
                    mGridAdapter.notifyDataSetChanged();
                    disableDeleteMode();
                }
            } else if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (isGridLayout != null) {
                if (mGridAdapter != null) {
                    mGridAdapter.clearDataSet();
                    disableDeleteMode();
                }
            } else if (mAdapter != null) {
                mAdapter.clearDataSet();
            }
        }
        subscribe(false);
    }

    @Keep
    private void enableDeleteMode() {
        // Grid only. Delete is enabled immediately because it relies on the long press having just
        // selected a row through selectItem.
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Enable Delete Mode");
        mFooterActionButtons.setVisibility(View.VISIBLE);
        mRecylerView.setPadding(0, 0, 0, (int) mActivity.getResources().getDimension(R.dimen.recordings_bottom_padding_longpress));
        mGridAdapter.setInMultiSelectMode(true);
        mDeleteRecordings.setClickable(true);
        mDeleteRecordings.setEnabled(true);
        mDeleteRecordings.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorFooterActionButtonText));
    }

    @Keep
    private void disableDeleteMode() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Disable Delete Mode");
        // Footer and padding are reset even when no grid adapter exists yet.
        mFooterActionButtons.setVisibility(View.GONE);
        mRecylerView.setPadding(0, 0, 0, 0);
        if (mGridAdapter != null) {
            mGridAdapter.setInMultiSelectMode(false);
            mGridAdapter.clearSelections();
        }
    }

    @Override
    @Keep
    public void showLoading() {
        // Only the active check runs; the loading indicator is not shown from here.
        if (!fragmentActive()) {
            return;
        }
    }

    @Override
    @Keep
    public void dismissLoading() {
        if (fragmentActive()) loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    @Keep
    public void showInlineError(String error) {
        // Both adapters are cleared and the error text replaces the empty-list message in the same
        // view.
        if (fragmentActive()) {
            if (isGridLayout != null) {
                if (mGridAdapter != null) {
                    mGridAdapter.clearDataSet();
                }
            }
            if (mAdapter != null) {
                mAdapter.clearDataSet();
            }
            dismissLoading();
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(error);
        }
    }

    @Override
    @Keep
    public void hideInlineError() {
        if (fragmentActive()) {
            if (tvEmpty != null) {
                tvEmpty.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Keep
    public void ondestroyActionMode() {
        // Resets the static SwipeView.disableSwipe flag, isActionMode, footer, padding and count.
        // The null checks allow calls before views are bound or after detach; padding is reset
        // only while an activity is attached.
        if (mAdapter != null) {
            mAdapter.clearSelections();
        }
        SwipeView.disableSwipe = false;
        isActionMode = false;
        if (mActivity != null) {
            mRecylerView.setPadding(0, 0, 0, 0);
        }
        if (mFooterActionButtons != null) {
            mFooterActionButtons.setVisibility(View.GONE);
        }
        selected_count = 0;
    }

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code matches, the result is OK and the refreshview extra
        // is true; cancelled results or a missing intent are ignored.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            boolean refreshview = data.getBooleanExtra("refreshview", false);
            new StringBuilder().append("Recorded - onActivityResult ").append(refreshview);
            if (requestCode == LaBoxConstants.REQUEST_CODE_DVR_RECORDED && refreshview && resultCode == Activity.RESULT_OK) {
                reload(true);
            }
        }
    }

    @Override
    @Keep
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every full-info launch from this fragment passes through here, including those made
        // after a PIN, so each launch is tracked once.
        OmnitureData.trackDvrFullInfo();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    @Keep
    public void showSeriesManagerView(SeriesPageResponse seriesListResponse) {

    }

    @Override
    @Keep
    public String getSerialId() {
        // No serial id applies to this view; null is returned.
        return null;
    }

    @Override
    @Keep
    public int getFolderPosition() {

        // No folder position applies to this view; -1 is returned.
        return -1;
    }

    @Keep
    private class CustomLinearLayoutManager extends LinearLayoutManager {

        @Keep
        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        @Keep
        public boolean supportsPredictiveItemAnimations() {
            // Returning false stops RecyclerView from running a predictive pre-layout pass, so
            // item changes animate only against the final layout.
            return false;
        }
    }

    @Keep
    private class CustomGridLayoutManager extends GridLayoutManager {

        @Keep
        public CustomGridLayoutManager(Context context, int column) {
            super(context, column);
        }

        @Override
        @Keep
        public boolean supportsPredictiveItemAnimations() {
            // Same as the linear manager: predictive animations are off for the grid too.
            return false;
        }
    }

    @Keep
    public boolean getIsGridLayout() {
        // True in grid mode, the same test every method here uses on isGridLayout.
        return isGridLayout != null;
    }

    /**
     * Turns raw touches on grid items into tap and long-press callbacks carrying adapter
     * positions. It only observes events, so scrolling and the children's own handlers keep
     * working.
     */
    @Keep
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        @Keep
        private GestureDetector gestureDetector;
        @Keep
        private ClickListener clicklistener;

        @Keep
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                @Keep
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes the detector's onTouchEvent return true on tap-up,
                    // which is the only case where onClick fires.
                    return true;
                }

                @Override
                @Keep
                public void onLongPress(MotionEvent e) {
                    // Reports the child under the press; its adapter position can be NO_POSITION,
                    // and that is passed through unchanged.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        @Keep
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Events reach the detector only when a child is under the finger, so touches over
            // gaps between items are never seen by it.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so RecyclerView still scrolls and flings
            // normally.
            return false;
        }

        @Override
        @Keep
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        @Keep
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Callbacks the grid listener uses; positions are adapter positions and may be NO_POSITION,
     * which the grid onClick checks for.
     */
    @Keep
    public interface ClickListener {
        @Keep
        void onClick(View view, int position);

        @Keep
        void onLongClick(View view, int position);
    }
}
