/*
 * Shows the results of a keyword, voice, folder or filtered search inside SearchActivity, and lets
 * the user narrow them with a list of filter options. Requests go out through the SearchContract
 * presenter. performSearch chooses the request from shared Utils flags and the fragment arguments.
 * Answers come back through searchData and searchFilterData, which show an empty-result message, a
 * failure message or the list built by loadSearchResultsData. That method builds a new
 * SearchDetailsAdapter, replaces it after a filter answer, or merges a further page into the
 * current list without repeats, while paging is gated by the loading flag and the moreResults
 * token.
 */
package com.dalrera.labox.search.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.LaboxFontProvider;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.global.filter.FilterOptionsAdapter;
import com.dalrera.labox.global.search.model.keywordresponse.Payload;
import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.recordings.presentation.adapter.ClickListener;
import com.dalrera.labox.recordings.presentation.adapter.RecyclerItemTouchListener;
import com.dalrera.labox.search.presentation.adapter.SearchDetailsAdapter;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Keep
public class SearchFragment extends LaboxBaseFragment implements SearchContract.View {

    /**
     * Tag passed to the LCrashlyticsManager screen, event and action logs in this class; it is the
     * simple name of the class.
     */
    protected String ANALYTIC_SCREEN_TAG = SearchFragment.class.getSimpleName();

    @BindView(R.id.ll_search_fragment_container)
    @Keep
    @Nullable LinearLayout layoutContainer;

    @BindView(R.id.search_filter_view)
    @Keep
    @Nullable FrameLayout searchFilterView;

    @BindView(R.id.search_overlay_filter)
    @Keep
    @Nullable View searchResultOverlay;

    @BindView(R.id.search_page_header)
    @Keep
    TextView pageHeader;

    @BindView(R.id.search_results_rv)
    @Keep
    RecyclerView searchResultsList;

    @BindView(R.id.search_no_results_found)
    @Keep
    TextView noResultsFound;

    @BindView(R.id.search_tv_filterTitle)
    @Keep
    TextView tvTitle;

    @BindView(R.id.search_rcv_filter)
    @Keep
    RecyclerView rcvFilterOptions;

    /**
     * Filter name read from Utils.getSearchFilterSelection() each time the option list is built,
     * then handed to FilterOptionsAdapter.
     */
    private String selectedFilter;
    /**
     * Option names from the search_filter_options array, minus the entry at index 2 when VOD is
     * disabled; click positions index into this list.
     */
    private ArrayList<String> filterOptions;
    private FilterOptionsAdapter mAdapter;

    private String searchHeaderTitle;

    private Context mContext;

    private SearchContract.Presenter mSearchPresenter;
    /**
     * From the arguments; when true it stops the spoken voice response in searchData.
     */
    private boolean isKeywordSearch;
    private Unbinder unbinder;
    private SearchDetailsAdapter.onItemClickListener listener;
    /**
     * Code of the option last clicked in the setUpFilterOptions list ("201", "202" or "203");
     * filterSelected passes it to filterChangeListener.
     */
    String filterValue;
    /**
     * Actor id from the arguments, 0 when absent; sent with the keyword request and with every
     * filter request.
     */
    private int mActorId;
    /**
     * Scroll counters written by the paging listener on each downward scroll.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;

    private AppCompatActivity mActivity;

    /**
     * Paging gate: set false when the scroll reaches the end so one request is made per end
     * reached. searchData and searchFilterData set it back to true on every answer.
     */
    private boolean loading = true;
    /**
     * Holds the name of the chosen option, not its index.
     */
    String filterPosition = null;
    private LinearLayoutManager mLayoutManager;
    private OnFilterChangeListener filterChangeListener;
    /**
     * Set by a click in setUpFilterOptions; filterSelected acts only while it is true and then
     * resets it.
     */
    private boolean isFilterCheck = false;
    /**
     * Paging token from the latest payload; null means no further page is requested.
     */
    private String moreResults;
    /**
     * Last visible row at the moment a page request is started.
     */
    int lastFirstVisiblePosition;
    /**
     * True when the last click in setUpFilterOptions removed the selection, so filterSelected
     * clears the filter instead of applying one.
     */
    private boolean isFilterCleared;
    private String updatedQueryString = null;
    private boolean isVoiceSearch;
    private String searchSource;
    private SearchInterface mSearchInterface;
    private String searchWord;
    /**
     * True after a filter answer, so loadSearchResultsData replaces the adapter instead of merging
     * into it; searchData sets it false.
     */
    private boolean filterLoadData =false;
    private SearchDetailsAdapter searchDetailsAdapter;
    /**
     * Latest payload handed in by either callback, after VOD filtering.
     */
    private Payload payload;

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be an AppCompatActivity, or attaching fails here.
        mContext = context;
        mActivity = (AppCompatActivity) context;

        // filterChangeListener is only set when the host is a SearchActivity; for any other host
        // it stays null.
        try {
            if (context instanceof SearchActivity) {
                filterChangeListener = (SearchActivity) context;
            }
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(mActivity.toString() + " must implement OnFilterChangeListener");
        }
    }

    @Override
    @Keep
    public void onPause() {
        super.onPause();
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume; a voice search shows the spoken searchWord
        // instead of the header title argument.
        searchHeaderTitle = getArguments().getString("searchHeaderTitle");
        SpannableString spannableString;
        if(!isVoiceSearch) {
             spannableString = new SpannableString("Results for " + searchHeaderTitle);
        }else{
            spannableString = new SpannableString("Results for " + searchWord );
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.colorResultsHeader));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Results for " is 12 characters, so index 11 is its trailing space and the spans cover
        // that space plus the text after it, e.g. "Results for Batman" styles characters 11 to 18.
        spannableString.setSpan(foregroundColorSpan, 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan, 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageHeader.setText(spannableString);

        AppStatePreference appStatePreference = AppStatePreference.getInstance(mContext);
        // Only a stored value that parses to false counts as a return from background. A missing
        // value or "true" goes to performSearch, so an ordinary resume sends the search again.
        if (appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null && !Boolean.parseBoolean(appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))) {
            // app resumed from background
            if (Utils.isAppInBgMoreThan3Mins(appStatePreference.getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)) && Utils.isPcEnabled()) {
                if (searchDetailsAdapter != null) {
                    searchDetailsAdapter.notifyDataSetChanged(); // refresh adapter data when app resumed from on background
                }
            }
        }else {
            performSearch();
        }
    }

    /**
     * Picks one request from shared state in this order: a back-stack return, then the
     * folderSearch, keywordSearch and voiceSearch values of Utils.searchActions. When none match,
     * nothing is sent.
     */
    private void performSearch() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: performSearch");
        OmnitureData.trackActionWithContextData("search_term","search_term",getArguments().getString("searchword"), OmnitureData.getChannelGlobalContextData());
        // Records whether a queryString argument exists; invokeSearchFilterAPI reads the flag to
        // choose which query to send.
        if (getArguments().getString("queryString") == null) {
            Utils.isQueryString = false;
        } else {
            Utils.isQueryString = true;
        }
        // A back-stack return reapplies the saved filter, or sends an unfiltered request when the
        // saved selection is empty. backStackEnable is then reset, so the next call goes by
        // searchActions.
        if (Utils.backStackEnable) {
            if (!Utils.getSearchFilterSelection().equalsIgnoreCase("")) {
                noResultsFound.setVisibility(View.GONE);
                invokeSearchFilterAPI(getFilterValue(Utils.getSearchFilterSelection()), -1, mActorId);
            } else if (Utils.getSearchFilterSelection().equalsIgnoreCase("")) {
                Utils.backStackEnable = false;
                noResultsFound.setVisibility(View.GONE);
                invokeSearchFilterAPI(null, -1, mActorId);
            }
            Utils.backStackEnable = false;
        } else if (Utils.searchActions.equalsIgnoreCase("folderSearch")) {
            // The filter code is null when no filter is saved, because getFilterValue maps unknown
            // names, "" included, to null.
            mSearchPresenter.getFolderContents(getArguments().getString("queryString"), -1, getFilterValue(Utils.getSearchFilterSelection()));
        } else if (Utils.searchActions.equalsIgnoreCase("keywordSearch")) {
            // Whenever app resumed, invoke getKeywordSearch() if filter is not selected
            if (!Utils.getSearchFilterSelection().equalsIgnoreCase("")) {
                invokeSearchFilterAPI(getFilterValue(Utils.getSearchFilterSelection()), -1, mActorId);
            } else {
                mSearchPresenter.getKeywordSearch(Utils.getUserName(), getArguments().getString("searchword"), true, mActorId);
            }
        } else if (Utils.searchActions.equalsIgnoreCase("voiceSearch")) {
            // Old voice results are removed and both views hidden before the new voice request, so
            // stale items are not shown while it runs.
            if (searchDetailsAdapter != null) {
                searchDetailsAdapter.removeAllItem();
                searchResultsList.setVisibility(View.GONE);
                noResultsFound.setVisibility(View.GONE);
            }
            mSearchPresenter.getVoiceSearchResponse(getArguments().getString("searchword"));
        }
    }

    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        unbinder = ButterKnife.bind(this, view);
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The new presenter is not kept here; mSearchPresenter is only assigned through
        // setPresenter, and later requests depend on that having happened.
        new SearchPresenter(this, mContext);
        searchWord = getArguments().getString("searchword");
        searchHeaderTitle = getArguments().getString("searchHeaderTitle");
        isKeywordSearch = getArguments().getBoolean("isKeywordSearch");
        isVoiceSearch = getArguments().getBoolean("isVoiceSearch");
        // Missing actor id defaults to 0.
        mActorId = getArguments().getInt("actorId",0);
        String searchType;
        if(isVoiceSearch){
            searchType = "voice";
        }else{
            searchType = "keyword";
        }
        String searchSource = getArguments().getString("searchSource");
        this.searchSource = searchSource;
        String searchSourceName;
        // Only "more_like_this" and "cast", in any case, keep their own analytics name; any other
        // source, null included, is tracked as global_search.
        if(searchSource!=null && searchSource.equalsIgnoreCase("more_like_this")){
            searchSourceName = "more_like_this";
        }else if(searchSource!=null && searchSource.equalsIgnoreCase("cast")){
            searchSourceName = "cast";
        }else {
            searchSourceName = "global_search";
        }
        // The screen view is tracked only when this is not a relaunch; the static flag is reset
        // just after, so the next creation is tracked again.
        if(!SearchActivity.isSearchRelaunch) {
            OmnitureData.trackScreenSearch("search", new String[]{"search_type", "search_source"}, new String[]{searchType, searchSourceName}, "search");
        }
        //search option filter added
        if(searchFilterView!=null){
            // In the layout with a filter view, a voice search builds the options but leaves them
            // disabled.
            if(isVoiceSearch){
                setUpFilterOptions(false);
            }else{
                setUpFilterOptions(true);
            }
        }
        SearchActivity.isSearchRelaunch=false;
        // Both the item listener and the search interface come from one cast, so the host must be
        // a SearchActivity or creation fails with a ClassCastException.
        try {
            listener = (SearchActivity) mContext;
            mSearchInterface  = (SearchActivity) mContext;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(mContext.toString() + " must implement SearchInterface");
        }

        if(searchFilterView==null) {
            // Without the filter view, a bold title and then one regular, right-aligned line per
            // entry of the "values" list are added to the first child of the container, all
            // sharing one LayoutParams.
            LinearLayout nestedLayout = (LinearLayout) layoutContainer.getChildAt(0);
            Map<String, Object> filterSnippetValues = Utils.getSearchSnippetValues();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            int lpTop = 0;
            // Left, top and right margins are 0; only the bottom margin comes from a dimension.
            int lpBottom = getResources().getDimensionPixelSize(R.dimen.filter_layout_padding_top_bottom);
            layoutParams.setMargins(lpTop, lpTop, lpTop, lpBottom);

            CustomTextView snippetTitle = new CustomTextView(mContext);
            snippetTitle.setLayoutParams(layoutParams);
            snippetTitle.setGravity(Gravity.RIGHT);
            snippetTitle.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colormainwhite));
            snippetTitle.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
            snippetTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.filter_type_text_size));
            snippetTitle.setText((String) filterSnippetValues.get("title"));
            nestedLayout.addView(snippetTitle);
            List<String> purchaseValues = (List<String>) filterSnippetValues.get("values");
            for (String s : purchaseValues) {
                CustomTextView purchaseValue = new CustomTextView(mContext);
                purchaseValue.setLayoutParams(layoutParams);
                purchaseValue.setGravity(Gravity.RIGHT);
                purchaseValue.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colormainwhite));
                purchaseValue.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
                purchaseValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.filter_type_text_size));
                purchaseValue.setText(s);
                nestedLayout.addView(purchaseValue);
            }
        }
        // "Result for " is 11 characters, so index 10 is its trailing space. onResume runs after
        // this and replaces the text with the "Results for " form.
        SpannableString spannableString = new SpannableString("Result for " + searchHeaderTitle);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.colorResultsHeader));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(foregroundColorSpan, 10, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan, 10, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageHeader.setText(spannableString);

        // handling phone and tablet view
        if (Utils.isTablet(getContext())) {
            // Tablets show the filter title; phones hide it.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.search_filter_title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Without the filter view, setUpRecyclerView builds the option list; with it,
        // setUpFilterOptions has already done so above.
        if(searchFilterView==null) {
            if (isVoiceSearch) {
                setUpRecyclerView(false);
            } else {
                setUpRecyclerView(true);
            }
        }
        // The scroll listener in loadSearchResultsData reads positions from this same manager.
        mLayoutManager =  new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        searchResultsList.setLayoutManager(mLayoutManager);

        return view;
    }

    @Override
    @Keep
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden once the view exists, as well as through the soft input mode set
        // in onCreateView.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Builds the filter options for the layout with search_filter_view. A click only records the
     * choice in fields and sends analytics, then filterSelected sends the request. Any exception
     * while building is logged and swallowed.
     */
    @Keep
    private void setUpFilterOptions(boolean isAdapterSelect) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: Set up filter options");
        try {
            filterOptions = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.search_filter_options)));

            // hide the on demand filter when VOD is disabled
            if (!Utils.isVodEnabled()) {
                // Removal is by index, so it depends on the order of the string array; later
                // entries shift down one place.
                filterOptions.remove(2);
            }
            selectedFilter = Utils.getSearchFilterSelection();
            // Options run horizontally on phones and vertically on tablets.
            if (!Utils.isTablet(getContext())) {
                rcvFilterOptions.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            } else {
                rcvFilterOptions.setLayoutManager(new LinearLayoutManager(mContext));
            }
            mAdapter = new FilterOptionsAdapter(mContext, filterOptions, selectedFilter);
            rcvFilterOptions.setAdapter(mAdapter);

            // Handling Selected Position
            if(!isAdapterSelect){
                // Voice search gets a dimmed, disabled list with no click listener attached.
                rcvFilterOptions.setEnabled(false);
                rcvFilterOptions.setAlpha(0.5f);
                tvTitle.setAlpha(0.3f);
            }else {
                rcvFilterOptions.addOnItemTouchListener(new RecyclerItemTouchListener(mContext, rcvFilterOptions, new ClickListener() {
                    @Override
                    @Keep
                    public void onClick(View view, int position) {
                        // HANDLE SELECTED POSITIONS FUNCTIONALITY
                        if (position == mAdapter.getCheckedPosition()) {
                            mAdapter.clearSelection();
                            isFilterCleared = true;
                        } else {
                            mAdapter.setCheckedPosition(position);
                            // Same name-to-code mapping as getFilterValue. A name matching none of
                            // the three leaves filterValue as it was.
                            if (filterOptions.get(position).equalsIgnoreCase("On Now")) {
                                filterValue = "201";
                                OmnitureData.trackActionWithContextData("search_filter", "search_filter.action", "on_now", OmnitureData.getChannelGlobalContextData());
                            } else if (filterOptions.get(position).equalsIgnoreCase("TV")) {
                                filterValue = "202";
                                OmnitureData.trackActionWithContextData("search_filter", "search_filter.action", "tv", OmnitureData.getChannelGlobalContextData());
                            } else if (filterOptions.get(position).equalsIgnoreCase("On Demand")) {
                                filterValue = "203";
                                OmnitureData.trackActionWithContextData("search_filter", "search_filter.action", "on_demand", OmnitureData.getChannelGlobalContextData());
                            }
                            filterPosition = filterOptions.get(position);
                            isFilterCleared = false;
                        }
                        // Sets the flag filterSelected checks, so this click sends exactly one
                        // request.
                        isFilterCheck = true;
                        filterSelected(filterPosition);
                    }

                    @Override
                    @Keep
                    public void onLongClick(View view, int position) {

                    }
                }));
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
    }

    /**
     * Same option list as setUpFilterOptions, for the layout without search_filter_view. Here a
     * click acts at once: it tells filterChangeListener and sends the filter request itself.
     * Exceptions are not caught.
     */
    @Keep
    private void setUpRecyclerView(boolean isAdapterSelect) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: Set up recycler view");
        filterOptions = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.search_filter_options)));

        // hide the on demand filter when VOD is disabled
        if(!Utils.isVodEnabled()) {
            filterOptions.remove(2);
        }
        selectedFilter = Utils.getSearchFilterSelection();
        if (!Utils.isTablet(getContext())) {
            rcvFilterOptions.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            rcvFilterOptions.setLayoutManager(new LinearLayoutManager(mContext));
        }
        mAdapter = new FilterOptionsAdapter(mContext, filterOptions, selectedFilter);
        rcvFilterOptions.setAdapter(mAdapter);

        // Handling Selected Position
        if(!isAdapterSelect){
            rcvFilterOptions.setEnabled(false);
            rcvFilterOptions.setAlpha(0.5f);
            tvTitle.setAlpha(0.3f);
        }else {
            rcvFilterOptions.addOnItemTouchListener(new RecyclerItemTouchListener(mContext, rcvFilterOptions, new ClickListener() {
                @Override
                @Keep
                public void onClick(View view, int position) {


                    // HANDLE SELECTED POSITIONS FUNCTIONALITY
                    if (position == mAdapter.getCheckedPosition()) {
                        mAdapter.clearSelection();

                        // Utils.isQueryString is refreshed before each request because
                        // invokeSearchFilterAPI reads it to choose the query.
                        if (getArguments().getString("queryString") == null) {
                            Utils.isQueryString = false;
                        } else {
                            Utils.isQueryString = true;
                        }
                        // Clearing tells the host first, then sends an unfiltered request with a
                        // null filter code.
                        filterChangeListener.onFilterCleared();
                        invokeSearchFilterAPI(null, -1, mActorId);
                    } else {
                        mAdapter.setCheckedPosition(position);
                        // Tapping "TV", for example, sends code "202" to the host, to analytics
                        // and to the filter request.
                        String filterValue = getFilterValue(filterOptions.get(position));
                        filterPosition = filterOptions.get(position);
                        filterChangeListener.onFilterChanged(filterPosition, filterValue);
                        setOmnitureForFilters(filterValue);

                        if (getArguments().getString("queryString") == null) {
                            Utils.isQueryString = false;
                        } else {
                            Utils.isQueryString = true;
                        }
                        invokeSearchFilterAPI(getFilterValue(filterOptions.get(position)), -1, mActorId);
                    }
                }

                @Override
                @Keep
                public void onLongClick(View view, int position) {

                }
            }));
        }


    }


    /**
     * Shows a payload: saves the recent search, stores the paging token, adds the scroll and touch
     * listeners, then builds, replaces or extends the adapter depending on whether one exists and
     * on filterLoadData.
     */
    @Keep
    private void loadSearchResultsData(final Payload payload) {
        // The recent search is saved every time results load, further pages included.
        mSearchPresenter.saveRecentSearchList(getArguments().getString("searchword"),getArguments().getString("searchQueryString"));
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Loading search results data");
        searchResultsList.setVisibility(View.VISIBLE);
        noResultsFound.setVisibility(View.GONE);

        // Each payload overwrites the token; a payload without one stops further paging.
        if (payload.getMoreResults() != null) {
            moreResults = payload.getMoreResults();
        } else {
            moreResults = null;
        }
        // Retrieves further results in chunks when scrolling reaches the end
        searchResultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            @Keep
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. With 5 rows visible starting at position 15
                // of 20 items, 5 + 15 >= 20, so the end is reached and one page is requested.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = searchResultsList.getChildCount();
                    totalItemCount = searchResultsList.getLayoutManager().getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            // The listener pages with the moreResults token kept from the latest
                            // payload. When the token is null, no request is made and loading
                            // stays false.
                            if (moreResults != null) {
                                lastFirstVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                                // Voice search is read again from the arguments; voice pages use
                                // the voice query, and other pages also pass the filter
                                // SearchActivity reports for the saved selection.
                                boolean isVoiceSearch = getArguments().getBoolean("isVoiceSearch");
                                if (isVoiceSearch) {
                                    mSearchPresenter.getQueryStringSearchVoiceSearch(moreResults);
                                } else {
                                    mSearchPresenter.getQueryStringSearchSearch(moreResults, ((SearchActivity)mContext).getSelectedFilter(Utils.getSearchFilterSelection()));
                                }
                            }
                        }
                    }
                }
            }
        });

        if(searchFilterView!=null) {
            // In the layout with a filter view, an ACTION_UP that lands on no row is intercepted,
            // so the list consumes it. All other events go on to the rows.
            searchResultsList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                @Override
                @Keep
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

                @Override
                @Keep
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            View child = searchResultsList.findChildViewUnder(e.getX(), e.getY());
                            if (child == null) {
                                return true;
                            }
                            break;
                    }
                    return false;
                }

                @Override
                @Keep
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

            });
        }

        // First results: a new adapter is created and the list slides in with an animation.
        if (searchDetailsAdapter == null) {
            searchDetailsAdapter = new SearchDetailsAdapter(mContext, payload, listener, getArguments().getString("queryText"),mSearchInterface,getArguments().getString("folderTitle"));
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left_search);
            searchResultsList.setAnimation(animation);
            searchResultsList.setAdapter(searchDetailsAdapter);
            searchResultsList.animate();
            searchResultsList.getAdapter().notifyDataSetChanged();
        }else {
            //search option filter added
            if (filterLoadData) {
                searchDetailsAdapter.removeAllItem();
                searchDetailsAdapter = new SearchDetailsAdapter(mContext, payload, listener, getArguments().getString("queryText"), mSearchInterface, getArguments().getString("folderTitle"));
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left_search);
                searchResultsList.setAnimation(animation);
                searchResultsList.setAdapter(searchDetailsAdapter);
                searchResultsList.getAdapter().notifyDataSetChanged();
            } else {
                // Further page: only programs not already in the adapter's list are added.
                searchResultsList.getRecycledViewPool().clear();
                List<Program> list = new ArrayList<Program>();
                boolean found = false;
                for (Program p : payload.getPrograms()) {
                    found = false;
                    if (searchDetailsAdapter.getmKeywordSearchList() == null)
                        list.add(p);
                    else {
                        for (Program pro : searchDetailsAdapter.getmKeywordSearchList()) {
                            // Two programs match when their program ids, title ids or query
                            // strings are equal. Each comparison counts only when both values are
                            // non-null, e.g. same title id "T1" but different program ids is still
                            // a repeat.
                            if ((pro.getProgramId() != null && p.getProgramId() != null && pro.getProgramId().equals(p.getProgramId())) ||
                                    (pro.getTitleId() != null && p.getTitleId() != null && pro.getTitleId().equals(p.getTitleId())) ||
                                    (pro.getQueryString() != null && p.getQueryString() != null && pro.getQueryString().equals(p.getQueryString()))) {
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                            list.add(p);
                    }
                }

                // New programs go into the adapter's own list, and the list is redrawn only when
                // something was added.
                if (!list.isEmpty()) {
                    searchDetailsAdapter.getmKeywordSearchList().addAll(list);
                    searchResultsList.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and the presenter unsubscribed; mSearchPresenter may be null if
        // setPresenter never ran.
        unbinder.unbind();
        if (mSearchPresenter != null)
            mSearchPresenter.unsubscribe();
    }

    @Override
    @Keep
    public void searchData(final Payload payload, String responseCode, int position) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Search data called");
        // Any answer reopens paging, whether or not results follow.
        loading = true;
        //FIX FOR REMOVING VOD CONTENT ON DEVICE HAVING VOD FLAG OFF
        if(!Utils.isVodEnabled() && payload != null && !payload.getPrograms().isEmpty()){
            List<Program> programs = payload.getPrograms();
            for (Iterator<Program> iterator = programs.iterator(); iterator.hasNext(); ) {
                Program program = iterator.next();
                if ("VOD".equalsIgnoreCase(program.getType())) {
                    // Remove the current element from the iterator and the list.
                    iterator.remove();
                }
            }
            payload.setPrograms(programs);
        }

        this.payload = payload;
        // Cleared so loadSearchResultsData merges pages into the current adapter.
        filterLoadData = false;
        // An empty or null answer with code "200" shows no-results. Any other null or empty
        // answer, or code "404" even with programs, shows the failure message; everything else is
        // loaded.
        if ((payload == null || payload.getPrograms().isEmpty()) && responseCode.equalsIgnoreCase("200")) {
            searchResultsList.setVisibility(View.GONE);
            noResultsFound.setVisibility(View.VISIBLE);
            String message = MessageStub.getMessage(mContext.getApplicationContext(), "search_no_results_found");
            noResultsFound.setText(message);
            if(isVoiceSearch){
                // The voice response is spoken only for voice, non-keyword searches while the
                // static flag is set; resetting the flag keeps it to one response.
                if (SearchActivity.hasVoiceOverForResults && !isKeywordSearch) {
                    SearchActivity.hasVoiceOverForResults = false;
                    // With VOD off the no-results message is spoken; otherwise an empty text is
                    // passed.
                    if(!Utils.isVodEnabled()){
                        mSearchInterface.speakSmartResponse(responseCode, false,message);
                    }else {
                        mSearchInterface.speakSmartResponse(responseCode, false,"");
                    }

                }
            }
        } else {

            if (payload == null || payload.getPrograms().isEmpty() || responseCode.equalsIgnoreCase("404")) {
                noResultsFound.setVisibility(View.VISIBLE);
                String message = MessageStub.getMessage(mContext.getApplicationContext(), "search_text_api_failure");
                noResultsFound.setText(message);
                searchResultsList.setVisibility(View.GONE);
                if(isVoiceSearch){
                    if (SearchActivity.hasVoiceOverForResults && !isKeywordSearch) {
                        SearchActivity.hasVoiceOverForResults = false;
                        mSearchInterface.speakSmartResponse(responseCode, false,"");
                    }
                }
            } else {

                loadSearchResultsData(payload);
                if(isVoiceSearch){
                    if (SearchActivity.hasVoiceOverForResults && !isKeywordSearch) {
                        SearchActivity.hasVoiceOverForResults = false;
                        // A positive response passes the payload's smart response text.
                        mSearchInterface.speakSmartResponse(responseCode, true, payload.getSmartResponse());
                    }
                }
            }
        }
    }

    @Override
    @Keep
    public void searchFilterData(final Payload payload, String responseCode, int position) {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Search filter data called");
        loading = true;
        this.payload = payload;
        // Set so loadSearchResultsData replaces the adapter with the filtered list instead of
        // merging.
        filterLoadData = true;
        if ((this.payload == null || this.payload.getPrograms().isEmpty()) && responseCode.equalsIgnoreCase("200")) {
            searchResultsList.setVisibility(View.GONE);
            noResultsFound.setVisibility(View.VISIBLE);
            String message = MessageStub.getMessage(mContext.getApplicationContext(), "search_no_results_found");
            noResultsFound.setText(message);
        } else {
            // A null payload, or an empty result with code 404, shows the filter failure message.
            if (this.payload == null || (this.payload.getPrograms().isEmpty() && responseCode.equalsIgnoreCase("404"))) {
                noResultsFound.setVisibility(View.VISIBLE);
                String message = MessageStub.getMessage(mContext.getApplicationContext(), "search_text_filter_api_failure");
                noResultsFound.setText(message);
                searchResultsList.setVisibility(View.GONE);
            } else {
                //FIX FOR REMOVING VOD CONTENT ON DEVICE HAVING VOD FLAG OFF
                if(!Utils.isVodEnabled()) {
                    for(Iterator<Program> iterator = this.payload.getPrograms().iterator(); iterator.hasNext(); ) {
                        Program program = iterator.next();
                        if ("VOD".equalsIgnoreCase(program.getType())) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                }
                loadSearchResultsData(this.payload);
            }
        }
    }


    /////// MAIN PRESENTER HERE
    @Override
    @Keep
    public void setPresenter(SearchContract.Presenter presenter) {
        // The only place mSearchPresenter is assigned; every request in this class goes through
        // it.
        mSearchPresenter = presenter;
    }


    /**
     * A tap on the header is passed to the host through mSearchInterface.
     */
    @OnClick(R.id.search_page_header)
    @Keep
    void onPageHeaderClicked() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Page Header Clicked");
        mSearchInterface.onSearchFragmentClicked();


    }

    /**
     * Implemented by the host to hear of filter changes, as an option name and its code, and of a
     * cleared filter.
     */
    @Keep
    public interface OnFilterChangeListener {
        @Keep
        void onFilterChanged(String filterName, String filterValue);

        @Keep
        void onFilterCleared();
    }

    /**
     * Applies a choice recorded by a click in setUpFilterOptions and hides the result overlay. It
     * sends nothing unless isFilterCheck is set, and resets the flag so each click sends one
     * request.
     */
    @Keep
    public void filterSelected(String filterName) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "filterSelected called");
        searchResultOverlay.setVisibility(View.GONE);
        if (isFilterCheck) {
            if (isFilterCleared) {
                filterChangeListener.onFilterCleared();
                invokeSearchFilterAPI(null, -1, mActorId);
            } else {
                filterChangeListener.onFilterChanged(filterPosition, filterValue);
                invokeSearchFilterAPI(getFilterValue(filterName), -1, mActorId);
            }
            isFilterCheck = false;
        }
    }


    /**
     * Sends a filter request, with null meaning no filter. The query is the queryString argument
     * when Utils.isQueryString is set and the argument exists, else the searchword. Both the list
     * and the message are hidden while the answer is awaited.
     */
    @Keep
    public void invokeSearchFilterAPI(String filterValue, int position, int actorId) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "invokeSearchFilterAPI called");

        if (Utils.isQueryString && getArguments().getString("queryString") != null) {
            updatedQueryString = getArguments().getString("queryString");
        } else {
            updatedQueryString = getArguments().getString("searchword");
        }
        searchResultsList.setVisibility(View.GONE);
        noResultsFound.setVisibility(View.GONE);
        mSearchPresenter.getSearchFilterResults(updatedQueryString, filterValue, position, Utils.isQueryString, mActorId);
    }


    /**
     * Maps an option name, in any case, to its request code, e.g. "on now" gives "201". Any other
     * name, "" included, gives null.
     */
    @Keep
    public String getFilterValue(String filterName) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Getting filter value");
        String filterValue = null;
        if (filterName.equalsIgnoreCase("On Now")) {
            filterValue = "201";
        } else if (filterName.equalsIgnoreCase("TV")) {
            filterValue = "202";
        } else if (filterName.equalsIgnoreCase("On Demand")) {
            filterValue = "203";
        }

        return filterValue;
    }


    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-syncs the checked option with the saved selection when an activity returns, using the
        // fixed positions from getFilterAdapterValue.
        super.onActivityResult(requestCode, resultCode, data);
        if (mAdapter != null) {
            mAdapter.setCheckedPosition(getFilterAdapterValue(Utils.getSearchFilterSelection()));
        }
    }

    /**
     * Fixed positions for the three option names; any other name, "" included, gives -1.
     */
    @Keep
    public int getFilterAdapterValue(String filterName) {

        if (filterName.equalsIgnoreCase("On Now")) {
            return 0;
        } else if (filterName.equalsIgnoreCase("TV")) {
            return 1;
        } else if (filterName.equalsIgnoreCase("On Demand")) {
            return 2;
        }

        return -1;
    }


    /**
     * Sends the analytics label matching a filter code, e.g. "203" is tracked as on_demand; any
     * other code sends nothing.
     */
    @Keep
    private void setOmnitureForFilters(String filterValue) {
        if(filterValue.equalsIgnoreCase("201")){
            OmnitureData.trackActionWithContextData("search_filter","search_filter.action","on_now", OmnitureData.getChannelGlobalContextData());
        }else if(filterValue.equalsIgnoreCase("202")){
            OmnitureData.trackActionWithContextData("search_filter","search_filter.action","tv", OmnitureData.getChannelGlobalContextData());
        }else if(filterValue.equalsIgnoreCase("203")){
            OmnitureData.trackActionWithContextData("search_filter","search_filter.action","on_demand", OmnitureData.getChannelGlobalContextData());
        }


    }

    @Override
    @Keep
    public void onNetworkCallback(String type) {
        // Any of the four connection events reruns the search through the same choice of request
        // as a resume.
        if( type.equalsIgnoreCase("network_ip_change") || type.equalsIgnoreCase("network_type_change") || type.equalsIgnoreCase("network_connected") || type.equalsIgnoreCase("network_reconnected")){
            performSearch();
        }else if( type.equalsIgnoreCase("network_disconnected")){
            // On disconnect the keyboard is hidden and the host's search box is set up again with
            // the current search word.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            ((SearchActivity)mActivity).setUpSearchBox(searchWord);
        }
    }
}
