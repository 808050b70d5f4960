/*
 * Runs the search screen: it reads search parameters from the launching intent, shows the current
 * query either in a read-only text view or in the editable box, and builds a new SearchFragment in
 * search_fragment_container for every keyword, voice, folder or recent-search action. The entry
 * points are the enter key, a drop-down pick, a voice result, a folder click, onStart and
 * onNewIntent. Each one sets instance fields such as searchKeyword, searchQueryString, program,
 * keyWordSearchText and searchHeaderTitle, plus static flags in Utils, and then calls
 * startFragment, which packs those values into the fragment's arguments. Static flags such as
 * isSearchRelaunch, isSearchFolder and searchfolderNavigation persist across lifecycle callbacks
 * and decide whether onStart reloads the fragment and how back presses walk the fragment back
 * stack. mSearchPresenter is set only through setPresenter, and onDestroy unsubscribes it.
 */
package com.dalrera.labox.search.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.global.search.model.PayloadEntity;
import com.dalrera.labox.global.search.model.keywordresponse.Payload;
import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.search.presentation.adapter.SearchDetailsAdapter;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import app.integrity.AppContext;
import app.integrity.LogcatProbe;
import app.integrity.PropertyNameDigest;

/**
 * Implements the search view contract together with item-click and filter callbacks, so the
 * presenter, the result adapter and SearchFragment all report back to this activity.
 */
@Keep
public class SearchActivity extends NavBaseActivity implements SearchInterface, SearchContract.View, SearchDetailsAdapter.onItemClickListener, SearchFragment.OnFilterChangeListener {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[16];
    public static final int[] flowKeys = new int[15];
    public static final int[] intTable = new int[13];
    public static final int[] keyTable = new int[16];
    public static final int[] routeKeys = new int[14];
    public static final int[] searchKeys = new int[9];
    public static final int[] searchStateKeys = new int[16];
    public static final int[] stateKeys = new int[16];
    /**
     * Filled once by the static initializer below, from the last index down to the first.
     */
    public static final int[] integrityValues = new int[16];

    // Fills the table with values derived from the shared seeds
    static {
        // The starting value reads LogcatProbe.seeds[7] and PropertyNameDigest.seeds[0], so those
        // arrays need at least 8 and 1 entries; otherwise class initialization fails with
        // ArrayIndexOutOfBoundsException.
        int value = LogcatProbe.seeds[7] + (PropertyNameDigest.seeds[0] ^ 0xc4f02787);
        for (int index = 15; index >= 0; index--) {
            integrityValues[index] = value;
            // int multiplication wraps on overflow, and Java's % keeps the sign of the dividend,
            // so stored entries can be negative.
            value = (value * -531548213 ^ 0x54cee3fc) % 1862316879;
        }
    }

    @Keep
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true, in
     * onFolderClick and onSearchFragmentClicked.
     */
    @Keep
    public static boolean folderNavigation = false;
    /**
     * Incremented on each folder click or fragment click and never reset here.
     */
    @Keep
    public static int folderClickCount = 0;
    /**
     * Reset to 0 by each new search and by listenToVoice; it becomes 1 when a new enter-key or
     * drop-down search starts while isSearchFolder is already true.
     */
    @Keep
    public static int searchfolderNavigation = 0;
    /**
     * Set to true by the first enter-key or drop-down search; nothing in this class clears it.
     */
    @Keep
    public static boolean isSearchFolder = false;
    /**
     * Set by onPause, back presses, folder clicks, the full-info launch and a successful details
     * result; cleared in onResume and onDestroy. While it is true, onStart in voice mode does not
     * reload the fragment.
     */
    @Keep
    public static boolean isSearchRelaunch;
    /**
     * True while results come from a voice query; cleared when a folder search is built in voice
     * mode and in onDestroy.
     */
    @Keep
    public static boolean hasVoiceOverForResults = false;
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "SearchActivity";
    /**
     * The fragment most recently created by startFragment; onStart checks it for null to decide
     * whether a first load is still needed.
     */
    @Keep
    private SearchFragment searchFragment;
    /**
     * Gate for drop-down suggestions: while it is false, the next text change only sets it to true
     * and is not passed on.
     */
    @Keep
    private boolean isSearchDropDownReqired = false;
    /**
     * Chooses between the keyword path (keyWordSearchText) and the voice path (voiceSearchText)
     * when restoring text and when building fragment arguments.
     */
    @Keep
    private boolean isKeywordSearch;
    /**
     * When true, startFragment pops the whole fragment back stack before adding the new fragment,
     * so the new search replaces the history instead of stacking on it.
     */
    @Keep
    private boolean isRemoveBackStack;
    @Keep
    private String searchSource, searchKeyword;
    @Keep
    private String searchQueryString;
    @Keep
    private String keyWordSearchText;
    @Keep
    private String voiceSearchText;
    @Keep
    private String folderTitle;
    /**
     * The folder or program picked last; when it is non-null, startFragment passes its query
     * string to the fragment.
     */
    @Keep
    private Program program;
    /**
     * Set after the details screen returns RESULT_OK, so that onStart does not start a duplicate
     * fragment load.
     */
    @Keep
    private boolean isCalledFromActivityResult;
    @Keep
    private SearchContract.Presenter mSearchPresenter;
    @Keep
    private String searchHeaderTitle;
    @Keep
    private int actorId;
    /**
     * True from a tap on the edit box until search data arrives; searchTimeout leaves the user's
     * typed text alone while it is true.
     */
    @Keep
    private boolean isSearchTextBoxInFocus = false;

    @Keep
    public SearchActivity() {
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        //Set layout
        setContentView(R.layout.search_activity);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // The container is looked up before the base class runs; it is detached and re-added after
        // viewSetUp below.
        LinearLayout linearLayout = findViewById(R.id.search_result_container);
        super.onCreate(savedInstanceState);
        // Publishes the application context in a static field for other code that reads
        // AppContext.
        AppContext.applicationContext = getApplicationContext();

        new SearchPresenter(this, getApplicationContext());
        //get the passed data
        isKeywordSearch = getIntent().getExtras().getBoolean("isKeywordSearch");
        searchSource = getIntent().getExtras().getString("searchSource");
        searchKeyword = getIntent().getExtras().getString("searchword");
        searchQueryString = getIntent().getExtras().getString("searchQueryString");
        actorId = getIntent().getExtras().getInt("actorId");

        // Must run after isKeywordSearch is read above, because viewSetUp branches on it.
        viewSetUp();

        // A View can have only one parent, and adding one that is still attached throws
        // IllegalStateException, so it is detached first.
        if (linearLayout.getParent() != null) {
            ((ViewGroup)linearLayout.getParent()).removeView(linearLayout);
        }
        addContentView(linearLayout);
    }

    @Override
    @Keep
    public void onTextChangeSearchKeyword(Editable editable, boolean isSearchInputWithKeyboard) {
        // Example: after listenToVoice clears the flag, the next text change (often a programmatic
        // setText) is swallowed, and only the change after it reaches the base class suggestion
        // logic.
        if (isSearchDropDownReqired) {
            super.onTextChangeSearchKeyword(editable, isSearchInputWithKeyboard);
        } else {
            isSearchDropDownReqired = true;
        }
    }

    @Override
    @Keep
    public void listenToVoice() {
        searchfolderNavigation = 0;
        super.listenToVoice();
        // Cleared after the base call, so text written by the voice flow does not open the
        // drop-down.
        isSearchDropDownReqired = false;
    }
    @Override
    @OnClick(R.id.search_close)
    @Keep
    public void onCloseClick() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Close clicked");
        // With no voice recognition running, clearing the box resets it to the hint and shows
        // recent searches; otherwise the recognizer is closed and the last query is shown again.
        if (!Utils.isvoiceStart) {
            super.onCloseClick();
            searchQuery.setText(null);
            searchQuery.setHint(getApplicationContext().getResources().getString(R.string.search_hint));
            micSearch.setVisibility(View.VISIBLE);
            searchClose.setVisibility(View.GONE);
            searchQuery.setSelection(0);
            // The watcher is re-attached so the next typing drives suggestions again.
            searchQuery.addTextChangedListener(searchTextWatcher);
            getGlobalRecentSearchList();
        } else {
            super.destroyVoiceRecognizer();
            searchOverLayContainer.setVisibility(View.GONE);
            Utils.isvoiceStart = false;
            isSearchDropDownReqired = false;

            // Restores whichever text belongs to the current mode; if it is empty, the box is left
            // as the base class set it.
            if ((isKeywordSearch) && (!TextUtils.isEmpty(keyWordSearchText))) {
                setUpSearchBox(keyWordSearchText);
            } else if ((!isKeywordSearch) && (!TextUtils.isEmpty(voiceSearchText))) {
                setUpSearchBox(voiceSearchText);
            }
        }
        // In both branches the keyboard is then requested for the edit box.
        InputMethodManager imm = (InputMethodManager) getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchQuery, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    @Keep
    public boolean onHittingEnterForSearch(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press of enter starts at most one search.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (searchQuery.getText().toString().length() == 0) {
                searchQueryText = "";
            } else {
                searchQueryText = searchQuery.getText().toString();
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    // An enter press on an empty box falls out of the switch and returns false, so
                    // the key event is not consumed.
                    if(!TextUtils.isEmpty(searchQuery.getText())) {
                        Utils.isvoiceStart = false;
                        searchListAndHeader.setVisibility(View.GONE);
                        hideOverlay();
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Enter clicked for search");
                            // A trimmed query of a single character, for example "a", still hides
                            // the overlay and the keyboard and returns true, but it starts no new
                            // search.
                            if (searchQueryText.trim().length() > 1) {

                                isRemoveBackStack = true;
                                searchfolderNavigation = 0;
                                // To handle the combination of search and folder proper backStack handling

                                if(!isSearchFolder){

                                        isSearchFolder = true;

                                } else {
                                   searchfolderNavigation = 1;
                                }
                                      stopSmartResponse();
                                      // History is cleared before the new query is applied, and
                                      // startFragment also pops the stack because
                                      // isRemoveBackStack was just set.
                                      super.clearBackStack();
                                      searchQueryText = searchQuery.getText().toString();
                                      isKeywordSearch = true;
                                      isSearchDropDownReqired = false;

                            // searchKeyword is replaced only when keyword suggestions are loaded;
                            // otherwise the previous keyword is kept.
                            if (mKeywordSearchResponse != null && !mKeywordSearchResponse.isEmpty()) {
                                searchKeyword = searchQueryText.trim();
                                searchQueryString = null;
                            }
                            searchQuery.removeTextChangedListener(searchTextWatcher);
                            searchListAndHeader.setVisibility(View.GONE);
                            setUpSearchBox(searchQueryText.trim());
                            keyWordSearchText = searchQueryText.trim();
                            searchHeaderTitle = searchQueryText.trim();
                            // Clearing program and actorId makes startFragment send a plain
                            // keyword search without a folder query string.
                            program = null;
                            actorId = 0;
                            Utils.searchActions = "keywordSearch";
                            startFragment();
                            searchListAndHeader.setVisibility(View.GONE);
                            super.clearSubscription();

                            }
                            // The keyboard is hidden for every non-empty enter press, including
                            // the short queries that start no search.
                            InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                            if (imm1 != null) {
                                imm1.hideSoftInputFromWindow(searchTextField.getWindowToken(), 0);
                            }

                        // Returning true consumes the enter key so the field does not handle it
                        // again.
                        return true;
                    }
            }

        }
        return false;
    }
    @Override
    @Keep
    public void onSearchDropDownItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Search drop down item clicked");
        // Like the enter key, a drop-down pick starts fresh history: the back stack is cleared and
        // the next fragment replaces all earlier ones.
        isRemoveBackStack = true;
        searchfolderNavigation = 0;

        // To handle the combination of search and folder proper backStack handling

        if(!isSearchFolder){

            isSearchFolder = true;

        } else {
            searchfolderNavigation = 1;
        }

        stopSmartResponse();
        super.clearBackStack();
        actorId = 0;
        isKeywordSearch = true;
        String queryString;

        // The adapter mixes item types; the instanceof checks below pick one of three paths, and
        // any other type starts no search.
        Object selectedItem = adapterView.getItemAtPosition(index);
        isSearchDropDownReqired = false;

        if (selectedItem instanceof PayloadEntity) {
            PayloadEntity payloadEntity = (PayloadEntity) adapterView.getItemAtPosition(index);

            // A payload whose query string is present and is not the literal "null" becomes a
            // folder search; otherwise its display name is searched as a keyword.
            if (!TextUtils.isEmpty(payloadEntity.getQueryString()) && !payloadEntity.getQueryString().equalsIgnoreCase("null")) {
                Program program = new Program();
                OmnitureData.trackAction("recent_search",OmnitureData.getChannelGlobalContextData());
                program.setFolderTitle(payloadEntity.getDisplayName());
                program.setQueryString(payloadEntity.getQueryString());
                this.program = program;
                searchListAndHeader.setVisibility(View.GONE);
                searchQuery.removeTextChangedListener(searchTextWatcher);
                searchQueryString = null;

                // Titles may carry <em> highlight tags; they are stripped before the title is
                // shown in the box or used as the keyword and header.
                if (program.getFolderTitle() != null && (program.getFolderTitle().contains("<em>") || program.getFolderTitle().contains("</em>"))) {
                    setUpSearchBox(program.getFolderTitle().replace("<em>", "").replace("</em>", ""));
                    searchKeyword = program.getFolderTitle().replace("<em>", "").replace("</em>", "");
                    keyWordSearchText = searchKeyword;
                    searchHeaderTitle = program.getFolderTitle().replace("<em>", "").replace("</em>", "");

                } else {
                    setUpSearchBox(program.getFolderTitle());
                    searchKeyword = program.getFolderTitle();
                    keyWordSearchText = program.getFolderTitle();
                    searchHeaderTitle = program.getFolderTitle();
                }
                // Tells the next fragment to search by query string rather than by keyword.
                Utils.isQueryString = true;
                searchQuery.addTextChangedListener(searchTextWatcher);
                Utils.searchActions = "folderSearch";
                startFragment();
            }else{
                program = null;
                searchQuery.removeTextChangedListener(searchTextWatcher);
                setUpSearchBox(payloadEntity.getDisplayName());
                searchListAndHeader.setVisibility(View.GONE);
                keyWordSearchText = payloadEntity.getDisplayName();
                searchHeaderTitle = payloadEntity.getDisplayName();
                searchQuery.addTextChangedListener(searchTextWatcher);
                Utils.searchActions = "keywordSearch";
                searchKeyword = payloadEntity.getDisplayName();
                searchQueryString = null;
                startFragment();
            }

        }
        // Plain strings (for example recent search terms) run as keyword searches with no program.
        if (selectedItem instanceof String) {
            program = null;
            queryString= (String)adapterView.getItemAtPosition(index);
            searchKeyword = queryString;
            searchQueryString = null;
            searchQuery.removeTextChangedListener(searchTextWatcher);
            setUpSearchBox(queryString);
            searchListAndHeader.setVisibility(View.GONE);
            keyWordSearchText = queryString;
            searchHeaderTitle = queryString;
            searchQuery.addTextChangedListener(searchTextWatcher);
            Utils.searchActions = "keywordSearch";
            startFragment();
        }

        // A Program with a folder title opens that folder by its query string; without one, its
        // final title is searched as a keyword, but the program is still kept and its query string
        // is still passed on.
        if (selectedItem instanceof Program) {
            Program program = (Program) adapterView.getItemAtPosition(index);
            if (((Program) selectedItem).getFolderTitle() != null) {
                keyWordSearchText = program.getFolderTitle().replace("<em>", "").replace("</em>", "");
                searchKeyword = program.getFolderTitle().replace("<em>", "").replace("</em>", "");
                queryString = program.getQueryString();
                searchQueryString = queryString;
                searchListAndHeader.setVisibility(View.GONE);
                searchQuery.removeTextChangedListener(searchTextWatcher);
                if (program.getFolderTitle() != null && (program.getFolderTitle().contains("<em>") || program.getFolderTitle().contains("</em>"))) {
                    setUpSearchBox(program.getFolderTitle().replace("<em>", "").replace("</em>", ""));
                    searchHeaderTitle = program.getFolderTitle().replace("<em>", "").replace("</em>", "");
                } else {
                    setUpSearchBox(program.getFolderTitle());
                    searchHeaderTitle = program.getFolderTitle();
                }
                this.program = program;
                Utils.isQueryString = true;
                searchQuery.addTextChangedListener(searchTextWatcher);
                Utils.searchActions = "folderSearch";
                startFragment();
            } else {
                keyWordSearchText = program.getFinalTitle();
                searchKeyword = program.getFinalTitle();
                searchQueryString = null;
                searchListAndHeader.setVisibility(View.GONE);
                searchQuery.removeTextChangedListener(searchTextWatcher);
                if (program.getFolderTitle() != null && (program.getFolderTitle().contains("<em>") || program.getFolderTitle().contains("</em>"))) {
                    setUpSearchBox(program.getFinalTitle().replace("<em>", "").replace("</em>", ""));
                    searchHeaderTitle = program.getFinalTitle().replace("<em>", "").replace("</em>", "");
                } else {
                    setUpSearchBox(program.getFinalTitle());
                    searchHeaderTitle = program.getFinalTitle();
                }

                searchQuery.addTextChangedListener(searchTextWatcher);
                Utils.searchActions = "keywordSearch";
                this.program = program;
                startFragment();
            }
        }
    }

    @Override
    @Keep
    public void loadVoiceSearchResult(String voiceSearchText) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: Loading voice search result");
        searchQuery.setEnabled(true);
        searchQuery.setSelection(searchQuery.getText().toString().length());
        searchQuery.setCursorVisible(false);
        searchQuery.addTextChangedListener(searchTextWatcher);
        Utils.isvoiceStart = false;
        // For a null or empty result nothing is searched, yet the back stack is still cleared at
        // the end.
        if (voiceSearchText != null) {
            isRemoveBackStack = true;
            if (!TextUtils.isEmpty(voiceSearchText)) {
                setUpSearchBox(voiceSearchText);
                program = null;
                this.voiceSearchText = voiceSearchText;
                searchHeaderTitle = voiceSearchText;
                // Switches to voice mode, so startFragment sends voiceSearchText and marks the
                // search as voice unless it is a folder search.
                isKeywordSearch = false;
                hideOverlay();
                actorId = 0;
                // An empty selection makes getSelectedFilter return null, so the voice search runs
                // unfiltered.
                Utils.setSearchFilterSelection("");
                Utils.searchActions = "voiceSearch";
                startFragment();
            }
        }
        super.clearBackStack();
    }

    @Override
    @Keep
    protected void onResume() {
        super.onResume();
        isSearchRelaunch = false;
        // Example: Utils.backStackCount grows by one on each back press that closes the search,
        // and startFullInfoActivity resets it to 0; once the count passes 2, this screen closes as
        // soon as it resumes.
        if (Utils.backStackCount > 2)
            finish();
    }

    @Override
    @Keep
    protected void onPause() {
        super.onPause();
        // Marks a return from the background, so onStart in voice mode will not reload results.
        isSearchRelaunch = true;
    }

    @Override
    @Keep
    protected void onStop() {
        super.onStop();
        // Makes the next search started after returning replace the whole fragment history.
        isRemoveBackStack = true;
    }

    @Override
    @Keep
    protected void onStart() {
        super.onStart();

        // Reads the current intent, which onNewIntent may have replaced.
        if (!getIntent().getExtras().getBoolean("isKeywordSearch")) {
            // The voice results load only on a first start: not after a details result, not after
            // a relaunch, and only when no fragment exists yet.
            if (!(isCalledFromActivityResult) && !(isSearchRelaunch)) {
                Utils.searchActions = "voiceSearch";
                if (searchFragment == null)
                    startFragment();
            }

        } else {
            if (!(isCalledFromActivityResult)) {
                if (getIntent().getExtras().getString("searchword") != null) {
                    Utils.searchActions = "keywordSearch";
                    if (searchFragment == null)
                        startFragment();
                } else if (program != null) {
                    Utils.searchActions = "folderSearch";
                    Utils.isQueryString = true;
                    // If a fragment already exists, it is rebuilt only when the foreground
                    // preference is unset or parses as true.
                    if (searchFragment != null) {
                        String isAppForground = AppStatePreference.getInstance(this).getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND);
                        if ((isAppForground == null) || (Boolean.parseBoolean(isAppForground))) {
                            startFragment();
                        }
                    } else {
                        startFragment();
                    }

                }
            }
        }

        // Tapping the read-only text swaps in the edit box with the same text so the user can edit
        // it.
        searchQueryTxtView.setOnTouchListener(new View.OnTouchListener() {
            @Keep
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String value = searchQueryTxtView.getText().toString();
                searchQuery.setVisibility(View.VISIBLE);
                searchQuery.setText(value);
                searchQueryTxtView.setVisibility(View.INVISIBLE);
                // Returning false lets the touch reach the view's normal handling as well.
                return false;
            }
        });

        searchQuery.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                isSearchTextBoxInFocus = true;
                searchQuery.setEnabled(true);
                searchQuery.setCursorVisible(true);
                searchQuery.setFocusable(true);
                searchQuery.requestFocus();
                // Removing before adding keeps a single watcher; adding the same one twice would
                // run it twice per change.
                searchQuery.removeTextChangedListener(searchTextWatcher);
                searchQuery.addTextChangedListener(searchTextWatcher);
            }
        });

        searchQuery.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Keep
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchQuery.setCursorVisible(true);

                    searchQuery.setSelection(searchQuery.getText().toString().length());
                    searchQuery.removeTextChangedListener(searchTextWatcher);
                    searchQuery.addTextChangedListener(searchTextWatcher);
                    // With text present, the mic is swapped for the clear button while editing.
                    if ((micSearch.isShown()) && (!TextUtils.isEmpty(searchQuery.getText().toString()))) {
                        micSearch.setVisibility(View.GONE);
                        searchClose.setVisibility(View.VISIBLE);
                    }
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .showSoftInput(searchQuery, InputMethodManager.SHOW_IMPLICIT);
                    getGlobalRecentSearchList();
                }
            }
        });
    }

    @Keep
    public String getSelectedFilter(String filterValue) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: getting selected filter");
        // Case-insensitive mapping from filter labels to request codes, for example "tv" gives
        // "202"; any other label, including "", gives null. A null argument throws.
        if (filterValue.equalsIgnoreCase("On Now"))
            return "201";
        else if (filterValue.equalsIgnoreCase("TV"))
            return "202";
        else if (filterValue.equalsIgnoreCase("On Demand"))
            return "203";
        return null;
    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();
        hasVoiceOverForResults = false;
        // Requires setPresenter to have been called by now, or this throws NullPointerException.
        mSearchPresenter.unsubscribe();
        isSearchRelaunch = false;
    }

    @Override
    @Keep
    public void onBackPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Back clicked");

        // The first back press only closes an open suggestion list.
        if (searchListAndHeader.getVisibility() == View.VISIBLE) {
            searchListAndHeader.setVisibility(View.GONE);
            hideOverlay();

        } else {
            Utils.fullInfoToSearchStackEnable = true;
            // If voice recognition is running and the screen was not opened as a voice search, the
            // recognizer is closed, the previous query is restored, and one fragment is popped, or
            // the activity finishes if one or none remains.
            if ((Utils.isvoiceStart) && (!getIntent().getExtras().getBoolean("isVoice"))) {
                super.destroyVoiceRecognizer();
                searchOverLayContainer.setVisibility(View.GONE);
                isSearchDropDownReqired = false;

                if ((isKeywordSearch) && (!TextUtils.isEmpty(keyWordSearchText))) {
                    setUpSearchBox(keyWordSearchText);
                } else if ((!isKeywordSearch) && (!TextUtils.isEmpty(voiceSearchText))) {
                    setUpSearchBox(voiceSearchText);
                }
                Utils.searchActions = "voiceSearch";
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
                    finish();
                else
                    getSupportFragmentManager().popBackStack();
            } else {
                // Normal back press: with at most one fragment the activity finishes and counts
                // the exit for onResume; otherwise one fragment is popped.
                Utils.backStackEnable = true;
                stopSmartResponse();
                isSearchRelaunch = true;
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    Utils.backStackCount += 1;
                    finish();
                } else {
                    // With two entries, the one left after the pop is the keyword result; deeper
                    // stacks go back into a folder.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                        Utils.searchActions = "keywordSearch";
                    } else {
                        Utils.searchActions = "folderSearch";
                    }
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    @Keep
    public void searchData(Payload payload, String responseCode, int position) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: Search data called");
        // Marks the typing session as over so searchTimeout may restore the query text again.
        isSearchTextBoxInFocus = false;


    }

    @Override
    @Keep
    public void searchFilterData(Payload payload, String responseCode, int position) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: Search filter data called");
        isSearchTextBoxInFocus = false;

    }

    @Override
    @Keep
    public void onMicSearch() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "mic search called");
        super.onMicSearch();
        // A new voice query clears the activity-result guard, so onStart may load its results.
        isCalledFromActivityResult = false;
        hasVoiceOverForResults = true;
    }

    @Keep
    protected void setUpSearchBox(String queryText) {
        // The watcher is detached so later text changes cause no suggestions; callers re-attach it
        // when editing should resume.
        searchQuery.removeTextChangedListener(searchTextWatcher);
        searchQuery.setVisibility(View.INVISIBLE);
        searchQueryTxtView.setVisibility(View.VISIBLE);
        searchQueryTxtView.setText(queryText);
        micSearch.setVisibility(View.VISIBLE);
        searchClose.setVisibility(View.GONE);
    }


    @Override
    @Keep
    public void setPresenter(SearchContract.Presenter presenter) {
        // Rejects a null presenter with NullPointerException.
        mSearchPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    @Keep
    public void startFullInfoActivity(Intent intent) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: start full info activity");
        // The launch steps are handed to relaunchFullInfoInPIP as a callback; when they run, the
        // back-exit counter is reset and the details screen is started for a result handled in
        // onActivityResult.
        relaunchFullInfoInPIP(() -> {
            isSearchRelaunch = true;
            Utils.fullInfoToSearchStackEnable = false;
            Utils.backStackCount = 0;
            trackOmniture(intent.getStringExtra("moduleType"));
            startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_GLOBAL_SEARCH_DETAILS);
            // The callback must return a value, so it returns null.
            return null;
        });
    }

    @Keep
    private void trackOmniture(String moduleType) {
        // Keys and values are paired by index; the module type is lower-cased, so a null
        // moduleType throws here.
        String[] context = {"asset.type", "full_info_contentrail"};
        String[] contextValues = {moduleType.toLowerCase(), ""};
        OmnitureData.trackScreenFullInfo("full_info",context,contextValues,"search");

    }

    @Override
    @Keep
    public void onFolderClick(Program value, String searchQueryText) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Folder clicked");
        // Unlike a new search, a folder opens on top of the current results, so back returns to
        // them.
        isRemoveBackStack = false;
        isSearchRelaunch = true;
        folderNavigation = true;
        folderClickCount++;
        if(value!=null) {
            program = value;
            }

        // The header uses the folder title with <em> tags removed; program keeps the raw title.
        if (value.getFolderTitle() != null && (value.getFolderTitle().contains("<em>") || value.getFolderTitle().contains("</em>"))) {
            searchHeaderTitle = value.getFolderTitle().replace("<em>", "").replace("</em>", "");
        } else {
            searchHeaderTitle = value.getFolderTitle();
        }

        // Together with program, this makes startFragment request the folder by query string.
        Utils.isQueryString = true;

        Utils.searchActions = "folderSearch";

        startFragment();
    }

    @Override
    @Keep
    public void onSearchFragmentClicked() {
        isSearchRelaunch = true;
        folderNavigation = true;
        folderClickCount++;
        program = program;
    }

    @Override
    @Keep
    public void searchTimeout() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Search timeout");
        isSearchDropDownReqired = false;
        super.searchTimeout();
        searchQuery.removeTextChangedListener(searchTextWatcher);

        // Text is restored only if the user is not editing; the caret is then moved to the end of
        // the text.
        if(!isSearchTextBoxInFocus) {
            if ((isKeywordSearch) && (!TextUtils.isEmpty(keyWordSearchText))) {
                searchQuery.setText(keyWordSearchText);
            } else if ((!isKeywordSearch) && (!TextUtils.isEmpty(voiceSearchText))) {
                searchQuery.setText(voiceSearchText);
            }
        }
        searchQuery.setSelection(searchQuery.getText().toString().length());
        searchQuery.addTextChangedListener(searchTextWatcher);
        micSearch.setVisibility(View.VISIBLE);
        searchClose.setVisibility(View.GONE);
    }

    @Keep
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("Result1  SearchActivity - onActivityResult").append(requestCode).append(" ").append(resultCode);
        // Cancelled or data-less results are ignored.
        if ((resultCode != Activity.RESULT_CANCELED) && (data != null)) {
            if (requestCode == LaBoxConstants.REQUEST_CODE_GLOBAL_SEARCH_DETAILS) {
                if (resultCode == Activity.RESULT_OK) {
                    isSearchRelaunch = true;
                    // Stops onStart from reloading results when this screen resumes after the
                    // details screen.
                    isCalledFromActivityResult = true;
                    if (searchFragment != null)
                        searchFragment.onActivityResult(requestCode, resultCode, data);

                }
            }
        }
    }

    @Keep
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap outside the focused text field saves its non-empty text into the read-only view,
        // drops focus and hides the keyboard; the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    if (!TextUtils.isEmpty(searchQuery.getText())) {
                        setUpSearchBox(searchQuery.getText().toString());
                    }
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @Keep
    public void onFilterChanged(String filterKey, String filterDisplay) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "filter changed");
        // The stored value is what getSelectedFilter maps to a request code when the next fragment
        // is built.
        Utils.setSearchFilterSelection(filterKey);
    }

    @Override
    @Keep
    public void onFilterCleared() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "filter cleared");
        /**
         * Remove search filter string
         * */
        Utils.setSearchFilterSelection("");
    }

    @Override
    @Keep
    public void speakSmartResponse(String responseCode, boolean showSearchResults, String talkback) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: speakSmartResponse");
        // Only a "200" code with results and talkback text speaks that text; a 200 without them
        // speaks the no-results message, and any other code, or null, speaks the failure message.
        if (responseCode != null && responseCode.equalsIgnoreCase("200")) {
            if ((showSearchResults) && (talkback != null)) {
                speakUpSmartResponse(talkback);
            } else {
                speakUpSmartResponse(MessageStub.getMessage(getApplicationContext(), "search_voice_no_results_vocal_feedback"));
            }
        } else {
            speakUpSmartResponse(MessageStub.getMessage(getApplicationContext(), "search_voice_api_failure_vocal_feedback"));
        }
    }

    @Keep
    private void viewSetUp() {
        // Keyword mode reads a program or a search word from the extras, in this order: a
        // queryString extra, then searchword, then a program parcelable.
        if (isKeywordSearch) {
            searchQuery.removeTextChangedListener(searchTextWatcher);
            if(getIntent().getExtras().getString("queryString") != null) {
                // A present queryString extra means the program parcelable is read and
                // dereferenced, so it must be in the extras too.
                program=  getIntent().getExtras().getParcelable("program");


                if(program.getFolderTitle() != null){
                    folderTitle = program.getFolderTitle();

                if (folderTitle != null && (folderTitle.contains("<em>") || folderTitle.contains("</em>"))) {
                    folderTitle = folderTitle.replace("<em>", "");
                    folderTitle = folderTitle.replace("</em>", "");
                }
                    if ((folderTitle != null)) {
                        keyWordSearchText = folderTitle;
                        searchHeaderTitle = folderTitle;
                        setUpSearchBox(folderTitle);
                    }
                   }

            } else if (getIntent().getExtras().getString("searchword") != null) {
                String searchText = getIntent().getExtras().getString("searchword");
                if (searchText.contains("<em>") || searchText.contains("</em>")) {
                    searchText = searchText.replace("<em>", "").replace("</em>", "");
                }
                if (searchText != null) {
                    setUpSearchBox(searchText);
                    keyWordSearchText = searchText;
                    searchHeaderTitle =searchText;
                }

            } else if(getIntent().getExtras().getParcelable("program") != null) {
                 program=  getIntent().getExtras().getParcelable("program");

                if(program.getFolderTitle() != null){
                    folderTitle = program.getFolderTitle();

                if (folderTitle != null && (folderTitle.contains("<em>") || folderTitle.contains("</em>"))) {
                    folderTitle = folderTitle.replace("<em>", "");
                    folderTitle = folderTitle.replace("</em>", "");
                }
                    if (folderTitle != null) {
                        setUpSearchBox(folderTitle);
                        keyWordSearchText = folderTitle;
                        searchHeaderTitle = folderTitle;
                    }
                   }

            }
            searchQuery.addTextChangedListener(searchTextWatcher);

        } else {
            // Voice mode shows the spoken word and marks the results as voice results.
            if (getIntent().getExtras().getString("searchword") != null) {
                setUpSearchBox(getIntent().getExtras().getString("searchword").toString());
                voiceSearchText = getIntent().getExtras().getString("searchword");
                hasVoiceOverForResults = true;
                searchClose.setVisibility(View.GONE);
                micSearch.setVisibility(View.VISIBLE);
            }
        }
        // The keyboard stays hidden after setup, since the query is shown in the read-only view.
        InputMethodManager imm = (InputMethodManager) getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchQuery.getWindowToken(), 0);
    }
    @Keep
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isKeywordSearch = intent.getExtras().getBoolean("isKeywordSearch");
        searchSource = intent.getExtras().getString("searchSource");
        searchKeyword = intent.getExtras().getString("searchword");
        searchQueryString = intent.getExtras().getString("searchQueryString");
        actorId = intent.getExtras().getInt("actorId");
        // The new intent must be stored before viewSetUp, because viewSetUp, onStart and
        // onBackPressed read getIntent().
        setIntent(intent);
        viewSetUp();
        startFragment();
    }

    @Keep
    private void startFragment() {

        String searchString = "";
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "start fragment");
        try {
            searchString = searchQuery.getText().toString();
            // Characters that are neither word characters nor whitespace are removed, for example
            // "Tom's Show!" becomes "Toms Show".
            if (!TextUtils.isEmpty(searchString))
                searchString = searchString.replaceAll("[^\\w\\s]", "");
            if (searchHeaderTitle != null && !TextUtils.isEmpty(searchHeaderTitle))
                searchHeaderTitle = searchHeaderTitle.replaceAll("[^\\w\\s]", "");
            if (searchKeyword != null && !TextUtils.isEmpty(searchKeyword))
                searchKeyword = searchKeyword.replaceAll("[^\\w\\s]", "");

            Bundle extras = new Bundle();
            extras.putString("queryText", searchString);
            extras.putString("searchSource", searchSource);
            // The stored filter label becomes a code, or null for no filter.
            extras.putString("applyFilter", getSelectedFilter(Utils.getSearchFilterSelection()));
            extras.putBoolean("queryStringBoolean", Utils.isQueryString);
            extras.putString("searchHeaderTitle", searchHeaderTitle);
            extras.putString("searchKeyword", searchKeyword);
            extras.putString("searchQueryString", searchQueryString);
            extras.putInt("actorId", actorId);
            if (program != null) {
                extras.putBoolean("isVoiceSearch", false);
                extras.putString("queryString", program.getQueryString());
            }
            // Voice searches send the voice text as both searchword and folderTitle, while keyword
            // searches send the cleaned keyword text and no folder title.
            if (!isKeywordSearch) {
                extras.putString("folderTitle", voiceSearchText);
                if (Utils.searchActions.equalsIgnoreCase("folderSearch")) {
                    extras.putBoolean("isVoiceSearch", false);
                    hasVoiceOverForResults = false;

                } else {
                    extras.putBoolean("isVoiceSearch", true);
                }

                extras.putString("searchword", voiceSearchText);
            } else {
                keyWordSearchText = keyWordSearchText.replaceAll("[^\\w\\s]", "");
                extras.putString("folderTitle", null);
                extras.putBoolean("isVoiceSearch", false);
                extras.putString("searchword", keyWordSearchText);
            }

            searchFragment = new SearchFragment();
            searchFragment.setArguments(extras);

            // Pops every entry, so the new fragment becomes the only one on the back stack.
            if (isRemoveBackStack) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            // Each call replaces the container's fragment and records a back-stack entry, which
            // onBackPressed counts.
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.search_fragment_container, searchFragment, SearchFragment.class.getSimpleName());
            trans.addToBackStack(SearchFragment.class.getSimpleName());
            trans.commit();
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getMessage();
        }
    }

    @Override
    @Keep
    public String getModuleName() {
        // Module label reported to the base navigation activity.
        return "Search";
    }
}
