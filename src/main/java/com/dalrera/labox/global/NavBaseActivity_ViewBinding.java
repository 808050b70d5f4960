/*
 * Connects a NavBaseActivity to its inflated layout. The constructor looks up each required view
 * in source by id, casts it and stores it in the matching field of the target. For seven of those
 * views it also installs a debouncing click listener that forwards to a method on the target. The
 * binding keeps its own references to those seven views so that unbind can detach their listeners
 * later. unbind clears every target field and listener, and it may run only once, because a second
 * call throws IllegalStateException.
 */
package com.dalrera.labox.global;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomEditText;
import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.navigation.NavigationView;

@Keep
public class NavBaseActivity_ViewBinding implements Unbinder {

    /**
     * This is set to null by unbind, and that null is how a repeated unbind is detected.
     */
    @Keep
    private NavBaseActivity target;

    /**
     * This reference is kept only so unbind can remove the listener set on the view. The six view
     * fields below serve the same purpose for their own views.
     */
    @Keep
    private View remoteLogoView;

    @Keep
    private View micSearchView;

    @Keep
    private View searchCloseView;

    @Keep
    private View searchIconView;

    @Keep
    private View listHeaderView;

    @Keep
    private View clearAllTextView;

    @Keep
    private View pairingLogoClickView;

    /**
     * Every lookup goes through the library helpers, which throw if the id is missing from source
     * or the view has the wrong type. The quoted text names the field, and the method where there
     * is one, in that error. The constructor must run on the UI thread, and the activity must not
     * touch a bound field before it finishes.
     */
    @Keep
    @UiThread
    public NavBaseActivity_ViewBinding(NavBaseActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBaseDrawerLayout = Utils.findRequiredViewAsType(source, R.id.base_drawer_layout, "field 'mBaseDrawerLayout'", DrawerLayout.class);
        target.mNavigationViewMenu = Utils.findRequiredViewAsType(source, R.id.nav_view_menu, "field 'mNavigationViewMenu'", NavigationView.class);
        target.mNavAccessButtons = Utils.findRequiredViewAsType(source, R.id.nav_access_buttons, "field 'mNavAccessButtons'", LinearLayout.class);
        target.mNavAccessButtonsOutOfHome = Utils.findRequiredViewAsType(source, R.id.nav_access_buttons_out_of_home, "field 'mNavAccessButtonsOutOfHome'", LinearLayout.class);
        // The view is first found as a plain View, so the same object can be cast into the
        // activity field and also kept for unbind.
        View remoteLogoView = Utils.findRequiredView(source, R.id.nav_remote_logo, "field 'mNavRemoteLogo' and method 'invokeRemoteActivity'");
        target.mNavRemoteLogo = Utils.castView(remoteLogoView, R.id.nav_remote_logo, "field 'mNavRemoteLogo'", ImageView.class);
        this.remoteLogoView = remoteLogoView;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // burst of taps calls invokeRemoteActivity only once.
        remoteLogoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.invokeRemoteActivity();
            }
        });
        target.mBaseContainer = Utils.findRequiredViewAsType(source, R.id.base_fl_container, "field 'mBaseContainer'", FrameLayout.class);
        target.searchQuery = Utils.findRequiredViewAsType(source, R.id.search_query, "field 'searchQuery'", CustomEditText.class);
        target.searchListAndHeader = Utils.findRequiredViewAsType(source, R.id.search_header_and_list_layout, "field 'searchListAndHeader'", RelativeLayout.class);
        target.searchListHeader = Utils.findRequiredViewAsType(source, R.id.include_search_list_header, "field 'searchListHeader'", RelativeLayout.class);
        target.searchTextField = Utils.findRequiredViewAsType(source, R.id.search_text_field, "field 'searchTextField'", RelativeLayout.class);
        target.searchListListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchListListView'", ListView.class);
        // The mic button follows the same steps as the remote logo (find, cast, store for unbind,
        // listen), here forwarding clicks to onMicSearch.
        View micSearchView = Utils.findRequiredView(source, R.id.mic_search, "field 'micSearch' and method 'onMicSearch'");
        target.micSearch = Utils.castView(micSearchView, R.id.mic_search, "field 'micSearch'", LinearLayout.class);
        this.micSearchView = micSearchView;
        micSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.onMicSearch();
            }
        });
        // The close control follows the same pattern; its clicks call onCloseClick.
        View searchCloseView = Utils.findRequiredView(source, R.id.search_close, "field 'searchClose' and method 'onCloseClick'");
        target.searchClose = Utils.castView(searchCloseView, R.id.search_close, "field 'searchClose'", LinearLayout.class);
        this.searchCloseView = searchCloseView;
        searchCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.searchOverLayContainer = Utils.findRequiredViewAsType(source, R.id.voice_search_overlay_container, "field 'searchOverLayContainer'", LinearLayout.class);
        target.searchQueryTxtView = Utils.findRequiredViewAsType(source, R.id.search_query_txtview, "field 'searchQueryTxtView'", TextView.class);
        // The view with id nav_menu_search fills the searchIcon field, and its clicks call
        // onClickSearchButton.
        View searchIconView = Utils.findRequiredView(source, R.id.nav_menu_search, "field 'searchIcon' and method 'onClickSearchButton'");
        target.searchIcon = Utils.castView(searchIconView, R.id.nav_menu_search, "field 'searchIcon'", LinearLayout.class);
        this.searchIconView = searchIconView;
        searchIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.onClickSearchButton();
            }
        });
        target.mNavRemoteMenuLayout = Utils.findRequiredViewAsType(source, R.id.remote_outer_layout, "field 'mNavRemoteMenuLayout'", LinearLayout.class);
        target.mFrameOverlay = Utils.findRequiredViewAsType(source, R.id.base_fl_overlay, "field 'mFrameOverlay'", FrameLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", CoordinatorLayout.class);
        // The list heading is cast to CustomTextView, and its clicks call
        // showAllKeywordSearchResults.
        View listHeaderView = Utils.findRequiredView(source, R.id.list_heading, "field 'listHeader' and method 'showAllKeywordSearchResults'");
        target.listHeader = Utils.castView(listHeaderView, R.id.list_heading, "field 'listHeader'", CustomTextView.class);
        this.listHeaderView = listHeaderView;
        listHeaderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.showAllKeywordSearchResults();
            }
        });
        // Clicks on the clear-all text call onClearAllClick.
        View clearAllTextView = Utils.findRequiredView(source, R.id.list_clear_text_clickable, "field 'clearAllText' and method 'onClearAllClick'");
        target.clearAllText = Utils.castView(clearAllTextView, R.id.list_clear_text_clickable, "field 'clearAllText'", CustomTextView.class);
        this.clearAllTextView = clearAllTextView;
        clearAllTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.onClearAllClick();
            }
        });
        target.voiceSearchAnimationHolder = Utils.findRequiredViewAsType(source, R.id.voice_search_animation_holder, "field 'voiceSearchAnimationHolder'", ImageView.class);
        target.menuPairingTextView = Utils.findRequiredViewAsType(source, R.id.nav_pairing_text, "field 'menuPairingTextView'", CustomTextView.class);
        // The pairing logo view is stored in the binding as pairingLogoClickView, and its clicks
        // call invokeSTBPickerActivity.
        View pairingLogoClickView = Utils.findRequiredView(source, R.id.nav_paring_logo, "field 'pairingLogoView' and method 'invokeSTBPickerActivity'");
        target.pairingLogoView = Utils.castView(pairingLogoClickView, R.id.nav_paring_logo, "field 'pairingLogoView'", ImageView.class);
        this.pairingLogoClickView = pairingLogoClickView;
        pairingLogoClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View p0) {
                target.invokeSTBPickerActivity();
            }
        });
        // The three storage progress views have no listeners, so the binding keeps no reference to
        // them.
        target.dvrRelativeLayoutProgressbar = Utils.findRequiredViewAsType(source, R.id.dvr_rl_progressbar, "field 'dvrRelativeLayoutProgressbar'", RelativeLayout.class);
        target.mMemoryProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_dvr_memoryProgress, "field 'mMemoryProgressBar'", ProgressBar.class);
        target.dvrTextProgressbarused = Utils.findRequiredViewAsType(source, R.id.dvr_tv_progressbar_used, "field 'dvrTextProgressbarused'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        NavBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set here is nulled, so after unbind every bound view field on the activity
        // reads null.
        target.mToolbar = null;
        target.mBaseDrawerLayout = null;
        target.mNavigationViewMenu = null;
        target.mNavAccessButtons = null;
        target.mNavAccessButtonsOutOfHome = null;
        target.mNavRemoteLogo = null;
        target.mBaseContainer = null;
        target.searchQuery = null;
        target.searchListAndHeader = null;
        target.searchListHeader = null;
        target.searchTextField = null;
        target.searchListListView = null;
        target.micSearch = null;
        target.searchClose = null;
        target.searchOverLayContainer = null;
        target.searchQueryTxtView = null;
        target.searchIcon = null;
        target.mNavRemoteMenuLayout = null;
        target.mFrameOverlay = null;
        target.mRootLayout = null;
        target.listHeader = null;
        target.clearAllText = null;
        target.voiceSearchAnimationHolder = null;
        target.menuPairingTextView = null;
        target.pairingLogoView = null;
        target.dvrRelativeLayoutProgressbar = null;
        target.mMemoryProgressBar = null;
        target.dvrTextProgressbarused = null;

        // Removing each listener drops the anonymous object that holds the activity. Nulling the
        // field afterwards lets the binding release the view.
        remoteLogoView.setOnClickListener(null);
        remoteLogoView = null;
        micSearchView.setOnClickListener(null);
        micSearchView = null;
        searchCloseView.setOnClickListener(null);
        searchCloseView = null;
        searchIconView.setOnClickListener(null);
        searchIconView = null;
        listHeaderView.setOnClickListener(null);
        listHeaderView = null;
        clearAllTextView.setOnClickListener(null);
        clearAllTextView = null;
        pairingLogoClickView.setOnClickListener(null);
        pairingLogoClickView = null;
    }
}
