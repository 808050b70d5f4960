/*
 * Hosts the on-demand section: it keeps one OnDemandFragment as the base screen and, as the
 * VODInterface callbacks fire, stacks catalog, mosaic and view-all fragments into the same frame
 * container through the support back stack. A header map ties back-stack depths to titles so that
 * onBackPressed can restore the top navigation title after each pop, and topNavigationTitle
 * survives recreation through the saved-state bundle. Full-info requests open FullInfoActivity for
 * a result, behind a PIN dialog when the content is blocked, and the results are passed on to each
 * cached fragment. Analytics calls record each navigation step and the full-info screen.
 */
package com.dalrera.labox.ondemand.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.home.presentation.MosaicHomeFragment;
import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.ondemand.presentation.fragment.CatalogInterDetailsFragment;
import com.dalrera.labox.ondemand.presentation.fragment.CatalogMosaicDetailsFragment;
import com.dalrera.labox.ondemand.presentation.fragment.OnDemandFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.integrity.AppContext;
import app.integrity.PropertyNameDigest;
import app.integrity.PropertyValueDigest;

@Keep
public class OndemandActivity extends NavBaseActivity implements VODInterface {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[3];
    public static final int[] flowKeys = new int[15];
    public static final int[] intTable = new int[15];
    public static final int[] keyTable = new int[15];
    public static final int[] ondemandStateKeys = new int[7];
    public static final int[] routeKeys = new int[16];
    public static final int[] stateKeys = new int[14];

    /**
     * Filled once by the static initializer below, from the last slot down to the first.
     */
    public static final int[] SEED_TABLE = new int[16];
    /**
     * Set in the constructor to the runtime simple class name, which is also the entry this
     * activity keeps in activityStack.
     */
    @Keep
    public final String TAG;
    /**
     * Maps a back-stack depth, written as a decimal string, to the alias title shown at that
     * depth. Only onCatalogInterDetailsViewAllClick writes to it, so depths pushed by any other
     * path read back as null.
     */
    @Keep
    HashMap header;
    @Keep
    private OnDemandFragment onDemandFragment;
    @Keep
    private CatalogMosaicDetailsFragment catalogMosaicDetailsFragment;
    @Keep
    private CatalogInterDetailsFragment catalogInterDetailsFragment;
    /**
     * Separate from catalogInterDetailsFragment: this one holds the view-all page pushed from
     * onCatalogInterDetailsViewAllClick, while the other holds the page pushed from
     * onCatalogToInterDetailsViewAllClick, and both receive forwarded activity results.
     */
    @Keep
    private CatalogInterDetailsFragment catalogInterDetailsViewAllFragment;
    @Keep
    private int stackCount = 0;
    /**
     * True only when the current full-info launch came after a successful PIN entry; it is reset
     * at the start of every launch and read in onActivityResult.
     */
    @Keep
    private boolean refreshRailAfterUnblock;
    @Keep
    private String topNavigationTitle;

    @Keep
    public OndemandActivity() {
        TAG = getClass().getSimpleName();
        boolean found = false;

        // Walks activityStack: the first entry equal to TAG marks this activity, every entry after
        // it is removed, and setLast is called with TAG at the match, so a stack of A,
        // OndemandActivity, B, C ends as A, OndemandActivity.
        for (Iterator<String> iter = activityStack.iterator(); iter.hasNext(); ) {
            if (found) {
                iter.next();
                iter.remove();
            } else if (TAG.equals(iter.next())) {
                found = true;
                activityStack.setLast(TAG);
            }

        }

        // No entry matched, so the tag is appended as the newest entry.
        if (!found) {
            activityStack.add(TAG);
        }
    }

    // Fills the table backwards from a seed derived from the two digests
    static {
        byte valueByte = PropertyValueDigest.digest[0];
        // The byte is sign-extended when it is widened to int for the XOR with the other digest
        // word and the constant.
        int seed = PropertyNameDigest.digest[16] ^ 0x416cf470 ^ valueByte;
        for (int index = 15; index >= 0; index--) {
            SEED_TABLE[index] = seed;
            // Each step multiplies with int overflow, XORs a constant and takes the remainder, and
            // because Java's % keeps the dividend's sign, entries can be negative.
            seed = (seed * 771723473 ^ 0x4f19c6aa) % 1549143275;
        }
    }

    @Keep

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is inflated first so that findViewById can return the frame which
        // addContentView then receives.
        setContentView(R.layout.ondemand_activity);

        LCrashlyticsManager.logScreen("OnDemand Activity");

        FrameLayout frmlayout_container= findViewById(R.id.ondemand_frame_content);
        super.onCreate(bundle);
        // Stores the application context in AppContext's static field before any fragment work in
        // this method.
        AppContext.applicationContext = getApplicationContext();
        addContentView(frmlayout_container);
        header = new HashMap();
        //Get instance of OnDemandFragment and create it if it doesn't exist
        onDemandFragment = (OnDemandFragment) getSupportFragmentManager().findFragmentByTag(OnDemandFragment.class.getSimpleName());
        // After recreation the fragment manager restores the fragment under its tag, so adding it
        // only when the lookup is null avoids stacking a second base fragment.
        if (onDemandFragment == null) {
            onDemandFragment = OnDemandFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.ondemand_frame_content, onDemandFragment, OnDemandFragment.class.getSimpleName()).commit();
        }
        // A non-null bundle means the activity was recreated, so the title saved in
        // onSaveInstanceState is restored for the comparison in onBackPressed.
        if (bundle != null) {
            topNavigationTitle = bundle.getString("topNavigationTitle");
        }
    }

    /**
     * Store the title
     */
    @Keep
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("topNavigationTitle", topNavigationTitle);
    }

    @Keep
    @Override
    protected void onResume() {
        super.onResume();
        // Resets shared static values in Utils each time this screen comes back to the foreground,
        // so values left by other screens do not carry over.
        Utils.backStackCount =0;
        Utils.fullInfoToSearchStackEnable =false;
    }

    @Keep
    @Override
    protected void onStart() {
        super.onStart();
    }


    @Keep
    @Override
    public void updateTitle(String titleAlias) {
        super.updateTitle(titleAlias);
    }

    @Keep
    @Override
    public void onCatalogInterDetailsViewAllClick(String aliasName, String item, MenuEntity menuEntity) {
        LCrashlyticsManager.logAction("OnDemand Activity", "Method: Catalog inter details view all clicked");
        onDetailsShown();

        // Records the title under the depth the new entry will occupy: with 2 entries on the stack
        // the key is "3", which onBackPressed reads once a later pop leaves 3 entries.
        header.put(String.valueOf((getSupportFragmentManager().getBackStackEntryCount())+1), aliasName);
        Bundle args = new Bundle();
        setTopNavigationTitle(aliasName);
        args.putString("topNavigationTitle", topNavigationTitle);
        args.putString("pageTitle", menuEntity.getCaption());
        args.putString("data", menuEntity.getMenuId());

        // A menu with no children, meaning the text "0" compared ignoring case, opens the mosaic
        // grid; any other value, including null, opens the intermediate details page.
        if("0".equalsIgnoreCase(menuEntity.getChildrenCount())){
            //Get instance of CatalogMosaicDetailsFragment and create it if it doesn't exist or is already added
            catalogMosaicDetailsFragment = (CatalogMosaicDetailsFragment) getSupportFragmentManager().findFragmentByTag(CatalogMosaicDetailsFragment.class.getSimpleName());

            // A fragment that is already added cannot be added a second time, so a new instance is
            // made whenever the one found is attached.
            if (catalogMosaicDetailsFragment == null || catalogMosaicDetailsFragment.isAdded()) {
                catalogMosaicDetailsFragment = CatalogMosaicDetailsFragment.newInstance();
            }
            args.putString("topNavigationTitle", aliasName);
            catalogMosaicDetailsFragment.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ondemand_frame_content, catalogMosaicDetailsFragment, CatalogMosaicDetailsFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }else {
			//Get instance of CatalogInterDetailsFragment and create it if it doesn't exist
            catalogInterDetailsViewAllFragment = (CatalogInterDetailsFragment) getSupportFragmentManager().findFragmentByTag(item);
            if (catalogInterDetailsViewAllFragment == null) {
                catalogInterDetailsViewAllFragment = CatalogInterDetailsFragment.newInstance();
            }
            args.putString("topNavigationTitle", aliasName);
            catalogInterDetailsViewAllFragment.setArguments(args);
            // The back-stack entry is named by item, so it can be found by that name in the back
            // stack.
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ondemand_frame_content, catalogInterDetailsViewAllFragment, CatalogInterDetailsFragment.class.getSimpleName())
                .addToBackStack(item)
                .commit();
        }
    }

    @Keep
    public void setTopNavigationTitle(String topNavigationTitle) {
        this.topNavigationTitle = topNavigationTitle;
    }

    @Keep
    @Override
    public void onCatalogToInterDetailsViewAllClick(String aliasName, MenuEntity menuEntity) {
        LCrashlyticsManager.logAction("OnDemand Activity", "Method: Catalog to inter details view all clicked");
        onDetailsShown();

        //Get instance of CatalogInterDetailsFragment and create it if it doesn't exist
        catalogInterDetailsFragment = (CatalogInterDetailsFragment) getSupportFragmentManager().findFragmentByTag(CatalogInterDetailsFragment.class.getSimpleName());

        // The page is pushed only when none is present under its tag; a repeated click while it is
        // on the stack still logs and calls onDetailsShown but pushes nothing.
        if (catalogInterDetailsFragment == null) {
            catalogInterDetailsFragment = CatalogInterDetailsFragment.newInstance();
            Bundle args = new Bundle();
            // The title comes from a fixed string resource rather than from the alias.
            String title = getApplicationContext().getResources().getString(R.string.ondemand_top_nav_title);
            setTopNavigationTitle(title);
            args.putString("topNavigationTitle", title);
            args.putString("pageTitle", menuEntity.getCaption());
            args.putString("data", menuEntity.getMenuId());
            catalogInterDetailsFragment.setArguments(args);
            updateTitle(title);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ondemand_frame_content, catalogInterDetailsFragment, CatalogInterDetailsFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Keep
    @Override
    public void viewAllClick(String aliasName, String rowName, List data, int position) {
        LCrashlyticsManager.logAction("OnDemand Activity", "Method: View all clicked");
        onDetailsShown();
        // The title is updated even when a mosaic page already exists and no new one is pushed.
        updateTitle(aliasName);
        MosaicHomeFragment mosaicFragment = (MosaicHomeFragment) getSupportFragmentManager().findFragmentByTag(MosaicHomeFragment.class.getSimpleName());
        if (mosaicFragment == null) {
            mosaicFragment = MosaicHomeFragment.newInstance();
            mosaicFragment.setVODListener(this);
            Bundle args = new Bundle();
            args.putString("path", aliasName);
            args.putString("title", rowName);
            args.putInt("position", position);
            setTopNavigationTitle(aliasName);
            // The cast requires data to be an ArrayList of Parcelable items; any other List type
            // throws ClassCastException here.
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
            mosaicFragment.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ondemand_frame_content, mosaicFragment, MosaicHomeFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }
    }


    @Keep
    @Override
    public void startFullInfoActivity(LinearMoreInfoBean linearMoreInfoBean, String menuType) {
        LCrashlyticsManager.logEvent("OnDemand Activity", "Method: Start full info activity");
        relaunchFullInfoInPIP(() -> {
            Intent _intent = new Intent(getActivity(), FullInfoActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle _bundle = new Bundle();
            // Cleared on every launch so that a flag set by an earlier PIN unlock does not mark
            // this result for a refresh.
            refreshRailAfterUnblock = false;
            // With a null bean nothing is started or tracked.
            if (linearMoreInfoBean != null) {
                _bundle.putString("moduleType", linearMoreInfoBean.getModuleType());
                new StringBuilder().append("OnDemand Activity startFullInfoActivity moduleType===>").append(linearMoreInfoBean.getModuleType());

                _bundle.putParcelable("fullinfoBean", linearMoreInfoBean);
                _intent.putExtras(_bundle);
                // A missing price defaults to "0", which mapModuleType reports as svod for VOD
                // content.
                String price = "0";
                if (linearMoreInfoBean.getPrice() != null) {
                    price = linearMoreInfoBean.getPrice();
                }
                boolean startOverable = linearMoreInfoBean.getStartOverable();
                String mpaaRating = linearMoreInfoBean.getMovieInfo() != null ? linearMoreInfoBean.getMovieInfo().getMpaaRating() : null;
                // Blocked content goes through the PIN dialog, which starts the activity only from
                // onAuthSuccess and sets the refresh flag first; unblocked content starts
                // directly.
                if (isBlocked(linearMoreInfoBean.getCallsign(), mpaaRating, linearMoreInfoBean.getTvRating())) {
                    PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                        @Keep
                        @Override
                        public void onAuthSuccess(Intent intent) {
                            OndemandActivity.this.refreshRailAfterUnblock = true;
                            OndemandActivity.this.startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_VOD);
                        }
                    }, getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, _intent, this);
                    // Tracking runs right after the dialog is shown and before any PIN is entered,
                    // so it is recorded even if authentication never succeeds.
                    trackOmniture(linearMoreInfoBean.getModuleType(),menuType,price,startOverable);

                } else {
                    startActivityForResult(_intent, LaBoxConstants.REQUEST_CODE_VOD);
                    trackOmniture(linearMoreInfoBean.getModuleType(),menuType,price,startOverable);

                }
            }
            return null;
        });
    }

    @Keep
    private void trackOmniture(String moduleType, String menuType, String price, boolean startOverable) {
        // Starts as networkrail, and a null or empty menuType keeps it. Any of the four rails
        // favorites, recommendations, most_popular and active_rentals, in any case, switches it to
        // mod_contentrail; for example "Favorites" gives mod_contentrail while "sports" stays
        // networkrail.
        String[] defaultJson = new String[]{"asset.type", "networkrail"};
        if (!TextUtils.isEmpty(menuType)) {
            if (menuType.equalsIgnoreCase("favorites") || menuType.equalsIgnoreCase("recommendations") || menuType.equalsIgnoreCase("most_popular") || menuType.equalsIgnoreCase("active_rentals")) {
                defaultJson = new String[]{"asset.type", "mod_contentrail"};
            } else {
                defaultJson = new String[]{"asset.type", "networkrail"};
            }
        }
        OmnitureData.trackScreenFullInfo("full_info", defaultJson,
                new String[]{mapModuleType(moduleType,price,startOverable), menuType}, "on_demand");

    }

    @Keep
    @Override
    public void onBackPressed() {
        // The pop happens first, so each count below is the depth after going back.
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // At the root the section title comes back and all depth titles are dropped, since no
            // stacked page is left.
            updateTitle(getApplicationContext().getResources().getString(R.string.ondemand_title));
            header.clear();
        } else if (getSupportFragmentManager().getBackStackEntryCount() ==1) {
            // With one page left, the My On Demand title is kept as it is; any other saved title
            // switches to the catalog title and swaps the burger icon for the back button.
            if ((getApplicationContext().getResources().getString(R.string.myOnDemand_tab_title).equalsIgnoreCase(topNavigationTitle))){
            updateTitle(topNavigationTitle);
            }else {
                updateTitle(getApplicationContext().getResources().getString(R.string.catalog_tab_title));
                menuBurgerIcon.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                setNavBackFlag();}
        }
        else {
            // Deeper stacks read the title stored for this depth, and a depth that was not pushed
            // through onCatalogInterDetailsViewAllClick gives null.
            updateTitle((String)header.get(String.valueOf(getSupportFragmentManager().getBackStackEntryCount())));
        }
    }

    @Keep
    private String mapModuleType(String moduleType, String price, boolean startOverable) {
        // Throws NullPointerException when moduleType is null, because it is dereferenced first.
        // Matching ignores case, and unknown types fall through to linear.
        if(moduleType.equalsIgnoreCase("LINEAR")){
            return  "linear";
        }else if(moduleType.equalsIgnoreCase("DVR_RECORD") || moduleType.equalsIgnoreCase("DVR_SCHEDULE")){
            return "dvr";
        }else if(moduleType.equalsIgnoreCase("VOD")){
            // Only null and the exact texts "0" and "0.0" count as free, so "0.00" maps to tvod;
            // the choice is also stored in the static Utils.vodType.
            if(price == null || price.equalsIgnoreCase("0") || price.equalsIgnoreCase("0.0")){
                Utils.vodType = "svod";
                return "svod";
            }else{
                Utils.vodType = "tvod";
                return "tvod";
            }
        }
        return "linear";
    }
    @Keep
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are not forwarded at all.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            if (refreshRailAfterUnblock) {
                // The refresh extra is added only after a PIN unlock, so receivers see it either
                // as true or not at all.
                data.putExtra("refreshview", refreshRailAfterUnblock);
            }
            // Every cached fragment gets the same Intent, whichever one started the request. Each
            // field holds the last instance its path assigned, and that instance may no longer be
            // on the stack.
            if (onDemandFragment != null) {
                onDemandFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (catalogMosaicDetailsFragment != null) {
                catalogMosaicDetailsFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (catalogInterDetailsFragment != null) {
                catalogInterDetailsFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (catalogInterDetailsViewAllFragment != null) {
                catalogInterDetailsViewAllFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Keep
    @Override
    public String getModuleName() {
        // Returned as this screen's module name wherever the base class asks for it.
        return "VOD";
    }

}
