/*
 * Hosts the DVR screen: a tab layout drives a view pager that cannot be swiped and holds the
 * recorded, scheduled and series manager fragments, each paired with a RecordingsPresenter. The
 * recorded presenter is built in onCreate and the others only when their tab is selected. Tab
 * selection logs analytics and subscribes the chosen fragment; unselection clears swipe and delete
 * modes, passes the stored usedSpace to a storage meter and unsubscribes the tab being left. As
 * the fragments' item callback, the activity builds a comma-joined "recordings" id string for
 * deletes sent through recordedPresenter, opens folder details over the pager and puts series
 * manager clicks behind a parental PIN check.
 */
package com.dalrera.labox.recordings.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomViewPager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.SwipeMenu.SwipeView;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.recordings.presentation.adapter.OnFolderClickListener;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.integrity.LogcatProbe;
import app.integrity.PropertyNameDigest;
import app.integrity.AppContext;

/**
 * It activity wrap the three fragment for the My DVR page( Recorded/Scheduled)
 */
@Keep
public class RecordingsActivity extends NavBaseActivity implements OnFolderClickListener, DVRItemInterface {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[6];
    public static final int[] flowKeys = new int[16];
    public static final int[] intTable = new int[14];
    public static final int[] keyTable = new int[14];
    public static final int[] recordingsStateKeys = new int[6];
    public static final int[] routeKeys = new int[8];
    public static final int[] stateKeys = new int[14];

    /**
     * Sixteen ints, each set once by the static initializer below, which fills them from index 15
     * down to 0.
     */
    public static final int[] seedTable = new int[16];
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "RecordingsActivity";
    @Keep
    private ScheduledFragment scheduledFragment;
    @Keep
    private RecordedFragment recordedFragment;
    @Keep
    RecordingsPresenter recordedPresenter;
    @Keep
    RecordingsPresenter scheduledPresenter;
    @Keep
    RecordingsPresenter mSeriesManagerPresenter;
    @Keep
    CustomViewPager viewPager;
    @Keep
    private TabLayout mRecordingsTabLayout;
    @Keep
    private List mRecordingsTabTitles = new ArrayList<>();
    @Keep
    private List mRecordingsFragmentList = new ArrayList<>();
    /**
     * Static, so getSelectedTabTitle can read it without an instance; it holds the text of the
     * last tab passed to onTabSelected and is null until that first runs.
     */
    @Keep
    private static String mTabTitle;
    @Keep
    private RecordingsPagerAdapter mRecordingsPagerAdapter;
    @Keep
    private SeriesManagerFragment mSeriesManagerFragment;
    /**
     * Last figure given to updateStorageMeterSpace, handed to a storage meter whenever a tab is
     * unselected; it stays 0 until that call.
     */
    @Keep
    int usedSpace = 0;
    /**
     * Equals the number of pages, so the pager keeps all three fragments alive instead of
     * rebuilding them on each tab switch.
     */
    @Keep
    private final int PAGE_LIMIT = 3;
    /**
     * Instance initializers run before the constructor body, so TAG already holds
     * "RecordingsActivity" when the constructor looks for it in activityStack.
     */
    @Keep
    public final String TAG = getClass().getSimpleName();

    static {
        // Reading LogcatProbe.buffer and PropertyNameDigest.digest here runs those classes' static
        // initialization first, so their tables are filled before this value is computed.
        int value = LogcatProbe.buffer[1] ^ (PropertyNameDigest.digest[5] ^ 0x9385332c);
        // Each slot takes the current value before the value advances, so seedTable[15] holds the
        // starting value itself; int multiplication wraps on overflow, and Java's % keeps the
        // dividend's sign, so entries can be negative and have magnitude below 1472999763.
        for (int index = 15; index >= 0; index--) {
            seedTable[index] = value;
            value = (value * 66874223 ^ 0x159269d5) % 1472999763;
        }
    }

    @Keep
    public RecordingsActivity() {
        // Move this activity to the top of the stack and drop everything after it, or push it if absent
        boolean found = false;
        Iterator<String> iterator = NavBaseActivity.activityStack.iterator();
        while (iterator.hasNext()) {
            // Once the tag is found, each later entry is removed through the iterator itself,
            // which avoids a ConcurrentModificationException; e.g. [A, RecordingsActivity, B, C]
            // loses B and C, while [A, B] without the tag becomes [A, B, RecordingsActivity].
            if (found) {
                iterator.next();
                iterator.remove();
                continue;
            }
            if (TAG.equals(iterator.next())) {
                found = true;
                NavBaseActivity.activityStack.setLast(TAG);
            }
        }
        if (!found) {
            NavBaseActivity.activityStack.add(TAG);
        }
    }

    @Override
    @Keep
    protected void onResume() {
        super.onResume();
        Utils.backStackCount = 0;
        Utils.fullInfoToSearchStackEnable = false;
    }

    @Override
    @Keep
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and its views are looked up before super.onCreate runs; the frame is
        // attached again through addContentView only after that call.
        setContentView(R.layout.recordings_activity);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        FrameLayout fragmentContainer = findViewById(R.id.recordings_frame_content);
        viewPager = findViewById(R.id.recordings_view_pager);
        mRecordingsTabLayout = findViewById(R.id.recordings_tab_layout);
        super.onCreate(savedInstanceState);
        AppContext.applicationContext = getApplicationContext();
        // A view can have only one parent, so the frame is detached first; adding it while still
        // attached would throw an IllegalStateException.
        if (fragmentContainer.getParent() != null) {
            ((ViewGroup) fragmentContainer.getParent()).removeView(fragmentContainer);
        }
        addContentView(fragmentContainer);

        // Titles and fragments go in the same order (recorded, scheduled, series manager), so
        // index n in each list describes the same page; the pager adapter depends on this pairing.
        mRecordingsTabTitles.add(getResources().getString(R.string.dvr_recorded_tab));
        mRecordingsTabTitles.add(getResources().getString(R.string.dvr_scheduled_tab));
        mRecordingsTabTitles.add(getResources().getString(R.string.dvr_series_manager_tab));

        scheduledFragment = new ScheduledFragment();
        recordedFragment = new RecordedFragment();
        mSeriesManagerFragment = new SeriesManagerFragment();
        mRecordingsFragmentList.add(recordedFragment);
        mRecordingsFragmentList.add(scheduledFragment);
        mRecordingsFragmentList.add(mSeriesManagerFragment);

        // Only this presenter exists after onCreate; scheduledPresenter and
        // mSeriesManagerPresenter stay null until their tabs are first selected, which is why
        // onClickSearchButton and reset check them for null.
        recordedPresenter = new RecordingsPresenter(recordedFragment, RecordingsActivity.this);
        recordedFragment.subscribe(false);

        // With paging off, pages change only through the tab layout and so always pass through the
        // tab listener below.
        viewPager.setPagingEnabled(false);
        mRecordingsPagerAdapter = new RecordingsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mRecordingsPagerAdapter);
        viewPager.setOffscreenPageLimit(PAGE_LIMIT);

        OmnitureData.setGlobalContextData(getActivity().getApplicationContext(), "channel", "dvr");

        mRecordingsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @Keep
            public void onTabSelected(TabLayout.Tab tab) {

                // Branches match the tab text against the string resources, so the title is the
                // tab's identity; any text other than the scheduled or recorded title takes the
                // series manager branch. Each selection builds a fresh presenter that replaces the
                // earlier one.
                mTabTitle = tab.getText().toString();
                if (getResources().getString(R.string.dvr_scheduled_tab).contentEquals(tab.getText())) {
                    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Scheduled Tab selected");
                    OmnitureData.trackScreen("scheduled_list", "dvr");
                    OmnitureData.setErrorActionName("scheduled_list");
                    OmnitureData.setErrorOperationType("");
                    OmnitureData.setErrorOperationValue("");
                    scheduledPresenter = new RecordingsPresenter(scheduledFragment, getActivity());
                    scheduledFragment.subscribe(true);
                } else if (getResources().getString(R.string.dvr_recorded_tab).contentEquals(tab.getText())) {
                    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Recording Tab selected");
                    OmnitureData.trackScreen("recorded_list", "dvr");
                    OmnitureData.setErrorActionName("recorded_list");
                    OmnitureData.setErrorOperationType("");
                    OmnitureData.setErrorOperationValue("");
                    recordedPresenter = new RecordingsPresenter(recordedFragment, getActivity());
                    recordedFragment.subscribe(true);
                    if (recordedFragment != null && recordedFragment.isActionMode() && !recordedFragment.getIsGridLayout()) {
                        recordedFragment.ondestroyActionMode();
                    }
                } else {
                    OmnitureData.trackScreen("series_manager", "dvr");
                    OmnitureData.setErrorActionName("series_manager");
                    OmnitureData.setErrorOperationType("");
                    OmnitureData.setErrorOperationValue("");
                    mSeriesManagerPresenter = new RecordingsPresenter(mSeriesManagerFragment, getActivity());
                    mSeriesManagerFragment.subscribe();
                }
            }

            @Override
            @Keep
            public void onTabUnselected(TabLayout.Tab tab) {
                // These resets run on every unselection, whichever tab is being left, so swipe and
                // delete states never carry over to the next tab.
                SwipeView.disableSwipe = false;
                recordedFragment.disableActionMode();
                scheduledFragment.resetDeleteMode();

                // Leaving recorded updates the scheduled meter, leaving scheduled updates the
                // recorded meter, and leaving series manager updates its own; each gets the stored
                // usedSpace.
                if (getResources().getString(R.string.dvr_recorded_tab).contentEquals(tab.getText())) {
                    scheduledFragment.storageMeterOnTabSelection(usedSpace);
                    recordedFragment.unSubscribe();
                }

                if (getResources().getString(R.string.dvr_scheduled_tab).contentEquals(tab.getText())) {
                    recordedFragment.storageMeterOnTabSelection(usedSpace);
                    scheduledFragment.unSubscribe();
                }

                if (getResources().getString(R.string.dvr_series_manager_tab).contentEquals(tab.getText())) {
                    mSeriesManagerFragment.storageMeterOnTabSelection(usedSpace);
                    mSeriesManagerFragment.unSubscribe();
                }
            }

            @Override
            @Keep
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // setupWithViewPager builds the tabs from the adapter's getPageTitle values, which are the
        // texts the listener compares against.
        mRecordingsTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    @Keep
    protected void drawerOpened() {
        super.drawerOpened();
    }

    @Override
    @Keep
    public void onClickSearchButton() {

        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Action bar search icon clicked");

        // isSwiped is sent only to presenters that exist; scheduledPresenter is null until its tab
        // has been selected.
        if (null != recordedPresenter) {
            recordedPresenter.isSwiped();
        }

        if (null != scheduledPresenter) {
            scheduledPresenter.isSwiped();
        }

        super.onClickSearchButton();
    }

    @Override
    @Keep
    public void showOverlay() {
        super.showOverlay();
    }

    @Override
    @Keep
    public void reset() {
        // Same null rule as onClickSearchButton: only presenters already created have their delete
        // state reset.
        if (null != recordedPresenter) {
            recordedPresenter.resetDelete();
        }


        if (null != scheduledPresenter) {
            scheduledPresenter.resetDelete();
        }
    }

    @Override
    @Keep
    public Map getSwipedItemsforDeletion(RecordingListEntryList data) {
        // A folder contributes the asset id of each recording inside it, and any other entry
        // contributes its own id. A folder with ids a and b gives {"recordings": "a,b"}. Null
        // data, or a folder with a null or empty list, gives an empty map, which both delete calls
        // then ignore because they need that key.
        Map item = new HashMap<>();
        List itemIdList = new ArrayList();

        if (null != data) {
            if (data.isFolder()) {
                int listsize;
                if (data.getRecordingList() != null) {
                    listsize = data.getRecordingList().size();
                    if (listsize > 0) {
                        for (int j = 0; j < listsize; j++) {
                            itemIdList.add(data.getRecordingList().get(j).getAssetId());
                        }
                    }
                }
            } else {
                itemIdList.add(data.getAssetId());
            }
        }

        if (itemIdList.size() > 0) {
            String itemIds = TextUtils.join(",", itemIdList);
            item.put("recordings", itemIds);
        }
        return item;
    }

    @Override
    @Keep
    protected void onDestroy() {
        super.onDestroy();
        // recordedPresenter is assigned in onCreate, so it is set for the activity's whole life
        // unless setrecording replaces it.
        recordedPresenter.removeList();
    }

    @Override
    @Keep
    public Map getSelectedItemsforDeletion(List pagedList, SparseBooleanArray checkedItems) {
        // Only the keys of checkedItems are read, as positions in pagedList, so every stored
        // position counts whatever its boolean. Keys at or past the list size are skipped, e.g.
        // keys {0, 5} on a 3-item list use only position 0. A null pagedList gives an empty map;
        // folders expand as in getSwipedItemsforDeletion.
        int listsize;
        Map item = new HashMap<>();
        List itemIdList = new ArrayList();

        for (int i = 0; i < checkedItems.size(); i++) {
            if (null != pagedList && pagedList.size() > checkedItems.keyAt(i)) {
                if (((RecordingListEntryList) pagedList.get(checkedItems.keyAt(i))).isFolder()) {
                    if (((RecordingListEntryList) pagedList.get(checkedItems.keyAt(i))).getRecordingList() != null) {
                        listsize = ((RecordingListEntryList) pagedList.get(checkedItems.keyAt(i))).getRecordingList().size();
                        if (listsize > 0) {
                            for (int j = 0; j < listsize; j++) {
                                itemIdList.add(((RecordingListEntryList) pagedList.get(checkedItems.keyAt(i))).getRecordingList().get(j).getAssetId());
                            }
                        }
                    }
                } else {
                    itemIdList.add(((RecordingListEntryList) pagedList.get(checkedItems.keyAt(i))).getAssetId());
                }
            }
        }

        if (itemIdList.size() > 0) {
            String itemIds = TextUtils.join(",", itemIdList);
            item.put("recordings", itemIds);
        }

        return item;
    }

    @Override
    @Keep
    public void deleteRecordingsAPICall(Map deleteData, int accountLimit) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Delete dvr recordings");
        // Deletion runs only when the map carries the "recordings" id string built above;
        // accountLimit passes through unchanged to recordedPresenter.
        if (null != deleteData && deleteData.containsKey("recordings")) {
            recordedPresenter.dvrDeleteRecordingAssets((String) deleteData.get("recordings"), accountLimit);
        }
    }

    @Override
    @Keep
    public void deleteSwipedRecordingsAPICall(boolean isSwiped, Map deleteData, int accountLimit) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Deleting a Swiped Record");
        if (null != deleteData && deleteData.containsKey("recordings")) {
            recordedPresenter.dvrDeleteSwipedRecordingAssets(isSwiped, (String) deleteData.get("recordings"), accountLimit);
        }
    }

    @Override
    @Keep
    public void updateStorageMeterSpace(int inUse) {
        // Stored only; the meters read it on the next tab unselection.
        usedSpace = inUse;
    }

    @Override
    @Keep
    public void setrecording(RecordingsContract.Presenter presenter) {
        // The cast needs a RecordingsPresenter, and any other Presenter type throws
        // ClassCastException. The new presenter then serves deletes, back handling and onDestroy.
        recordedPresenter = (RecordingsPresenter) presenter;
    }

    @Override
    @Keep
    public void onClickSeriesManagerItem(final int position) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onClickSeriesManagerItem");

        // An entry with a null or empty callsign does nothing, since TextUtils.isEmpty covers both
        // cases.
        SeriesListEntry seriesItem = mSeriesManagerFragment.getSeriesEntryItem(position);
        if (!TextUtils.isEmpty(seriesItem.getCallsign())) {
            // A blocked channel needs the PIN first; after a successful check the series list is
            // refreshed and then the same dialog opens. Without that success, nothing more happens
            // here.
            if (((NavBaseActivity) getActivity()).isBlocked(seriesItem.getCallsign(), null, seriesItem.getTvRating())) {
                LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "parental lock popup displayed");
                PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                    @Override
                    @Keep
                    public void onAuthSuccess(Intent intent) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "parental block unlocked");
                        mSeriesManagerFragment.refresh();
                        showCancelEditDialog(position);
                    }
                }, getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, new Intent(), this);
            } else {
                showCancelEditDialog(position);
            }
        }
    }

    /**
     * Both listeners act on the series at the same position: one opens the edit fragment, the
     * other asks to confirm cancelling the series.
     */
    @Keep
    private void showCancelEditDialog(final int position) {
        (new Dialog(getString(R.string.DVR_title),
                getString(R.string.dvr_series_manager_edit_series_msg),
                getString(R.string.close),
                getString(R.string.dvr_edit_series),
                getString(R.string.dvr_cancel_series),
                null, new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                mSeriesManagerFragment.startEditActionFragment(true, position);
            }
        }, new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                mSeriesManagerFragment.showCancelSeriesConfirmationDialog(position);
            }
        })).show(RecordingsActivity.this);
    }

    @Override
    @Keep
    public void onFolderClicked(int folderlistposition, String parentTitle, int parentSize) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Folder Clicked");
        // Saves the recorded list's state before the folder view is placed over it in
        // recordings_frame_content.
        recordedFragment.saveRecyclerViewState();

        Bundle recorded = new Bundle();
        recorded.putString("FolderTitle", parentTitle);
        recorded.putInt("folderlistposition", folderlistposition);
        // parentSize is stored under the "usedSpace" key.
        recorded.putInt("usedSpace", parentSize);

        onDetailsShown();
        // Reuses a fragment already found in recordings_subfolder_fragement, otherwise creates a
        // new one; either way it gets this folder's arguments.
        RecordedFolderDetailsFragment recordedFolderDetailsFragment = (RecordedFolderDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.recordings_subfolder_fragement);
        if (recordedFolderDetailsFragment == null) {
            recordedFolderDetailsFragment = new RecordedFolderDetailsFragment();
        }
        recordedFolderDetailsFragment.setArguments(recorded);

        // Both paths put the details fragment on the back stack, and onBackPressed detects that
        // through getBackStackEntryCount.
        if (recordedFolderDetailsFragment.getIsGridLayout()) {
            ActivityUtils.addFragmentToBackStack(getSupportFragmentManager(), recordedFolderDetailsFragment, R.id.recordings_frame_content);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.recordings_frame_content, recordedFolderDetailsFragment, RecordedFolderDetailsFragment.class.getSimpleName()).addToBackStack(null);
            ft.commit();
        }
    }


    @Override
    @Keep
    public void onBackPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Back button pressed");
        // While a folder view is on the back stack, the recorded list is reloaded and its folder
        // data updated before super pops the view, unless searchBackBtnFlag is set; refresh runs
        // in both cases. In list layout, recordedPresenter goes back to the fragment's own
        // presenter.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!searchBackBtnFlag) {
                if (recordedFragment != null) {
                    recordedFragment.reload(true);
                }
                if (recordedPresenter != null) {
                    recordedPresenter.updateFolderRecording();
                }
                if (recordedFragment != null && !recordedFragment.getIsGridLayout()) {
                    setrecording(recordedFragment.mRecordingsPresenter);
                }
            }
            recordedPresenter.refresh();
        }
        super.onBackPressed();
    }

    @Override
    @Keep
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to all three fragments only when they were not cancelled and carry
        // data.
        if (resultCode != RESULT_CANCELED && data != null && mRecordingsFragmentList != null) {
            for (Object fragment : mRecordingsFragmentList) {
                ((Fragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns the title of the most recently selected tab from any instance, or null before any
     * selection.
     */
    @Keep
    public static String getSelectedTabTitle() {
        return mTabTitle;
    }

    @Keep
    public void showRecordingsStorageMeterDisplay(int inUse) {
        // mMemoryProgressBar and dvrTextProgressbarused are inherited from NavBaseActivity; this
        // method and the next one update both views.
        Utils.recordingsStorageMeterDisplay(this, mMemoryProgressBar, dvrTextProgressbarused, inUse);
    }

    @Keep
    public void showRecordingsStorageMeterAfterDeletion(int inUse, int progress) {
        Utils.recordingsStorageMeterAfterDeletion(this, mMemoryProgressBar, dvrTextProgressbarused, inUse, progress);
    }

    @Keep
    public void showRecordingsStorageMeterWithoutAnimation(int inUse) {
        // Unlike the two methods above, this one passes only the progress bar and no text view.
        Utils.recordingsStorageMeterWithoutAnimation(this, mMemoryProgressBar, inUse);
    }

    @Override
    @Keep
    public String getModuleName() {
        return "DVR";
    }

    /**
     * Serves fixed fragments from mRecordingsFragmentList and titles from mRecordingsTabTitles,
     * both indexed by page position.
     */
    @Keep
    private class RecordingsPagerAdapter extends FragmentStatePagerAdapter {

        @Keep
        public RecordingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @Keep
        public Fragment getItem(int position) {
            // Returns the instances created in onCreate, so pager pages are the same objects as
            // the activity's fragment fields.
            return (Fragment) mRecordingsFragmentList.get(position);
        }

        @Override
        @Keep
        public int getCount() {
            return mRecordingsFragmentList.size();
        }

        @Override
        @Keep
        public CharSequence getPageTitle(int position) {
            return (CharSequence) mRecordingsTabTitles.get(position);
        }

        @Override
        @Keep
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so the pager rebuilds all pages whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
