/*
 * Base activity for screens with a navigation drawer, toolbar and search bar: onCreate swaps in a
 * shared layout, binds its views, builds the drawer menu from the config and wires the search
 * listeners, and a subclass puts its own content in through addContentView and names itself
 * through getModuleName. Typed text goes through searchTextWatcher to onTextChangeSearchKeyword,
 * which loads either the recent searches (answered in displayRecentSearchList) or keyword
 * suggestions (answered in showKeywordSuggestions) into one shared drop-down. The microphone path
 * runs onMicSearch, listenToVoice, then loadVoiceSearchResult or searchTimeout. Pending requests
 * sit in searchDisposables and are dropped on each keystroke, on close and in onDestroy.
 */
package com.dalrera.labox.global;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.CustomEditText;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.global.adapter.KeywordSearchResultAdapter;
import com.dalrera.labox.global.adapter.SearchResultAdapter;
import com.dalrera.labox.global.model.MenuOptionsEntity;
import com.dalrera.labox.global.search.contract.RecentSearchListDetailsContract;
import com.dalrera.labox.global.search.delete.model.DeleteRecentSearchListEntity;
import com.dalrera.labox.global.search.model.GlobalSearchTextEntity;
import com.dalrera.labox.global.search.model.PayloadEntity;
import com.dalrera.labox.global.search.model.keywordresponse.KeywordSearchResponseEntity;
import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.global.search.presenter.GlobalSearchPresenter;
import com.dalrera.labox.search.presentation.task.DeleteAllRecentSearchTask;
import com.dalrera.labox.search.presentation.task.FetchSearchListTask;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.stbpicker.STBPickerFragment;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.util.Utils;
import com.google.android.material.navigation.NavigationView;
import com.ixnotec.dragon.toolkit.audio.nat.NativeAudioSources;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens that carry the app's navigation drawer, toolbar and search bar. Written from
 * its subclasses and NavBaseActivity_ViewBinding: only the members they use.
 */
@Keep
public class NavBaseActivity extends BaseActivity implements PinPopupFragment.PinListener,
        RecentSearchListDetailsContract.View {
    public static final int[] lookupTable = new int[15];
    public static final int[] flowKeys = new int[15];
    public static final int[] stateKeys = new int[14];
    public static final int[] intTable = new int[13];
    public static final int[] routeKeys = new int[9];
    public static final int[] navKeys = new int[10];
    public static final int[] offsetTable = new int[3];
    public static final int[] navStateKeys = new int[8];

    /** Tags of the drawer screens in the order they were opened. */
    @Keep
    public static final ActivityStack activityStack = new ActivityStack();

    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null before that call, so nothing
     * here may touch them earlier.
     */
    protected Toolbar mToolbar;
    protected DrawerLayout mBaseDrawerLayout;
    protected NavigationView mNavigationViewMenu;
    protected LinearLayout mNavAccessButtons;
    protected LinearLayout mNavAccessButtonsOutOfHome;
    protected ImageView mNavRemoteLogo;
    protected FrameLayout mBaseContainer;
    protected CustomEditText searchQuery;
    protected RelativeLayout searchListAndHeader;
    protected RelativeLayout searchListHeader;
    protected RelativeLayout searchTextField;
    protected ListView searchListListView;
    protected LinearLayout micSearch;
    protected LinearLayout searchClose;
    protected LinearLayout searchOverLayContainer;
    protected TextView searchQueryTxtView;
    protected LinearLayout searchIcon;
    protected LinearLayout mNavRemoteMenuLayout;
    protected FrameLayout mFrameOverlay;
    protected CoordinatorLayout mRootLayout;
    protected CustomTextView listHeader;
    protected CustomTextView clearAllText;
    protected ImageView voiceSearchAnimationHolder;
    protected CustomTextView menuPairingTextView;
    protected ImageView pairingLogoView;
    protected RelativeLayout dvrRelativeLayoutProgressbar;
    protected ProgressBar mMemoryProgressBar;
    protected TextView dvrTextProgressbarused;
    /**
     * Assigned in onMicSearch from the "microphone_access" preferences each time the microphone
     * button is used; null until then.
     */
    SharedPreferences.Editor microphoneAccessEditor;

    /** Where the screens of the drawer are, by the module name each screen reports. */
    private static final Map<String, String> MODULE_SCREENS = new LinkedHashMap<>();

    static {
        // Named, not imported: the base does not depend on the screens built on it.
        MODULE_SCREENS.put("HOME", "com.dalrera.labox.home.presentation.HomeActivity");
        // Keys are upper case because openModule upper-cases the menu option before the lookup, so
        // "vod" and "VOD" reach the same screen; an option with no key here opens nothing.
        MODULE_SCREENS.put("VOD", "com.dalrera.labox.ondemand.presentation.OndemandActivity");
        MODULE_SCREENS.put("GUIDE", "com.dalrera.labox.guide.presentation.GuideActivity");
        MODULE_SCREENS.put("DVR", "com.dalrera.labox.recordings.presentation.RecordingsActivity");
        MODULE_SCREENS.put("TVTOGO", "com.dalrera.labox.tvtogo.ui.TvToGoActivity");
        MODULE_SCREENS.put("REMOTE", "com.dalrera.labox.remote.presentation.RemoteActivity");
        MODULE_SCREENS.put("SETTINGS", "com.dalrera.labox.settings.presentation.SettingsActivity");
    }

    /**
     * Tag handed to every LxSubscriber built in this class; it is protected and not final, so a
     * subclass can assign its own value.
     */
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "NavBaseActivity";
    /** Toolbar buttons: the drawer button, and the back arrow shown over details. */
    protected ImageView menuBurgerIcon;
    protected ImageView backBtn;
    /** Set while a search result screen handles Back itself. */
    protected boolean searchBackBtnFlag;
    /** Set by "clear all" until the recent list is shown again. */
    boolean clearAllClicked;
    /** The text of the search box as last typed. */
    protected String searchQueryText = "";
    /** Sends each change of the search box to onTextChangeSearchKeyword. */
    protected TextWatcher searchTextWatcher;
    /** The programs of the last keyword suggestions, in the order shown. */
    protected List<Program> mKeywordSearchResponse;

    /**
     * While true the drawer button acts as Back; setNavBackFlag sets it and onBackPressed clears
     * it once the fragment back stack is empty.
     */
    private boolean navBackFlag;
    private Unbinder unbinder;
    /**
     * Holds the keyword and clear-all requests: clear() in clearSubscription cancels them and
     * keeps the container usable, while dispose() in onDestroy ends it for good.
     */
    private final CompositeDisposable searchDisposables = new CompositeDisposable();
    /**
     * At most one recognizer is kept: listenToVoice cancels the previous one before making a new
     * one.
     */
    private CloudRecognizer cloudRecognizer;
    /**
     * Made on the first recent-search load and kept; each load calls subscribe, and
     * clearSubscription and onDestroy call unsubscribe.
     */
    private GlobalSearchPresenter globalSearchPresenter;
    /**
     * Made on the first spoken answer in speakUpSmartResponse; shut down and nulled in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Entry i is the option of the menu item with id i, because buildMenu uses the list size as
     * both id and order when it adds an item.
     */
    private final List<MenuOptionsEntity> menuOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the subclass's layout; its frame is handed back through addContentView(View).
        setContentView(R.layout.nav_base_activity);
        // Must follow setContentView so the ids resolve in the new layout; the toolbar lookups and
        // buildMenu below need the bound fields.
        unbinder = ButterKnife.bind(this);
        menuBurgerIcon = mToolbar.findViewById(R.id.nav_menu_burger);
        backBtn = mToolbar.findViewById(R.id.nav_back_button);
        // While navBackFlag is set (details shown) the same button goes back instead of opening
        // the drawer.
        menuBurgerIcon.setOnClickListener(v -> {
            if (navBackFlag) {
                onBackPressed();
            } else {
                mBaseDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        backBtn.setOnClickListener(v -> onBackPressed());
        // Every time the drawer opens, drawerOpened lets the screen reset and closes the search.
        mBaseDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerOpened();
            }
        });
        buildMenu();
        // Kept in a field so the same instance can be detached and attached again;
        // onClickSearchButton and clearSearchOverlay rely on that.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextChangeSearchKeyword(s, true);
            }
        };
        searchQuery.setOnKeyListener(this::onHittingEnterForSearch);
        searchListListView.setOnItemClickListener(this::onSearchDropDownItemClick);
        // A tap on the dim overlay behind the search closes the whole search.
        mFrameOverlay.setOnClickListener(v -> clearSearchOverlay());
        // getModuleName returns an empty string in this class, so this branch is reached only when
        // a subclass names itself "Search" in any letter case.
        if ("Search".equalsIgnoreCase(getModuleName())) {
            // The search screen keeps its search box open in place of the search button.
            searchTextField.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so a change of the in-home state while the screen was away
        // shows on return; the paired box name is refreshed too.
        boolean inHome = Utils.isUserInHome();
        mNavAccessButtons.setVisibility(inHome ? View.VISIBLE : View.GONE);
        mNavAccessButtonsOutOfHome.setVisibility(inHome ? View.GONE : View.VISIBLE);
        showPairedBox();
    }

    @Override
    protected void onDestroy() {
        // Requests, presenter, recognizer and speech are stopped before the views are unbound, and
        // super.onDestroy comes last.
        searchDisposables.dispose();
        if (globalSearchPresenter != null) {
            globalSearchPresenter.unsubscribe();
        }
        destroyVoiceRecognizer();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Puts the screen's own content into the frame under the toolbar. */
    public void addContentView(View view) {
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is first detached from any parent it has.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mBaseContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The module this screen stands for in the menu options of the config ("HOME", "VOD"...). */
    public String getModuleName() {
        // The empty string matches no MODULE_SCREENS key and is not "Search", so the base class
        // counts as no module in openModule and onCreate.
        return "";
    }

    public Activity getActivity() {
        return this;
    }

    protected void updateTitle(String title) {
        TextView titleView = mToolbar.findViewById(R.id.nav_menu_activity_title);
        titleView.setText(title);
    }

    /** Shows the back arrow in place of the drawer button while details are shown. */
    public void onDetailsShown() {
        // Swaps the drawer button for the back arrow and sets navBackFlag; onBackPressed swaps
        // them back once the fragment back stack is empty.
        menuBurgerIcon.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        setNavBackFlag();
    }

    protected void setNavBackFlag() {
        navBackFlag = true;
    }

    /** Called when the drawer opens: a screen drops its transient list state (swiped rows...). */
    public void reset() {
    }

    protected void drawerOpened() {
        // The screen's reset runs first, then the keyboard is hidden, an open search is closed,
        // and the box name is refreshed for the drawer.
        reset();
        hideKeyboard();
        if (isSearchOpened()) {
            clearSearchOverlay();
        }
        showPairedBox();
    }

    /** True when the program must be unlocked with the parental PIN first. */
    public boolean isBlocked(String callsign, String rating, String tvRating) {
        // With no parental-control state loaded (STATE null) nothing counts as blocked.
        return ParentalControlPresenter.STATE != null
                && ParentalControlPresenter.STATE.isLocked(callsign, rating, tvRating);
    }

    @Override
    public void onAuthSuccess(Intent intent) {
        // An intent without a component is dropped, so only explicit intents are started after the
        // PIN check.
        if (intent != null && intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the first open layer in this order: the drawer, then the search box (unless
        // a search result screen handles Back itself), then the normal back step.
        if (mBaseDrawerLayout != null && mBaseDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mBaseDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (isSearchOpened() && !searchBackBtnFlag) {
            clearSearchOverlay();
            return;
        }
        super.onBackPressed();
        // After the normal back step, if the screen stays and no fragment is left on the back
        // stack, the drawer button comes back and navBackFlag is cleared.
        if (!isFinishing() && getSupportFragmentManager().getBackStackEntryCount() == 0 && menuBurgerIcon != null) {
            menuBurgerIcon.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
            navBackFlag = false;
        }
    }

    private void buildMenu() {
        // Both the list and the menu are emptied first so that building again does not add items
        // twice.
        menuOptions.clear();
        Menu menu = mNavigationViewMenu.getMenu();
        menu.clear();
        for (Object option : Utils.getMenuOptionsFromConfig()) {
            MenuOptionsEntity entity = (MenuOptionsEntity) option;
            // Boolean.parseBoolean is true only for "true" in any case, so a null or other visible
            // value hides the option, as does a null menu_option.
            if (entity.getMenu_option() != null && Boolean.parseBoolean(entity.getVisible())) {
                // Example: options A (hidden), B, C give B the id and order 0 and C the id and
                // order 1, with menuOptions holding B then C.
                menu.add(Menu.NONE, menuOptions.size(), menuOptions.size(), entity.getMenu_title());
                menuOptions.add(entity);
            }
        }
        mNavigationViewMenu.setNavigationItemSelectedListener(item -> {
            mBaseDrawerLayout.closeDrawer(GravityCompat.START);
            // The item id is the index into menuOptions set in the loop above.
            openModule(menuOptions.get(item.getItemId()).getMenu_option());
            return true;
        });
    }

    /** Starts the screen of a menu option; the screen that is open already stays. */
    protected void openModule(String module) {
        // A null module finds no screen; the lookup upper-cases the name, and nothing starts when
        // the module is unknown or is the screen already open.
        String screen = module == null ? null : MODULE_SCREENS.get(module.toUpperCase());
        if (screen == null || module.equalsIgnoreCase(getModuleName())) {
            return;
        }
        Intent intent = new Intent().setComponent(new ComponentName(this, screen));
        // CLEAR_TOP with SINGLE_TOP brings a running home screen to the front and finishes the
        // screens above it instead of starting another copy.
        if (module.equalsIgnoreCase("HOME")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    public void invokeRemoteActivity() {
        mBaseDrawerLayout.closeDrawer(GravityCompat.START);
        // Goes through openModule, so from a screen that reports "REMOTE" itself this only closes
        // the drawer.
        openModule("REMOTE");
    }

    public void invokeSTBPickerActivity() {
        mBaseDrawerLayout.closeDrawer(GravityCompat.START);
        // The box picker is shown as a cancelable dialog without a title, tagged with
        // BaseDialogFragment.TAG.
        STBPickerFragment picker = new STBPickerFragment();
        picker.setCancelable(true);
        picker.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        picker.show(getSupportFragmentManager(), BaseDialogFragment.TAG);
    }

    private void showPairedBox() {
        // Shows the paired box's friendly name, or the "no box" text when there is no paired box
        // or its name is empty.
        if (Utils.pairedBox != null && !TextUtils.isEmpty(Utils.pairedBox.getFriendlyName())) {
            menuPairingTextView.setText(Utils.pairedBox.getFriendlyName());
        } else {
            menuPairingTextView.setText(R.string.core_no_box);
        }
    }

    // ----- search bar -----

    public boolean isSearchOpened() {
        // Open means the text field is visible; the null check lets this run before the views are
        // bound.
        return searchTextField != null && searchTextField.getVisibility() == View.VISIBLE;
    }

    /** The toolbar's search button: opens the search box over the screen with the recent searches. */
    public void onClickSearchButton() {
        searchTextField.setVisibility(View.VISIBLE);
        searchQuery.setVisibility(View.VISIBLE);
        searchQueryTxtView.setVisibility(View.INVISIBLE);
        // Removing before adding keeps a single watcher attached, so a keystroke does not reach
        // onTextChangeSearchKeyword twice when the button is pressed again.
        searchQuery.removeTextChangedListener(searchTextWatcher);
        searchQuery.addTextChangedListener(searchTextWatcher);
        searchQuery.requestFocus();
        showOverlay();
        // The recent searches arrive later in displayRecentSearchList and fill the drop-down if
        // the box is still empty.
        getGlobalRecentSearchList();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchQuery, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showOverlay() {
        mFrameOverlay.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        mFrameOverlay.setVisibility(View.GONE);
    }

    /** Closes the search box, its drop-down, the voice overlay and the keyboard. */
    public void clearSearchOverlay() {
        // Pending requests are dropped first so a late answer cannot reopen the drop-down; the
        // watcher is removed before setText(null) so emptying the box does not load the recent
        // list again.
        clearSubscription();
        searchQuery.removeTextChangedListener(searchTextWatcher);
        searchQuery.setText(null);
        searchQueryText = "";
        searchListAndHeader.setVisibility(View.GONE);
        searchOverLayContainer.setVisibility(View.GONE);
        searchTextField.setVisibility(View.GONE);
        micSearch.setVisibility(View.VISIBLE);
        searchClose.setVisibility(View.GONE);
        hideOverlay();
        hideKeyboard();
    }

    /** The close button of the search box: empties the box (and stops listening). */
    public void onCloseClick() {
        // Unlike clearSearchOverlay this keeps the watcher attached, so setText(null) reaches
        // onTextChangeSearchKeyword with empty text and the recent searches are loaded again while
        // the box stays open.
        destroyVoiceRecognizer();
        Utils.isvoiceStart = false;
        searchOverLayContainer.setVisibility(View.GONE);
        searchQuery.setText(null);
        searchQueryText = "";
        micSearch.setVisibility(View.VISIBLE);
        searchClose.setVisibility(View.GONE);
    }

    /** Typed text: the recent searches while the box is empty, else suggestions from two letters on. */
    public void onTextChangeSearchKeyword(Editable editable, boolean isSearchInputWithKeyboard) {
        // Trimmed text decides: "  " shows the recent list, "a" shows the close button and hides
        // the drop-down, and "ab " sends a request for "ab".
        searchQueryText = editable == null ? "" : editable.toString();
        // Each keystroke drops the earlier requests, so only the request for the latest text stays
        // pending.
        clearSubscription();
        if (searchQueryText.trim().isEmpty()) {
            micSearch.setVisibility(View.VISIBLE);
            searchClose.setVisibility(View.GONE);
            getGlobalRecentSearchList();
            return;
        }
        micSearch.setVisibility(View.GONE);
        searchClose.setVisibility(View.VISIBLE);
        if (searchQueryText.trim().length() < 2) {
            searchListAndHeader.setVisibility(View.GONE);
            return;
        }
        final String query = searchQueryText.trim();
        // The query is captured as sent; the answer goes to showKeywordSuggestions, and an error
        // is shown as an empty result, which hides the drop-down.
        Disposable task = (Disposable) FetchSearchListTask.startTask(this, query, true, false, null, 0,
                new LxSubscriber<KeywordSearchResponseEntity>(ANALYTIC_SCREEN_TAG, this, false) {
                    @Override
                    protected void handleOnNext(KeywordSearchResponseEntity entity) {
                        List<Program> programs = entity == null || entity.getPayload() == null
                                ? null : entity.getPayload().getPrograms();
                        showKeywordSuggestions(query, programs);
                    }

                    @Override
                    protected void handleOnCompleted() {
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable e) {
                        showKeywordSuggestions(query, null);
                    }
                });
        searchDisposables.add(task);
    }

    private void showKeywordSuggestions(String query, List<Program> programs) {
        // Example: a request sent for "bat" while the box now reads "batm" is dropped.
        if (!query.equals(searchQueryText.trim())) {
            // An answer to words the user has typed over since.
            return;
        }
        mKeywordSearchResponse = programs == null ? new ArrayList<>() : programs;
        // No programs, or a search box closed in the meantime, hide the drop-down instead of
        // showing an empty list.
        if (mKeywordSearchResponse.isEmpty() || !isSearchOpened()) {
            searchListAndHeader.setVisibility(View.GONE);
            return;
        }
        listHeader.setText(query);
        // "Clear all" belongs to the recent list and is hidden while suggestions are shown.
        clearAllText.setVisibility(View.GONE);
        searchListListView.setAdapter(new KeywordSearchResultAdapter(this, R.layout.core_search_dropdown_row,
                mKeywordSearchResponse, query, getLayoutInflater()));
        searchListAndHeader.setVisibility(View.VISIBLE);
    }

    /** Enter in the search box opens the results of the typed words. */
    public boolean onHittingEnterForSearch(View v, int keyCode, KeyEvent event) {
        // Only the press of Enter is handled; returning false lets every other key reach the box
        // as usual.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        String text = searchQuery.getText() == null ? "" : searchQuery.getText().toString().trim();
        // At least two characters after trimming, the same threshold as the suggestions; a shorter
        // Enter is still consumed and does nothing.
        if (text.length() > 1) {
            Utils.loadGlobalSearchLandingPage(this, text, true, "keyword", 0);
            clearSearchOverlay();
        }
        return true;
    }

    /** A row of the drop-down: a suggestion (a program or a folder) or a recent search. */
    public void onSearchDropDownItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The row's object decides: a folder Program opens the search screen with the program,
        // another Program opens results for its title, a PayloadEntity (a recent search) opens
        // results for its display name, and any other row only closes the search.
        Object item = adapterView.getItemAtPosition(index);
        if (item instanceof Program) {
            Program program = (Program) item;
            if (program.isFolder()) {
                Intent intent = new Intent().setComponent(
                        new ComponentName(this, "com.dalrera.labox.search.presentation.SearchActivity"));
                Bundle bundle = new Bundle();
                bundle.putParcelable("program", program);
                bundle.putString("queryString", program.getQueryString());
                bundle.putString("searchSource", "typeahead");
                bundle.putBoolean("isKeywordSearch", true);
                // The voice flag is taken as it stands at the moment of the click.
                bundle.putBoolean("isVoice", Utils.isvoiceStart);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Utils.loadGlobalSearchLandingPage(this, program.getTitle(), true, "typeahead", 0);
            }
        } else if (item instanceof PayloadEntity) {
            Utils.loadGlobalSearchLandingPage(this, ((PayloadEntity) item).getDisplayName(), true, "recent", 0);
        }
        clearSearchOverlay();
    }

    /** The drop-down's header: all results of the typed words. */
    public void showAllKeywordSearchResults() {
        // Uses the text as last typed through the watcher, not a fresh read of the box.
        String text = searchQueryText == null ? "" : searchQueryText.trim();
        if (text.length() > 1) {
            Utils.loadGlobalSearchLandingPage(this, text, true, "keyword", 0);
            clearSearchOverlay();
        }
    }

    /** Loads the recent searches into the drop-down. */
    public void getGlobalRecentSearchList() {
        // Showing the recent list again ends the "clear all" state.
        clearAllClicked = false;
        if (globalSearchPresenter == null) {
            globalSearchPresenter = new GlobalSearchPresenter(this, this, Utils.device_id);
        }
        globalSearchPresenter.subscribe();
    }

    @Override
    public void displayRecentSearchList(GlobalSearchTextEntity globalSearchTextEntity) {
        // Text typed since the request was made wins; the drop-down keeps the suggestions for it.
        if (!TextUtils.isEmpty(searchQueryText.trim())) {
            // Typed since: the drop-down shows the suggestions of the typed words.
            return;
        }
        List<PayloadEntity> recent = globalSearchTextEntity == null ? null : globalSearchTextEntity.getPayload();
        if (recent == null || recent.isEmpty() || !isSearchOpened()) {
            searchListAndHeader.setVisibility(View.GONE);
            return;
        }
        listHeader.setText(R.string.core_recent_searches);
        clearAllText.setVisibility(View.VISIBLE);
        searchListListView.setAdapter(new SearchResultAdapter(this, R.layout.core_search_dropdown_row,
                new LinkedHashSet<>(recent), null, getLayoutInflater()));
        searchListAndHeader.setVisibility(View.VISIBLE);
    }

    /** "Clear all" of the recent searches. */
    public void onClearAllClick() {
        clearAllClicked = true;
        // The list is hidden before the delete request answers, and none of its callbacks changes
        // the screen.
        searchListAndHeader.setVisibility(View.GONE);
        Disposable task = (Disposable) DeleteAllRecentSearchTask.startTask(this,
                new LxSubscriber<DeleteRecentSearchListEntity>(ANALYTIC_SCREEN_TAG, this, false) {
                    @Override
                    protected void handleOnNext(DeleteRecentSearchListEntity entity) {
                    }

                    @Override
                    protected void handleOnCompleted() {
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable e) {
                    }
                });
        // Kept with the search requests, so a later keystroke or clearSearchOverlay clears
        // searchDisposables and cancels this request as well.
        searchDisposables.add(task);
    }

    /** Drops the pending search requests. */
    public void clearSubscription() {
        searchDisposables.clear();
        if (globalSearchPresenter != null) {
            globalSearchPresenter.unsubscribe();
        }
    }

    /** Resets the search screens' return count when a new search starts. */
    public void clearBackStack() {
        // Both values are static in Utils and shared by the search screens.
        Utils.backStackCount = 0;
        Utils.fullInfoToSearchStackEnable = false;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchQuery != null) {
            imm.hideSoftInputFromWindow(searchQuery.getWindowToken(), 0);
        }
    }

    // ----- voice -----

    /** The microphone button: asks once for the user's consent, then listens. */
    public void onMicSearch() {
        // Consent is stored under "microphone_access_status" and defaults to false, so the consent
        // dialog appears until a listener records a grant; the two listeners receive this
        // activity.
        SharedPreferences preferences = getSharedPreferences("microphone_access", Context.MODE_PRIVATE);
        microphoneAccessEditor = preferences.edit();
        if (preferences.getBoolean("microphone_access_status", false)) {
            listenToVoice();
            return;
        }
        new Dialog(getString(R.string.core_mic_access_title), getString(R.string.core_mic_access_message),
                getString(R.string.core_mic_access_deny), getString(R.string.core_mic_access_allow),
                new MicPermissionDeniedListener(this), new MicPermissionGrantedListener(this)).show(this);
    }

    /** Listens for one spoken query; the words go to loadVoiceSearchResult. */
    public void listenToVoice() {
        // The previous recognition and any spoken answer are stopped before the microphone opens
        // again.
        destroyVoiceRecognizer();
        stopSmartResponse();
        Utils.isvoiceStart = true;
        searchTextField.setVisibility(View.VISIBLE);
        searchOverLayContainer.setVisibility(View.VISIBLE);
        micSearch.setVisibility(View.GONE);
        searchClose.setVisibility(View.VISIBLE);
        hideKeyboard();
        // Host and port come from the app's API URL; Uri.getPort returns -1 when that URL names no
        // port.
        Uri api = Uri.parse(HttpHandler.API_URL);
        cloudRecognizer = new CloudRecognizer(CloudServices.createCloudServices(api.getHost(), api.getPort(), getPackageName()));
        cloudRecognizer.listen(null, NativeAudioSources.createMicrophone(), new CloudRecognizer.Listener() {
            @Override
            public void onResult(CloudRecognizer recognizer, CloudRecognitionResult result) {
                // Views may be changed only on the UI thread, so the result is posted there before
                // the overlay is hidden.
                runOnUiThread(() -> {
                    searchOverLayContainer.setVisibility(View.GONE);
                    // A null or empty result counts as nothing heard and ends in searchTimeout.
                    String text = result == null ? "" : result.toString();
                    if (text.isEmpty()) {
                        searchTimeout();
                    } else {
                        loadVoiceSearchResult(text);
                    }
                });
            }

            @Override
            public void onError(CloudRecognizer recognizer, TransactionError error) {
                // Any recognition error is handled as a timeout.
                runOnUiThread(() -> searchTimeout());
            }
        });
    }

    /** The spoken words: the search screen shows their results. */
    public void loadVoiceSearchResult(String voiceSearchText) {
        // The voice flag is cleared before the check, so it is false on both paths.
        Utils.isvoiceStart = false;
        if (TextUtils.isEmpty(voiceSearchText)) {
            searchTimeout();
            return;
        }
        Intent intent = new Intent().setComponent(
                new ComponentName(this, "com.dalrera.labox.search.presentation.SearchActivity"));
        Bundle bundle = new Bundle();
        bundle.putString("searchSource", "voice");
        bundle.putString("searchword", voiceSearchText);
        bundle.putBoolean("isKeywordSearch", false);
        bundle.putBoolean("isVoice", true);
        intent.putExtras(bundle);
        startActivity(intent);
        // The search is closed after the search screen is started, which also hides the keyboard
        // and the overlay.
        clearSearchOverlay();
    }

    /** Nothing (or nothing usable) was heard. */
    public void searchTimeout() {
        // Ends listening and puts the microphone button back, but leaves the search box open.
        destroyVoiceRecognizer();
        Utils.isvoiceStart = false;
        searchOverLayContainer.setVisibility(View.GONE);
        micSearch.setVisibility(View.VISIBLE);
        searchClose.setVisibility(View.GONE);
    }

    public void destroyVoiceRecognizer() {
        if (cloudRecognizer != null) {
            cloudRecognizer.cancel();
            cloudRecognizer = null;
        }
    }

    /** Says the search's spoken answer. */
    public void speakUpSmartResponse(String response) {
        // The first call makes the engine and speaks in its init callback once it reports SUCCESS;
        // the null check there skips speech if onDestroy shut the engine down before init
        // finished. Later calls speak at once, and QUEUE_FLUSH cuts off anything still being said.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    textToSpeech.speak(response, TextToSpeech.QUEUE_FLUSH, null, "smart_response");
                }
            });
        } else {
            textToSpeech.speak(response, TextToSpeech.QUEUE_FLUSH, null, "smart_response");
        }
    }

    public void stopSmartResponse() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /** A list of screen tags whose last entry can be replaced in place. */
    @Keep
    public static final class ActivityStack extends ArrayList<String> {
        /** Puts the tag in the last place without changing the size. */
        public void setLast(String tag) {
            // Example: ["HOME", "VOD"] with setLast("GUIDE") becomes ["HOME", "GUIDE"] and keeps
            // size 2, while an empty stack becomes ["GUIDE"] with size 1.
            if (isEmpty()) {
                add(tag);
            } else {
                set(size() - 1, tag);
            }
        }
    }
}
