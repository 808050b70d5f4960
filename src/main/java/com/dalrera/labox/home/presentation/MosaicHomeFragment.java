/*
 * Shows one list of items as a grid, choosing its adapter from the "path" and "title" arguments: a
 * library list, an on-demand list, or a 'more like this' or 'more episodes' list opened from the
 * full info screen. onCreateView binds the views, reads the arguments and creates a presenter,
 * which hands itself back through setPresenter. onResume and onConfigurationChanged then rebuild
 * the grid for the current column count. For the favourites list, resuming or a network change
 * asks the presenter for favourites, and onFavouritesReceived swaps the new list into the existing
 * adapter. Host listeners come from the setters or from onAttach, and the back and close buttons
 * end the view.
 */
package com.dalrera.labox.home.presentation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.adapter.AvatarGridItemDecoration;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.presentation.adapter.HomeInterface;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.railsitem.adapter.FullInfoRailsItemAdapter;
import com.dalrera.labox.railsitem.adapter.HomeRailsItemAdapter;
import com.dalrera.labox.railsitem.adapter.OnDemandRailsItemAdapter;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.List;

/**
 * A Fragment which displays a specific list in a mosaic view, such as a home list or the
 * full info page 'More like this' and 'More episodes' lists.
 */
@Keep
public class MosaicHomeFragment extends LaboxBaseFragment implements
        HomeContract.View {

    /**
     * Grid that hosts every list variant; its layout manager and decoration are replaced on each
     * resume and on each configuration change.
     */
    @BindView(R.id.homemosaic_rcv_details)
    @Keep
    RecyclerView mRecyclerView;

    /**
     * Heading in the default toolbar; its text size drops to 16 when the layout has no tablet
     * marker view.
     */
    @BindView(R.id.homemosaic_tv_detailTitle)
    @Keep
    TextView tvTitle;

    /**
     * Alternate toolbar, shown in place of mosaic_Toolbar only when the title matches one of the
     * two full info headings.
     */
    @BindView(R.id.full_info_toolbar)
    @Keep
    LinearLayout full_Info_Toolbar;

    @BindView(R.id.full_info_mosaic_title)
    @Keep
    TextView mainTitle;

    @BindView(R.id.mosaic_ll_full_info_mosaic_back)
    @Keep
    LinearLayout mosaic_full_info_mosaic_back;

    @BindView(R.id.full_info_mosaic_close)
    @Keep
    ImageView mosaicClose;

    @BindView(R.id.homemosaic_toolbar)
    @Keep
    Toolbar mosaic_Toolbar;

    /**
     * Bound optionally, so it is null when the inflated layout lacks this view; its presence
     * decides the title size and whether the superclass hears about configuration changes.
     */
    @BindView(R.id.tabletIdentifier)
    @Keep
    @Nullable
    TextView isTabletIdentifier;

    /**
     * Host activity, captured in onAttach and cleared in onDetach; the view and callback methods
     * read resources through it.
     */
    @Keep
    private Context mContext;

    /**
     * The "path" argument; it selects the library or on-demand adapter and is appended to the full
     * info heading.
     */
    @Keep
    private String path;

    @Keep
    private MyLibrary myLibrary;

    @Keep
    private HomeContract.Presenter homePresenter;

    /**
     * Filled from the "title" argument in setUpRecycleView, so it is null until the first rebuild;
     * it is compared with the favourites heading to decide on a refresh.
     */
    @Keep
    private String title;
    @Keep
    private List fullInfoMoreLikeThis;
    @Keep
    private List fullInfoEpisode;
    /**
     * Starts as the "data" argument and is replaced by the favourites list when that arrives.
     */
    @Keep
    private List railsEntityList = null;
    @Keep
    private LinearMoreInfoBean moreInfoBean;

    @Keep
    private HomeInterface homeInterface;
    @Keep
    private VODInterface vodInterface;
    @Keep
    private FullInfoInterface fullInfoInterface;
    @Keep
    private HomeRailsItemAdapter homeRailsItemAdapter;
    @Keep
    private OnDemandRailsItemAdapter onDemandRailsItemAdapter;
    @Keep
    private AvatarGridItemDecoration itemDecoration;
    /**
     * Recomputed before each grid rebuild; it is still 0 when onCreateView logs it.
     */
    @Keep
    private int NUMB_OF_COLUMNS;
    @Keep
    private GridLayoutManager mGridLayoutManager;
    /**
     * Layout manager scroll state, captured on save and re-applied after each new adapter is set.
     */
    @Keep
    private Parcelable recyclerViewState;
    /**
     * Set once a decoration has been added, so the next rebuild removes the old one first and the
     * spacing does not stack.
     */
    @Keep
    private boolean IsDecorationPresent = false;
    /**
     * Becomes true after the first favourites refresh and is passed to every adapter built after
     * that.
     */
    @Keep
    private boolean refresh = false;
    /**
     * Cleared by back, close, onDestroyView and onDetach; nothing in this class sets it to true
     * again.
     */
    @Keep
    private boolean isMosaicVisible = true;

    /**
     * Mandatory empty constructor
     */
    @Keep
    public MosaicHomeFragment() {
    }

    /**
     * Returns a new instance of the MosaicHomeFragment
     */
    @Keep
    public static MosaicHomeFragment newInstance() {
        return new MosaicHomeFragment();
    }

    /**
     * Sets a listener to the activity that initiated the mosaic view, the caller activity can either be the HomeActivity,
     * the OnDemandActivity or FullInfoActivity.
     */
    @Keep
    public void setHomeListener(HomeInterface homeListener) {
        this.homeInterface = homeListener;
    }

    @Keep
    public void setVODListener(VODInterface vodInterface) {
        this.vodInterface = vodInterface;
    }

    @Keep
    public void setFullInfoListener(FullInfoInterface fullInfoInterface) {
        this.fullInfoInterface = fullInfoInterface;
    }

    /**
     * Picks up the listener that matches the host activity type; a host that is none of the three
     * leaves any listener given through the setters in place.
     */
    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before anything else, because onCreateView and the rebuild methods read resources
        // from it.
        this.mContext = context;
        try {
            if (context instanceof HomeActivity)
                homeInterface = (HomeInterface) context;
            if (context instanceof OndemandActivity)
                vodInterface = (VODInterface) context;
            if (context instanceof FullInfoActivity)
                fullInfoInterface = (FullInfoInterface) context;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            // The failed cast is logged, then rethrown with a message naming the host.
            throw new ClassCastException(mContext.toString() + " must implement FullInfoInterface");
        }
    }

    @Keep
    @OnClick(R.id.mosaic_ll_full_info_mosaic_back)
    public void goBack() {
        // In the full info screen, going back means asking the host to restore its own fragments;
        // any other host pops this fragment off the back stack synchronously.
        LCrashlyticsManager.logAction("Mosaic home view", "Back clicked");
        // Shared flag in Utils, cleared before either path runs.
        Utils.backMosaicEnabled = false;
        isMosaicVisible = false;
        if (mContext != null && mContext instanceof FullInfoActivity) {
            ((FullInfoActivity) mContext).addFullInfoAndPlayerFragments();
        } else {
            if (this.getFragmentManager() != null)
                this.getFragmentManager().popBackStackImmediate();
        }
    }

    @Keep
    @OnClick(R.id.full_info_mosaic_close)
    public void closeAllView() {
        // Pops the back stack asynchronously, without the full info special case that goBack has.
        LCrashlyticsManager.logAction("Mosaic home view", "Close all view clicked");
        isMosaicVisible = false;
        this.getFragmentManager().popBackStack();
    }

    @Keep
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        isMosaicVisible = false;
        // Listeners are released with the host, so no activity reference outlives it, and a view
        // rebuilt while attached (back stack) keeps them.
        this.fullInfoInterface = null;
        this.vodInterface = null;
        this.homeInterface = null;
    }

    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isMosaicVisible = false;

    }

    /**
     * Sets view for this fragment and binds view id.
     */
    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating and binding must come first, because the argument lookups below write into the
        // bound views.
        View rootView = inflater.inflate(R.layout.homemosaic_details_fragment, container, false);
        LCrashlyticsManager.logScreen("Mosaic home view");
        ButterKnife.bind(this, rootView);
        // The arguments Bundle is dereferenced without a check, so the fragment has to be created
        // with arguments.
        path = getArguments().getString("path");
        tvTitle.setText(getArguments().getString("title"));
        // A title equal, ignoring case, to either full info heading swaps the default toolbar for
        // the full info one, whose heading reads title then path; for example, title T and path P
        // give "T: P".
        if (getArguments().getString("title").equalsIgnoreCase(mContext.getResources().getString
                (R.string.full_info_more_like_this_Mosaic_heading)) || getArguments().getString("title").equalsIgnoreCase(mContext.getResources().getString
                (R.string.full_info_more_episodes_heading))) {
            full_Info_Toolbar.setVisibility(View.VISIBLE);
            mosaic_Toolbar.setVisibility(View.GONE);
            mainTitle.setText(getArguments().getString("title").concat(": ").concat(getArguments().getString("path")));
        }
        LCrashlyticsManager.logEvent("Mosaic home view", "Mosaic recycler view num of columns: " + NUMB_OF_COLUMNS);
        // A new MyLibrary and a new presenter in "MOSAIC" mode are created each time the view is
        // created.
        myLibrary = new MyLibrary();
        // The presenter registers itself through setPresenter
        new HomePresenter(this, mContext, myLibrary, "MOSAIC");
        railsEntityList = getArguments().getParcelableArrayList("data");
        return rootView;
    }

    @Keep
    @Override
    public void refreshTvToGoData() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();
        // Removes the decoration added by the previous rebuild before setUpRecyclerView adds a new
        // one.
        if (IsDecorationPresent) {
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
        NUMB_OF_COLUMNS = calculateColumns();
        // When fragmentActive from the base class returns false, the column count is updated but
        // the grid is left as it was.
        if (fragmentActive()) {
            setUpRecyclerView();
            setUpRecycleView();
            // title was just refreshed by setUpRecycleView, so this check sees the current
            // argument.
            if (mContext.getResources().getString(R.string.home_title_favourites).equalsIgnoreCase(title)) {
                refreshFavorites();
                refresh = true;
            }
        }
    }

    @Keep
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        saveRecyclerViewState();
    }

    @Keep
    protected void saveRecyclerViewState() {
        // Nothing is saved when the view is gone or no layout manager has been set yet.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            recyclerViewState =
                    mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    @Keep
    @Override
    public void updateRailItems() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onNetworkCallback(String status) {
        LCrashlyticsManager.logEvent("Mosaic home view", "method: onNetworkCallBack");
        // Only these three statuses, compared ignoring case, trigger a favourites refresh, and
        // only for the favourites list; other statuses are just logged.
        if ((status.equalsIgnoreCase("network_ip_change")
                || status.equalsIgnoreCase("network_reconnected")
                || status.equalsIgnoreCase("network_type_change"))) {
            if (mContext.getResources().getString(R.string.home_title_favourites).equalsIgnoreCase(title)) {
                refreshFavorites();
                refresh = true;
            }
        }
    }

    @Keep
    @Override
    public void startVideoPlayerFromTvToGo(GuideProgramAirings airings, boolean isAuthorized) {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void startVideoPlayerFromRecentlyVisited(GuideProgramAirings airings) {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LCrashlyticsManager.logEvent("Mosaic home view", "method: onConfiguration changed");
        if (isTabletIdentifier != null) {
            super.onConfigurationChanged(newConfig);
        }
        // Same rebuild as onResume, but without the favourites refresh.
        if (IsDecorationPresent) {
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
        NUMB_OF_COLUMNS = calculateColumns();
        if (fragmentActive()) {
            setUpRecyclerView();
            setUpRecycleView();
        }
        LCrashlyticsManager.logEvent("Mosaic home view", "Configuration " +
                "mosaic recycler view num of columns: " + NUMB_OF_COLUMNS);
    }

    @Keep
    private void setUpRecyclerView() {

        if (isTabletIdentifier == null) {
            tvTitle.setTextSize(16f);
        }
        // Each call builds a new GridLayoutManager, so the restore of recyclerViewState in
        // setUpRecycleView is what keeps the scroll position across rebuilds.
        mGridLayoutManager = new GridLayoutManager(mContext, NUMB_OF_COLUMNS);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration is given the same column count as the layout manager.
        itemDecoration = new AvatarGridItemDecoration(mContext, NUMB_OF_COLUMNS);
        mRecyclerView.addItemDecoration(itemDecoration);
        IsDecorationPresent = true;
    }

    @Keep
    private void setUpRecycleView() {

        // All list arguments are read again on every rebuild.
        title = getArguments().getString("title");
        fullInfoMoreLikeThis = null;
        fullInfoMoreLikeThis = getArguments().getParcelableArrayList("fullInfoMoreLikeThis");
        // The Bundle's class loader is set before the episode list and the info bean are
        // unparcelled, so that their Parcelable classes can be found.
        getArguments().setClassLoader(MoreEpisodesResponseEntity.class.getClassLoader());
        fullInfoEpisode = getArguments().getParcelableArrayList("fullInfoEpisode");
        getArguments().setClassLoader(LinearMoreInfoBean.class.getClassLoader());
        moreInfoBean = getArguments().getParcelable("infoBean");
        mRecyclerView.setVisibility(View.VISIBLE);
        // Order matters: path is tested against the library and on-demand names first, and only
        // then is title tested against the two full info headings; if nothing matches, no adapter
        // is set.
        if (path != null && path.equalsIgnoreCase(mContext.getResources().getString(R.string.nav_mylibrary))) {
            LCrashlyticsManager.logEvent("Mosaic home view", "mosaic recycler " +
                    "setting adapter, list name: " + path + " size: " + railsEntityList.size());
            // The adapter is kept in a field so that onFavouritesReceived can update it in place
            // instead of building a new one.
            homeRailsItemAdapter = new HomeRailsItemAdapter("width=200&height=300", mContext, railsEntityList,
                    homeInterface, "MOSAIC", null, null, 0, refresh, title, null);

            mRecyclerView.setAdapter(homeRailsItemAdapter);
            if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null)
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } else if (path != null && path.equalsIgnoreCase(mContext.getResources().getString(R.string.myondemand_tab_title))) {
            LCrashlyticsManager.logEvent("Mosaic home view", "mosaic recycler " +
                    "setting adapter, list name: " + path + " size: " + railsEntityList.size());
            onDemandRailsItemAdapter = new OnDemandRailsItemAdapter(mContext, railsEntityList,
                    vodInterface, "MOSAIC", 0, refresh, title);

            mRecyclerView.setAdapter(onDemandRailsItemAdapter);
            if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null)
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } else if (title != null && title.equalsIgnoreCase(mContext.getResources().getString(R.string.full_info_more_like_this_Mosaic_heading))) {
            LCrashlyticsManager.logEvent("Mosaic home view", "mosaic recycler setting adapter, list name: " + title + " size: " + fullInfoMoreLikeThis.size());
            // Full info adapters get the 'more like this' list with a null episode list and mode
            // "MOSAIC_MLT"; the episodes branch below passes the lists the other way round, with
            // mode "MOSAIC_ME".
            mRecyclerView.setAdapter(new FullInfoRailsItemAdapter("width=200&height=300", mContext, railsEntityList, fullInfoMoreLikeThis, null, fullInfoInterface, "MOSAIC_MLT", path, moreInfoBean));
            if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null)
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } else if (title != null && title.equalsIgnoreCase(mContext.getResources().getString(R.string.full_info_more_episodes_heading))) {
            LCrashlyticsManager.logEvent("Mosaic home view", "mosaic recycler setting adapter, list name: " + title + " size: " + fullInfoEpisode.size());
            mRecyclerView.setAdapter(new FullInfoRailsItemAdapter("width=200&height=300", mContext, railsEntityList, null, fullInfoEpisode, fullInfoInterface, "MOSAIC_ME", path, moreInfoBean));
            if (recyclerViewState != null && mRecyclerView.getLayoutManager() != null)
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }

    /**
     * Refreshes the favourites that are shown on the list
     */
    @Keep
    public void refreshFavorites() {
        // The result comes back later through onFavouritesReceived; homePresenter is set by the
        // presenter that onCreateView creates.
        homePresenter.getFavourites();
    }

    /**
     * Calculates number of columns.
     * 5 for landscape tablets
     * 3 for landscape phones and portrait tablets
     * 2 for portrait phones
     *
     * @return {@link Integer} specifying no of columns
     */
    @Keep
    private int calculateColumns() {
        // screenLayout is masked down to its size bits; only LARGE and XLARGE count as tablets, so
        // NORMAL, SMALL and undefined sizes get the phone column counts.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        int columns = 2;
        if (getResources().getConfiguration().
                orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                    screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                columns = 5;
            } else {
                columns = 3;
            }
        } else {
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                    screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                columns = 3;
            }
        }
        return columns;
    }

    @Keep
    @Override
    public void onFavouritesReceived() {

        new StringBuilder().append("...........MosaicHomeFragment   is added ").append(isAdded());
        // Returns early when the fragment was detached after the request was made.
        if (mContext == null)
            return;
        if (fragmentActive()) {
            // Favourites are read from LibraryStub rather than passed in, then handed to whichever
            // adapter setUpRecycleView built for the current path; the full info lists are not
            // updated here.
            List listItem = LibraryStub.getVODFavoritesTitles();
            railsEntityList = listItem;
            if (path != null && path.equalsIgnoreCase(mContext.getResources().getString(R.string.nav_mylibrary))) {
                LCrashlyticsManager.logEvent("Mosaic home view", "mosaic favourites received " +
                        "set adapter, list name: " + path + " size: " + listItem.size());
                homeRailsItemAdapter.updateDataSet(listItem);
            } else if (path != null && path.equalsIgnoreCase(mContext.getResources().getString(R.string.myondemand_tab_title))) {
                LCrashlyticsManager.logEvent("Mosaic home view", "mosaic favourites received " +
                        "set adapter, list name: " + path + " size: " + listItem.size());
                onDemandRailsItemAdapter.updateDataSet(listItem);
            }
        }
    }

    @Keep
    @Override
    public void onContinueWatchingReceived() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onRecentlyRecordedReceived() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onTrendingYouTubeReceived() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onRecommendationsReceived(MyLibrary library) {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onMostWatchedReceived() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void onRecentlyVisitedReceived() {
        // do nothing (required from Listener)
    }

    @Keep
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so a missing presenter
        // fails here rather than on first use.
        homePresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    public boolean isMosaicFragVisible() {
        // Reports the flag described on isMosaicVisible: true from construction until back, close
        // or teardown.
        return isMosaicVisible;
    }
}
