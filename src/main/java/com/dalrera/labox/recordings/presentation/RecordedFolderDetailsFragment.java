/*
 * Shows the episodes of one recordings folder as a grid or a list, chosen by whether the inflated
 * layout contains the grid marker view, and serves as the view side of a recordings presenter. On
 * creation it reads the folder title, position and used space from its arguments, creates a
 * presenter and asks it for the folder's episodes. The presenter answers through getDVRdata,
 * refresh, the storage meter callbacks and the loading and error methods. Taps open the full info
 * screen, behind a PIN dialog when the item is blocked, and long presses start a selection mode
 * whose footer deletes recordings through the host activity. Grid selection lives in the grid
 * adapter, while list selection uses the static isActionMode flag and static swipe state, so it
 * can outlive one instance.
 */
package com.dalrera.labox.recordings.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.presentation.adapter.RecordedLffFolderDetailsAdapter;
import com.dalrera.labox.recordings.presentation.adapter.RecordedSffFolderDetailsAdapter;
import com.dalrera.labox.recordings.presentation.adapter.RecyclerItemTouchListener;
import com.dalrera.labox.recordings.presentation.adapter.SwipeClickListener;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import java.util.concurrent.Callable;

@Keep
public class RecordedFolderDetailsFragment extends SwipeFragment implements RecordingsContract.View {

    /**
     * Nullable because only some variants of the layout contain this view; after binding, null
     * means list mode and non-null means grid mode everywhere in this class.
     */
    @BindView(R.id.recordings_folder_gridLayout)
    @Nullable
    @Keep
    TextView isGridLayout;
    @BindView(R.id.btn_dvr_delete_record)
    @Keep
    TextView mDeleteRecordings;
    @BindView(R.id.btn_dvr_record_cancel)
    @Keep
    TextView mCancel;
    @BindView(R.id.dvr_rl_footerbutton)
    @Keep
    LinearLayout mFooterActionButtons;
    @BindView(R.id.ll_dvr_memory)
    @Keep
    LinearLayout mDVRMemoryLayout;
    @BindView(R.id.recordings_tv_totalepisodes)
    @Keep
    TextView mEpisodeCountText;
    @BindView(R.id.recordings_tv_foldername)
    @Keep
    TextView mFolderNameText;
    @BindView(R.id.dvr_rv_recording)
    @Keep
    RecyclerView mRecyclerView;
    @BindView(R.id.recordings_folder_tv_emptyText)
    @Keep
    TextView tvEmpty;
    @BindView(R.id.recordings_loading)
    @Keep
    ProgressBar loadingIndicator;

    /**
     * List-mode adapter, supporting swipe and action-mode selection; it stays null in grid mode.
     */
    @Keep
    private RecordedSffFolderDetailsAdapter  mAdapter;
    /**
     * Grid-mode adapter that keeps its own multi-select state; it stays null in list mode.
     */
    @Keep
    private RecordedLffFolderDetailsAdapter mGridAdapter;
    @Keep
    private Context mContext;
    @Keep
    private AppCompatActivity mActivity;
    /**
     * Episodes of this folder, replaced wholesale by getDVRdata and refresh and handed to
     * whichever adapter is active.
     */
    @Keep
    private List mFolderRecordings;
    @Keep
    private RecordingsContract.Presenter mRecordingsPresenter;
    @Keep
    String mFolderTitle, mSerialId;
    /**
     * mFolderPosition and usedSpace come from the fragment arguments. usedSpace is later
     * overwritten by the storage callbacks. mEpisodesCount gates the storage meter display.
     */
    @Keep
    int mFolderPosition,usedSpace,mEpisodesCount;
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "RecordedFolderDetailsFragment";
    /**
     * Set only after a PIN dialog succeeds, so that onActivityResult reloads the folder even when
     * the full info screen returns no refresh flag.
     */
    @Keep
    private boolean refreshRailAfterUnblock;
    @Keep
    private LinearLayoutManager FolderListLayoutManager;
    @Keep
    private DVRItemInterface itemInterface;
    /**
     * Created only in list mode and passed to the list adapter by setAdapter.
     */
    @Keep
    SwipeClickListener swipeClickListener;
    @Keep
    private RecyclerItemTouchListener itemTouchListener;
    /**
     * Kept in a field so that setUpGridLayout and onConfigurationChanged can remove the old
     * listener before adding a new one, so taps are not handled twice.
     */
    @Keep
    private RecyclerTouchListener mRecyclerTouchListener;
    /**
     * Number of selected rows in list action mode, reset to 0 by ondestroyActionMode.
     */
    @Keep
    private int selected_count;
    /**
     * Static, so the list selection mode is shared by every instance; ondestroyActionMode resets
     * it before a new list is set up.
     */
    @Keep
    public static boolean isActionMode = false;
    /**
     * Kept so that onConfigurationChanged can remove it before setUpGridLayout adds a fresh one;
     * otherwise the decorations would pile up and the spacing would grow on every rotation.
     */
    @Keep
    private AvatarGridItemDecoration itemDecoration;

    /**
     * Empty constructor for fragment manager to recreate fragment
     */
    @Keep
    public RecordedFolderDetailsFragment() {
    }

    @Keep
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Keep
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The arguments bundle must be present; a missing int key reads as 0.
        mFolderTitle = getArguments().getString("FolderTitle");
        mFolderPosition = getArguments().getInt("folderlistposition");
        usedSpace = getArguments().getInt("usedSpace");
        View view = inflater.inflate(R.layout.recordings_folderdetails_fragment, container, false);
        // The bound views exist only from here on, so every later view access in this method
        // depends on this call.
        ButterKnife.bind(this, view);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // Tints the spinner with the custom colour; MULTIPLY blends it with the drawable's own
        // colour instead of replacing it.
        loadingIndicator.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        // The constructed object is not stored here; setPresenter is the only place in this class
        // that assigns mRecordingsPresenter, which the next line needs to be non-null.
        new RecordingsPresenter(this, mActivity);
        // Arguments differ from onResume, which passes true, false, and reload, which passes the
        // caller's flag and true.
        mRecordingsPresenter.getEpisodesOfSeries(mFolderTitle, false, true);

        mFolderNameText.setText(mFolderTitle);
        // Grid mode needs no swipe listener. List mode first clears any static selection and swipe
        // state left by an earlier instance.
        if (isGridLayout != null) {
            setUpGridLayout();
        } else {
            ondestroyActionMode();
            setUpLayout();
            swipeClickListener = new SwipeClickListener() {
                @Keep
                @Override
                public void onswipeClick(boolean ispresent, RecordingListEntryList listItem, Map recordingMap) {
                    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Swipe button clicked");
                    itemInterface.deleteSwipedRecordingsAPICall(ispresent, recordingMap, usedSpace);
                    setIsSwiped(false);
                }

                @Keep
                @Override
                public void onUndoClick(View view, int position) {
                    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Undo button clicked");
                    // Undo only clears the swiped flag; undoSwipe is what restores the row in the
                    // adapter.
                    setIsSwiped(false);
                }
            };
        }

        // The footer delete button reads the selection map from the adapter of the current mode
        // and asks for confirmation before anything is deleted.
        mDeleteRecordings.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Delete recording button Clicked");
                if (isGridLayout != null)
                    deleteDialogMessage(mGridAdapter.getSelectedItemsMap());
                else
                    deleteDialogMessage(mAdapter.getSelectedItemsMap());
            }

        });
        // Cancel leaves the selection mode of the current layout without deleting anything.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Cancel recording button Clicked");
                if (isGridLayout != null)
                    disableDeleteMode();
                else
                    ondestroyActionMode();
            }
        });
        return view;
    }

    /**
     * Builds the grid with a column count from resources, which can differ by orientation;
     * onConfigurationChanged calls it again after rotation.
     */
    @Keep
    private void setUpGridLayout() {
        int gridColumnCount = mActivity.getResources().getInteger(R.integer.recorded_grid_column_count);
        // The host activity must implement DVRItemInterface, or this cast throws.
        itemInterface = (DVRItemInterface) mActivity;
        RecyclerView.LayoutManager mGridLayoutManager = new GridLayoutManager(mActivity, gridColumnCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemDecoration = new AvatarGridItemDecoration(mActivity, gridColumnCount);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Detaches any listener from an earlier setup before a new one is created, so a rebuilt
        // grid answers each tap once.
        mRecyclerView.removeOnItemTouchListener(mRecyclerTouchListener);
        mRecyclerTouchListener = new RecyclerTouchListener(mActivity, mRecyclerView, new ClickListener() {
            @Keep
            @Override
            public void onClick(View view, final int position) {
                // A child that is no longer bound to the adapter reports NO_POSITION (-1), which
                // would break the lookups below.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                StringBuilder tag = new StringBuilder();
                tag.append("mAdapter.isInMultiSelectMode() ").append(mGridAdapter.isInMultiSelectMode());
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Click to selete a multiple check box to delete a folder record");
                // In selection mode a tap toggles the item; the delete button is enabled only
                // while at least one item is selected, so deselecting the last of three items
                // greys it out again.
                if (mGridAdapter.isInMultiSelectMode()) {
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
                    // Outside selection mode the tap opens full info. The full list is copied into
                    // a RecordingList so that launchFullinfo can index it by the tapped position.
                    final RecordingList recordingList = new RecordingList();
                    refreshRailAfterUnblock = false;
                    if (isGridLayout != null && mGridAdapter != null) {
                        recordingList.setRecordingListEntry(mGridAdapter.getFolderRecordingsList());
                    }
                    // If the host is not a RecordingsActivity, the tap does nothing; otherwise the
                    // launch runs as a callback that the activity invokes.
                    if (mActivity != null && mActivity instanceof RecordingsActivity) {
                        ((RecordingsActivity) mActivity).relaunchFullInfoInPIP(new Callable<Unit>() {
                            @Override
                            public Unit call() {
                                launchFullinfo(recordingList, position);
                                return null;
                            }
                        });
                    }
                }
            }

            @Keep
            @Override
            public void onLongClick(View view, int position) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Long press to multiple select a folder recorded data");
                if (!mGridAdapter.isInMultiSelectMode()) {
                    selectItem(position);
                    enableDeleteMode();
                }
            }

        });
        mRecyclerView.addOnItemTouchListener(mRecyclerTouchListener);
    }

    /**
     * Opens full info for the entry at position and expects a result back under
     * REQUEST_CODE_DVR_RECORDED, which onActivityResult handles.
     */
    @Keep
    private void launchFullinfo(RecordingList recordingList, int position) {
        LinearMoreInfoBean linearMoreInfoBean = recordingList.getRecordingListEntry().get(position).getFullInfo();
        Intent fullInfoIntent = new Intent(mActivity, FullInfoActivity.class);
        // CLEAR_TOP reuses an existing full info screen in the task instead of stacking another
        // one.
        fullInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("moduleType", "DVR_RECORD");
        bundle.putParcelable("fullinfoBean", linearMoreInfoBean);
        fullInfoIntent.putExtras(bundle);
        // Movies carry an MPAA rating; for other items the rating stays null and only the TV
        // rating and callsign take part in the block check.
        String rating = null;
        if (null != linearMoreInfoBean.getMovieInfo()) {
            rating = linearMoreInfoBean.getMovieInfo().getMpaaRating();
        }
        // mContext is the attached activity, which must be a NavBaseActivity for this cast. A
        // blocked item goes through the PIN dialog, which receives the prepared intent and hands
        // it back on success.
        if (((NavBaseActivity) mContext).isBlocked(linearMoreInfoBean.getCallsign(), rating, linearMoreInfoBean.getTvRating())) {
            PinPopupFragment.PinListener listener = new PinPopupFragment.PinListener() {
                @Keep
                @Override
                public void onAuthSuccess(Intent intent) {
                    // Marks the launch so that the reload after return is forced, even if full
                    // info reports no change.
                    refreshRailAfterUnblock = true;
                    startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_RECORDED);
                }
            };
            PinPopupFragment.showPinDialog(listener, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, fullInfoIntent, Objects.requireNonNull(getActivity()));
        } else {
            startActivityForResult(fullInfoIntent, LaBoxConstants.REQUEST_CODE_DVR_RECORDED);
        }
    }

    /**
     * Toggles one grid item and rewrites the button label with the new count, for example the
     * delete text followed by " (3)" when three items are selected.
     */
    @Keep
    private void selectItem(int position) {
        if (mGridAdapter != null) {
            mGridAdapter.toggleSelection(position);
            String message = mActivity.getResources().getString(R.string.delete_recordings);
            String title = message.concat(" (" + String.valueOf(mGridAdapter.getSelectedItemCount()) + ")");
            mDeleteRecordings.setText(title);
        }
    }

    /**
     * Shows the footer, pads the bottom of the list by the long-press dimension and switches the
     * grid adapter into selection mode; disableDeleteMode undoes each of these steps.
     */
    @Keep
    private void enableDeleteMode() {
        mFooterActionButtons.setVisibility(View.VISIBLE);
        mRecyclerView.setPadding(0,0,0,(int) mActivity.getResources().getDimension(R.dimen.recordings_bottom_padding_longpress));
        mGridAdapter.setInMultiSelectMode(true);
        mDeleteRecordings.setEnabled(true);
        mDeleteRecordings.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorFooterActionButtonText));
        mDeleteRecordings.setClickable(true);
    }

    /**
     * Builds the vertical list and wires taps and long presses through RecyclerItemTouchListener;
     * the host activity must implement DVRItemInterface.
     */
    @Keep
    private void setUpLayout() {
        itemInterface = (DVRItemInterface) mActivity;
        FolderListLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(FolderListLayoutManager);
        itemTouchListener = new RecyclerItemTouchListener(mActivity, mRecyclerView, new com.dalrera.labox.recordings.presentation.adapter.ClickListener() {
            @Keep
            @Override
            public void onClick(View view, final int position) {
                // While a row is swiped open, here or in SwipeView, taps go to the adapter instead
                // of starting selection or navigation.
                if (!getIsSwiped() && !SwipeView.isInSwipedMode()) {
                    if (isActionMode) {
                        // Takes the position from the tapped view's layout position, not from the
                        // position argument.
                        myToggleSelection(mRecyclerView.getChildLayoutPosition(view));
                    } else {
                        final RecordingList recordingList = new RecordingList();
                        refreshRailAfterUnblock = false;
                        if (mAdapter != null)
                            recordingList.setRecordingListEntry(mAdapter.getFolderRecordingsList());

                        if (mActivity != null && mActivity instanceof RecordingsActivity) {
                            ((RecordingsActivity) mActivity).relaunchFullInfoInPIP(new Callable<Unit>() {
                                @Override
                                public Unit call() {
                                    launchFullinfo(recordingList, position);
                                    return null;
                                }
                            });
                        }
                    }
                } else {
                    mAdapter.onItemClick(position);
                }
            }

            @Keep
            @Override
            public void onLongClick(View view, int position) {
                // Action mode starts only from a neutral state, and the pressed row becomes the
                // first selection.
                if (!isActionMode && !getIsSwiped() && !SwipeView.isInSwipedMode()) {
                    enableActionMode();
                    myToggleSelection(position);
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(itemTouchListener);
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        // Resets the shared search filter selection each time the fragment starts.
        Utils.setSearchFilterSelection("");
    }

    @Keep
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only grid mode reacts to configuration changes; in list mode this method does nothing at
        // all.
        if (isGridLayout != null) {
            super.onConfigurationChanged(newConfig);
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.removeOnItemTouchListener(mRecyclerTouchListener);
            // Undefined orientations skip the rebuild, and the decoration and listener removed
            // above stay removed.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setUpGridLayout();
            }
            // Redraws the storage meter with the last known used space.
            storageMeterOnTabBarClick(usedSpace);
        }
    }

    @Keep
    @Override
    public void onStop() {
        super.onStop();
    }

    @Keep
    @Override
    public void setPresenter(RecordingsContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException instead of storing it.
        mRecordingsPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    @Override
    public void getDVRdata(RecordingList recordingList) {
        // Presenter answers can arrive after the fragment has left the screen; they are dropped
        // then.
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Get a list of folder Recording data");
        // A null or empty result leaves the screen unchanged and the spinner showing. Only the
        // first entry is read, and it must hold at least one episode for the series id lookup.
        if (recordingList != null && !recordingList.isEmpty()) {
            mFolderRecordings = recordingList.getRecordingListEntry().get(0).getRecordingList();
            mEpisodesCount = mFolderRecordings.size();
            mSerialId = ((RecordingListEntryList) mFolderRecordings.get(0)).getSeriesId();
            mFolderNameText.setText(mFolderTitle);
            // For 4 episodes the label reads 4, a space, and the episodes string.
            mEpisodeCountText.setText(mEpisodesCount + " " + mActivity.getResources().getString(R.string.dvr_episodes_count));
            setAdapter();
        }
    }

    /**
     * Creates a fresh adapter for the current mode on every data load instead of updating the old
     * one, then hides the spinner.
     */
    @Keep
    private void setAdapter() {
        if (isGridLayout != null) {
            mGridAdapter = new RecordedLffFolderDetailsAdapter(mActivity, mFolderRecordings, itemInterface);
            mRecyclerView.setAdapter(mGridAdapter);
        } else {
            mAdapter = new RecordedSffFolderDetailsAdapter(RecordedFolderDetailsFragment.this, mActivity, mFolderRecordings, itemInterface, swipeClickListener);
            mRecyclerView.setAdapter(mAdapter);
        }
        dismissLoading();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("spaceAvailable - ").append(usedSpace);
    }

    /**
     * Leaves grid selection mode: hides the footer, removes the bottom padding and clears the
     * selections.
     */
    @Keep
    private void disableDeleteMode() {
        mFooterActionButtons.setVisibility(View.GONE);
        mRecyclerView.setPadding(0,0,0,0);
        mGridAdapter.setInMultiSelectMode(false);
        mGridAdapter.clearSelections();
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; both fields point to the same object.
        mActivity = (AppCompatActivity) context;
    }

    @Keep
    @Override
    public void getDVRavailableSpacePercentage(int spaceAvailable, int usedspace, boolean fromOnResume) {
        if (!fragmentActive()) {
            return;
        }
        if (fromOnResume) {
            if ((usedspace > 0) && (mEpisodesCount > 0)) {
                if (mActivity != null) {
                    if (mActivity instanceof RecordingsActivity) {
                        ((RecordingsActivity) mActivity).showRecordingsStorageMeterWithoutAnimation(usedspace);
                    }
                }
            }
        } else {
            if (mActivity != null) {
                if (mActivity instanceof RecordingsActivity) {
                    ((RecordingsActivity) mActivity).showRecordingsStorageMeterAfterDeletion(spaceAvailable, usedspace);
                }
            }
        }
        this.usedSpace = usedspace;
        if (itemInterface != null) {
            itemInterface.updateStorageMeterSpace(usedSpace);
        }
    }

    /**
     * The parameter shadows the field; the meter is shown only when both the given used space and
     * the episode count are above 0.
     */
    @Keep
    public void storageMeterOnTabBarClick(int usedSpace) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Storage Meter tab bar clicked");
        if ((usedSpace > 0) && (mEpisodesCount > 0)) {
            if (mActivity != null) {
                if (mActivity instanceof RecordingsActivity) {
                    ((RecordingsActivity) mActivity).showRecordingsStorageMeterDisplay(usedSpace);
                }
            }
        }
    }

    @Keep
    @Override
    public void storageMeterOnTabSelection(int usedSpace) {
        if (!fragmentActive()) {
            return;
        }
        this.usedSpace = usedSpace;
    }

    /**
     * Re-reads the episodes from the presenter's cached folders after data changes, and leaves the
     * screen once a deletion has emptied the folder.
     */
    @Keep
    @Override
    public void refresh() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Refresh folder view when data is updated");
        mEpisodesCount = mRecordingsPresenter.getFolderSize(mFolderPosition);
        // getFolderPosition returns mFolderPosition in this class, so the branch turns on the
        // episode count: deleting 2 of 5 episodes refreshes the list with 3, while deleting the
        // last one takes the else branch.
        if (mFolderPosition == getFolderPosition() && mEpisodesCount > 0) {
            mFolderRecordings = mRecordingsPresenter.getEpisode(mFolderPosition);
            if ((isGridLayout != null) && (mGridAdapter != null)) {
                mGridAdapter.notifyDataSetChanged(mFolderRecordings);
            } else if (mAdapter != null) {
                mAdapter.notifyDataSetChanged(mFolderRecordings);
            }
            mEpisodeCountText.setText(mEpisodesCount + " " + mActivity.getResources().getString(R.string.dvr_episodes_count));
        } else {
            RecordingsPresenter presenter = (RecordingsPresenter) mRecordingsPresenter;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("TTTTT inside refresh else block isRefreshFromDeletion ").append(presenter.isRefreshFromDeletion);
            // The flag is cleared before going back, so a later refresh is not mistaken for
            // another deletion.
            if(presenter.isRefreshFromDeletion) {
                presenter.isRefreshFromDeletion = false;
                mActivity.onBackPressed();
            }
        }
    }

    @Keep
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Keep
    @Override
    public void onPause() {
        super.onPause();
    }

    @Keep
    @Override
    public void onResume() {
        // The presenter is handed to the host activity on every resume. The folder is reloaded
        // only when no selection or swipe is in progress, so a user's pending selection is not
        // wiped.
        super.onResume();
        if (mRecordingsPresenter != null) {
            itemInterface.setrecording(mRecordingsPresenter);
            if (mGridAdapter != null && !mGridAdapter.isInMultiSelectMode()) {
                mRecordingsPresenter.getEpisodesOfSeries(mFolderTitle, true, false);
            } else if (mAdapter != null && !isActionMode && !getIsSwiped() && !SwipeView.isInSwipedMode()) {
                mRecordingsPresenter.getEpisodesOfSeries(mFolderTitle, true, false);
            }
        }
    }

    /**
     * Does nothing while the fragment is hidden. Otherwise it toggles one row in list mode,
     * updates the count label and enables the delete button only when the count is above 0.
     */
    @Keep
    private void myToggleSelection(int idx) {
        if (isVisible()) {
            if (mAdapter != null) {
                mAdapter.toggleSelection(idx);
                selected_count = mAdapter.getSelectedItemCount();
                String message = requireContext().getResources().getString(R.string.delete_recordings);
                String title = message.concat(" (" + selected_count + ")");
                mDeleteRecordings.setText(title);
                if (selected_count == 0) {
                    mDeleteRecordings.setEnabled(false);
                    mDeleteRecordings.setClickable(false);
                    if (getContext() != null) {
                        mDeleteRecordings.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorFooterActionButtonDisabled));
                    }
                } else {
                    mDeleteRecordings.setClickable(true);
                    mDeleteRecordings.setEnabled(true);
                    if (getContext() != null) {
                        mDeleteRecordings.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorFooterActionButtonText));
                    }
                }
            }
        }
    }

    /**
     * Shows a confirmation dialog with the selected count; deleteMap is passed to the host
     * activity only when the user confirms.
     */
    @Keep
    private void deleteDialogMessage(final Map deleteMap) {
        View.OnClickListener deleteRecordListener = new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Delete Record button clicked");
                // Clears list action mode even in grid mode, where it also resets the static swipe
                // state and the footer before the grid's own reset below.
                ondestroyActionMode();
                itemInterface.deleteRecordingsAPICall(deleteMap, usedSpace);
                if (isGridLayout != null) {
                    disableDeleteMode();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Records the long-press deletion and sets the same action name, type and value as
                // error context for later error reports.
                OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "longpress_delete_recordings", "dvr");
                OmnitureData.setErrorActionName("asset_actiontype");
                OmnitureData.setErrorOperationType("asset.actiontype");
                OmnitureData.setErrorOperationValue("longpress_delete_recordings");
            }
        };
        int selectedItemCount;
        if (isGridLayout != null) {
            selectedItemCount = mGridAdapter.getSelectedItemCount();
        } else {
            selectedItemCount = mAdapter.getSelectedItemCount();
        }
        Utils.showRecordingsDeletionDialogMsg(mActivity, deleteRecordListener, selectedItemCount);
    }

    /**
     * List action mode is checked first; grid selection mode is reset only if list action mode is
     * not active.
     */
    @Keep
    @Override
    public void resetDeleteMode() {
        if (!fragmentActive()) {
            return;
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Reset Delete Mode");
        if (mRecyclerView != null && mAdapter != null && isActionMode) {
            ondestroyActionMode();
        } else if (mGridAdapter != null && mGridAdapter.isInMultiSelectMode()) {
            disableDeleteMode();
        }
    }

    /**
     * isFolder is passed through as the second argument; the third argument is always true here.
     */
    @Keep
    public void reload(boolean isFolder) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Folder View update while reloading the data");
        if (mRecordingsPresenter != null) {
            mRecordingsPresenter.getEpisodesOfSeries(mFolderTitle, isFolder, true);
        }
    }

    @Keep
    @Override
    public void showLoading() {
        // The visibility checks make both loading methods no-ops when the spinner is already in
        // the wanted state.
        if (fragmentActive() && loadingIndicator.getVisibility() == View.GONE) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Keep
    @Override
    public void dismissLoading() {
        if (fragmentActive() && loadingIndicator.getVisibility() == View.VISIBLE) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Keep
    @Override
    public void showInlineError(String errorMsg) {
        if (!fragmentActive()) {
            return;
        }
        // Empties whichever adapters exist, so the error text is not shown over stale rows.
        if (isGridLayout != null) {
            if (mGridAdapter != null)
                mGridAdapter.clearDataSet();
        }
        if (mAdapter != null) {
            mAdapter.clearDataSet();
        }
        dismissLoading();
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(errorMsg);
    }

    @Keep
    @Override
    public void hideInlineError() {
        if (!fragmentActive()) {
            return;
        }
        // INVISIBLE keeps the error view's space in the layout, unlike GONE.
        tvEmpty.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves list action mode: clears the list selections, resets the static flags so swipes work
     * again, removes the footer padding and zeroes the count.
     */
    @Keep
    public void ondestroyActionMode() {

        if (mAdapter != null) {
            mAdapter.clearSelections();
        }
        isActionMode = false;
        SwipeView.disableSwipe = false;
        mRecyclerView.setPadding(0, 0, 0, 0);
        mFooterActionButtons.setVisibility(View.GONE);
        selected_count = 0;

    }

    @Keep
    @Override
    public boolean hasSubscriber() {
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
        if (mAdapter != null) {
            mAdapter.undo();
        }

    }

    @Keep
    @Override
    public void onDetach() {
        // Resets the static swipe switch, so other screens are not left with swiping turned off.
        super.onDetach();
        SwipeView.disableSwipe = false;
    }

    @Keep
    @Override
    public int getFolderPosition() {
        return mFolderPosition;
    }

    @Keep
    @Override
    public String getSerialId() {
        return mSerialId;
    }

    /**
     * Enters list action mode with an empty selection, shows the footer and pads the list bottom
     * by the long-press dimension.
     */
    @Keep
    private void enableActionMode() {
        if (mAdapter != null) {
            isActionMode = true;
        }
        mAdapter.clearSelections();
        mFooterActionButtons.setVisibility(View.VISIBLE);
        mRecyclerView.setPadding(0,0,0,(int) mActivity.getResources().getDimension(R.dimen.recordings_bottom_padding_longpress));
    }

    @Keep
    @Override
    public void onNetworkCallback(String action) {

    }

    @Keep
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, no reload happens, even after a PIN-authorised launch.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            boolean refreshView = data.getBooleanExtra("refreshview", false);
            // A PIN-approved launch forces the reload even if full info returned refreshview as
            // false.
            if (refreshRailAfterUnblock){
                refreshView = true;
            }
            // Only a RESULT_OK answer to the recorded-DVR request triggers a reload, so results
            // for other request codes are ignored.
            if (requestCode == LaBoxConstants.REQUEST_CODE_DVR_RECORDED && refreshView && resultCode == Activity.RESULT_OK) {
                reload(refreshView);
            }

        }

    }

    @Keep
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch from this fragment, including the one after a PIN check, is tracked as a
        // full info view before starting.
        OmnitureData.trackDvrFullInfo();
        super.startActivityForResult(intent, requestCode);
    }

    @Keep
    public boolean getIsGridLayout() {
        // True when the grid marker view was found while binding.
        return isGridLayout != null;
    }

    @Keep
    @Override
    public void showSeriesManagerView(SeriesPageResponse mSeriesPageResponse) {
    }

    /**
     * Callbacks for RecyclerTouchListener, which reports the adapter position of the touched grid
     * child.
     */
    @Keep
    public interface ClickListener {
        @Keep
        void onClick(View view, int position);

        @Keep
        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the grid into tap and long-press callbacks, using a GestureDetector and
     * looking up the child view under the touch point.
     */
    @Keep
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        @Keep
        private ClickListener clicklistener;
        @Keep
        private GestureDetector gestureDetector;

        @Keep
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Keep
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes the detector report a completed tap, which
                    // onInterceptTouchEvent then turns into onClick.
                    return true;
                }

                @Keep
                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through the detector's callback rather than the
                    // intercept path, so the child is looked up again from the event position.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });

        }

        @Keep
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // Each event is fed to the detector; only a finished single tap over a child reports a
            // click.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }

            // Never intercepts, so the RecyclerView keeps scrolling and its children still receive
            // the touch events.
            return false;
        }

        @Keep
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Keep
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
