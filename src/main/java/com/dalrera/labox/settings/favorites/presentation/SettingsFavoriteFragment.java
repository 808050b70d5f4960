/*
 * Runs the favorite-channels settings screen, with an all-channels tab at position 0 and a
 * favorites tab at position 1. The presenter loads both lists; the fragment keeps them as allList
 * and favList, which hold separate objects and are matched by call sign, ignoring case. Taps
 * arrive through onItemClick and change favList, and later tab switches or onPause prune unflagged
 * entries and copy the flags back into allList. When anything changed, onPause sorts favList by
 * channel position and hands it to the presenter to save. The favorites tab label and the clear
 * button both follow the count of flagged entries.
 */
package com.dalrera.labox.settings.favorites.presentation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTabLayout;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.settings.favorites.model.FavoritePojo;
import com.dalrera.labox.settings.favorites.presentation.adapter.FavoriteAdapter;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@Keep
public class SettingsFavoriteFragment extends InnerSettingFragment implements SettingsFavoriteContract.view,
        FavoriteAdapter.FavClickListener {

    @Keep
    public static final String TAG = SettingsFavoriteFragment.class.getSimpleName();
    @Keep
    private Unbinder unbinder;
    @Keep
    private FavoriteAdapter favAdapter;
    @Keep
    private FavoritePresenter presenter;
    @Keep
    private LinearLayoutManager mLayoutManger;
    @Keep
    private List allList;
    @Keep
    private List favList;
    @Keep
    private Context mContext;
    @Keep
    private AppCompatActivity mActivity;
    @BindView (R.id.inner_settings_title)
    @Keep
    TextView innerTitle;
    @BindView (R.id.inner_settings_title_fragment)
    @Keep
    RelativeLayout fragmentTitleLayout;
    @BindView (R.id.stubbed_settings_back_layout)
    @Keep
    LinearLayout innerBackButton;
    @BindView (R.id.fav_layout)
    @Keep
    RelativeLayout favLayout;


    @Keep
    public SettingsFavoriteFragment() {
    }

    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen("SettingsFavorite Fragment");
        View view = inflater.inflate(R.layout.settings_favorite_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // mContext is set in onAttach, which runs before onCreateView, so it is non-null here.
        mLayoutManger = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        favItems.setLayoutManager(mLayoutManger);
        favItems.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL));
        // The host must be a SettingsActivity, or this cast throws.
        boolean isInnerFragmentAvailable = ((SettingsActivity) mContext).isInnerFragmentAvailable();
        if (isInnerFragmentAvailable) {
            fragmentTitleLayout.setVisibility(View.VISIBLE);
            innerTitle.setText(getDisplayName());
            // getDisplayName here always returns this string, so this branch runs and reapplies
            // the current padding unchanged; the else branch, which drops the top padding, runs
            // only if getDisplayName returns something else.
            if(getDisplayName().equalsIgnoreCase("Favorite Channels")){
                favLayout.setPadding(favLayout.getPaddingLeft(), favLayout.getPaddingTop(), favLayout.getPaddingRight(), favLayout.getPaddingBottom());
            } else {
                favLayout.setPadding(favLayout.getPaddingLeft(), 0,
                        favLayout.getPaddingRight(),favLayout.getPaddingBottom());
            }
            innerBackButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (AppCompatActivity) context;
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set because onAttach precedes onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(),
                "channel", "settings");
        OmnitureData.trackScreen("favorite_channels", "settings");
    }

    @Override
    @Keep
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        favorite_tab.setVisibility(View.VISIBLE);
        // The spinner stays up until loadAllChannels hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The first tab is added already selected and before the listener is registered, so
        // onTabSelected does not fire for this initial selection.
        favorite_tab.addTab(favorite_tab.newTab().setText(getResources().
                getString(R.string.all_channels)), true);
        favorite_tab.addTab(favorite_tab.newTab().setText(getResources().
                getString(R.string.favorite_tab_title)));

        // Reaches into TabLayout's view tree: child 0 is the tab strip, and child 1 of each tab
        // view is taken as its label, which is bolded here for the initial tab.
        ViewGroup tabStrip = (ViewGroup) favorite_tab.getChildAt(0);
        LinearLayout tabLayout = (LinearLayout) tabStrip.getChildAt(0);
        TextView tabTextView = (TextView) tabLayout.getChildAt(1);
        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);

        favorite_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @Keep
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching on the label only identifies tab 0, since tab 1's text gets a " (n)"
                // count appended.
                if (tab.getText().equals(getResources().getString(R.string
                        .all_channels))) {
                    // Drop unflagged favorites first, so the flags copied into allList below
                    // reflect only the channels still favored.
                    if (favList != null) {
                        refreshFavList();
                    }
                    // A null allList means the lineup has not arrived yet; loadAllChannels will
                    // hide the spinner and fill the list.
                    if (allList == null) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        getUpdatedAllChannelsList();
                        loadAdapter(TAG);
                    }
                } else {
                    // Switching to favorites prunes unflagged entries and sorts by position before
                    // showing them.
                    refreshFavList();
                    sortTheFavList();
                    loadAdapter(TAG, favList);
                }
                ViewGroup tabStrip = (ViewGroup) favorite_tab.getChildAt(0);
                LinearLayout tabLayout = (LinearLayout) tabStrip.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }

            @Override
            @Keep
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup tabStrip = (ViewGroup) favorite_tab.getChildAt(0);
                LinearLayout tabLayout = (LinearLayout) tabStrip.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                tabTextView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            @Keep
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The presenter is created only after both tabs exist, because its load callbacks read the
        // selected tab and relabel tab 1.
        presenter = new FavoritePresenter(mContext, this);
        presenter.subscribe();
    }

    /**
     * Copies favorite flags from favList into allList by case-insensitive call sign, and clears
     * the flag on channels with no match. For allList [A, B, C] and favList [b flagged], the
     * result is A off, B on, C off. If favList is null, every flag is cleared. The work is allList
     * size times favList size. The returned list is allList itself, and the callers ignore it.
     */
    @Keep
    private List getUpdatedAllChannelsList() {
        LCrashlyticsManager.logEvent("SettingsFavorite Fragment", "method: getUpdatedAllChannelsList");
        if (allList != null && favList != null) {
            for (int i = 0; i < allList.size(); i++) {
                boolean isChanged = false;
                for (int k = 0; k < favList.size(); k++) {
                    if (((FavoritePojo) favList.get(k)).getCallSign().
                            equalsIgnoreCase(((FavoritePojo) allList.get(i)).getCallSign())) {
                        ((FavoritePojo) allList.get(i)).setFavorite(((FavoritePojo) favList.get(k)).
                                isFavorite());
                        isChanged = true;
                    }
                }
                if (!isChanged) {
                    ((FavoritePojo) allList.get(i)).setFavorite(false);
                }
            }
        } else if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                ((FavoritePojo) allList.get(i)).setFavorite(false);
            }
        }
        return allList;
    }

    /**
     * Removes every unflagged entry from favList in place, using the iterator so removal during
     * traversal does not throw ConcurrentModificationException; an adapter built on favList sees
     * the change after the next notify.
     */
    @Keep
    private void refreshFavList() {
        LCrashlyticsManager.logEvent("SettingsFavorite Fragment","method: refreshFavList");
        if (favList != null) {
            Iterator it = favList.iterator();
            while (it.hasNext()) {
                FavoritePojo pojo = (FavoritePojo) it.next();
                if (!pojo.isFavorite()) {
                    it.remove();
                }
            }
        }
    }


    /**
     * May arrive before or after the favorites; when tab 1 is selected, it only refreshes the
     * favorites view, since tab 0's adapter is not shown.
     */
    @Override
    @Keep
    public void loadAllChannels(List allList) {
        LCrashlyticsManager.logEvent("SettingsFavorite Fragment","method: loadAllChannels");
        this.allList = allList;
        progressBar.setVisibility(View.GONE);
        if (favorite_tab.getSelectedTabPosition() == 0) {
            loadAdapter(TAG);
        } else {
            loadAdapter(TAG, favList);
        }
    }

    /**
     * loadAdapter only acts while tab 1 is selected, but the count update below always runs, so
     * the label and the clear button are set even on tab 0.
     */
    @Override
    @Keep
    public void loadFavoriteChannels(List favList) {
        LCrashlyticsManager.logEvent("SettingsFavorite Fragment","method: loadFavoriteChannels");
        this.favList = favList;
        loadAdapter(TAG, favList);
        updateFavoriteChannelCount();
    }


    /**
     * Builds a new adapter over allList on each call, so the rows reflect the current flags
     * without a separate notify.
     */
    @Keep
    private void loadAdapter(String TAG) {
        favAdapter = new FavoriteAdapter(mContext, allList, this, TAG);
        favItems.setAdapter(favAdapter);
    }

    /**
     * Acts only while the favorites tab is selected, using the list passed in, which shadows the
     * field. A non-empty list gets a new adapter. An empty or null list clears the RecyclerView
     * once the lineup has loaded; before that, the view is left under the spinner.
     */
    @Keep
    private void loadAdapter(String TAG, List favList) {
        if (favorite_tab.getSelectedTabPosition() == 1) {
            if (favList != null && !favList.isEmpty()) {
                progressBar.setVisibility(View.GONE);
                favAdapter = new FavoriteAdapter(mContext, favList, this, TAG);
                favItems.setAdapter(favAdapter);
                updateFavoriteChannelCount();
            } else {
                if (allList != null) {
                    favItems.setAdapter(null);
                }
            }
        }
    }

    @Keep
    @BindView (R.id.favItems)
    RecyclerView favItems;

    @Keep
    @BindView (R.id.favChannelClear)
    TextView favoriteClear;

    @Keep
    @BindView (R.id.favorite_tab)
    CustomTabLayout favorite_tab;

    @Keep
    @BindView (R.id.progress_layout)
    ProgressBar progressBar;

    /**
     * Opens a confirmation dialog; all changes happen in the confirm listener.
     */
    @OnClick (R.id.favChannelClear)
    @Keep
    public void clearAllFavorites() {
        View.OnClickListener onConfirmClick = new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                LCrashlyticsManager.logAction("SettingsFavorite Fragment", "clear favorite clicked");
                // With no favorites there is nothing to clear, so confirming does nothing.
                if (favList != null && !favList.isEmpty()) {
                    if (allList != null) {
                        for (FavoritePojo pojo : (List<FavoritePojo>) allList) {
                            pojo.setFavorite(false);
                        }
                    }
                    for (FavoritePojo pojo : (List<FavoritePojo>) favList) {
                        pojo.setFavorite(false);
                    }
                    // clearFavoriteInUserSettings also resets updateFavList, so onPause will not
                    // send the list again unless another toggle follows.
                    presenter.clearFavoriteInUserSettings();
                    // On tab 0, favList is emptied at once; on tab 1 its entries stay visible but
                    // unflagged until the next prune on a tab switch or in onPause.
                    if (favorite_tab.getSelectedTabPosition() == 0) {
                        favList.clear();
                    }
                    updateFavoriteChannelCount();
                    if (favAdapter != null) {
                        favAdapter.notifyDataSetChanged();
                    }
                    OmnitureData.trackActionWithContextData("managesetting", "managesetting",
                            "clear_favorite_ch", "settings");
                }
            }
        };
        String message = MessageStub.getMessage(mContext.getApplicationContext(),
                "settings_confirm_remove_favorites");
        // The cancel listener is empty, so dismissing the dialog leaves both lists untouched.
        View.OnClickListener onCancelClick = new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
            }
        };
        new Dialog(mContext.getResources().getString(R.string.favorite_clearall_popup_title), message,
                mContext.getResources().getString(R.string.favorite_clearall_no),
                mContext.getResources().getString(R.string.favorite_clearall_yes), onCancelClick, onConfirmClick).
                show(mActivity);
    }

    /**
     * Counts flagged entries rather than the list size, because on tab 1 unflagged entries stay in
     * favList until pruned. Three entries with one unflagged label the tab "(2)". The clear button
     * is enabled only for a count above zero. getTabAt(1) needs both tabs to have been added.
     */
    @Keep
    public void updateFavoriteChannelCount() {
        int selectedFavItems = 0;
        if (favList != null && favList.size() > 0) {
            for (FavoritePojo pojo : (List<FavoritePojo>) favList) {
                if (pojo.isFavorite()) {
                    selectedFavItems++;
                }
            }
        }
        if (selectedFavItems > 0) {
            favoriteClear.setEnabled(true);
        } else {
            favoriteClear.setEnabled(false);
        }
        favorite_tab.getTabAt(1).setText(getResources().getString(R.string.favorite_tab_title) + " (" + selectedFavItems + ")");
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (favorite_tab != null) {
            favorite_tab.clearOnTabSelectedListeners();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
    }

    /**
     * The pojo's current flag is taken as the new state. On tab 0, favoring flags every allList
     * entry with the same call sign and appends it to favList, and unfavoring removes the matching
     * favList entries. On tab 1, matching favList entries are only flagged or unflagged, so the
     * rows stay in place. Afterwards the count and the adapter are refreshed and the presenter is
     * marked so onPause saves. Any exception is logged, and the method returns normally.
     */
    @Override
    @Keep
    public void onItemClick(FavoritePojo pojo) {
        try {
            if (pojo.isFavorite()) {
                if (favorite_tab.getSelectedTabPosition() == 0) {
                    if (allList != null && allList.size() > 0) {
                        for (FavoritePojo innerPojo : (List<FavoritePojo>) allList) {
                            if (innerPojo.getCallSign().equalsIgnoreCase(pojo.getCallSign())) {
                                innerPojo.setFavorite(true);
                                favList.add(innerPojo);
                            }
                        }
                    }
                } else {
                    // On the favorites tab the tapped row is already in favList, so it is only
                    // re-flagged and not added twice.
                    for (FavoritePojo innerPojo : (List<FavoritePojo>) favList) {
                        if (innerPojo.getCallSign().equalsIgnoreCase(pojo.getCallSign())) {
                            innerPojo.setFavorite(true);
                        }
                    }
                }
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "set_favorite_ch", "settings");
            } else {
                Iterator it = favList.iterator();
                while (it.hasNext()) {
                    FavoritePojo innerPojo = (FavoritePojo) it.next();
                    if (innerPojo.getCallSign().equalsIgnoreCase(pojo.getCallSign())) {
                        // Removing on tab 0 keeps favList in step with allList; on tab 1 the row
                        // stays visible, so it is only unflagged.
                        if (favorite_tab.getSelectedTabPosition() == 0) {
                            it.remove();
                        } else {
                            innerPojo.setFavorite(false);
                        }
                    }
                }
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "remove_favorite_ch", "settings");
            }
            updateFavoriteChannelCount();
            if (favAdapter != null) {
                favAdapter.notifyDataSetChanged();
            }
            presenter.updateFavList = true;
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
            ex.getMessage();
        }
    }

    /**
     * Prunes favList and syncs the allList flags on every pause; the list is sorted and sent only
     * when a toggle happened since the last save or clear.
     */
    @Override
    @Keep
    public void onPause() {
        super.onPause();
        refreshFavList();
        getUpdatedAllChannelsList();
        if (favAdapter != null) {
            favAdapter.notifyDataSetChanged();
        }
        if (presenter != null && presenter.updateFavList) {
            sortTheFavList();
            presenter.updateUserSettings(favList);
        }
    }

    /**
     * Sorts favList ascending by channel position in place; positions 5, 2, 9 become 2, 5, 9.
     */
    @Keep
    private void sortTheFavList() {
        // favorites may not be loaded yet
        if (favList == null) {
            return;
        }
        Collections.sort(favList, new Comparator<FavoritePojo>() {
            @Override
            @Keep
            public int compare(FavoritePojo f1, FavoritePojo f2) {
                // Explicit comparisons avoid the int overflow that subtracting two long positions
                // and casting could cause; equal positions keep their order because
                // Collections.sort is stable.
                return f1.getChannelPosition() < f2.getChannelPosition() ? -1 :
                        f1.getChannelPosition() > f2.getChannelPosition() ? 1 : 0;
            }
        });
    }

    @Override
    @Keep
    public void onNetworkCallback(String text) {

    }

    /**
     * Also compared in onCreateView to decide the top padding of the list layout.
     */
    @Override
    @Keep
    public String getDisplayName() {
        return "Favorite Channels";
    }

    @Override
    @Keep
    public String getName() {
        return "FAV";
    }

}
