/*
 * Hosts the settings screens. onCreate adds the top-level SettingsFragment, and addInnerSettings
 * shows each chosen sub-screen either in a second-level pane or, when the layout lacks that pane,
 * in place of the main content with a back-stack entry. Fragments are tagged with their display
 * names; onBackStackChanged shows these as the toolbar title and onNetworkChanged uses them to
 * find screens to refresh. Construction keeps this screen's tag in the shared activity stack.
 * Rename results appear as a snackbar that hides itself after 3.5 seconds.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.Iterator;

import app.integrity.AppContext;
import app.integrity.PropertyNameDigest;
import app.integrity.PropertyValueDigest;

@Keep
public class SettingsActivity extends NavBaseActivity implements FragmentManager.OnBackStackChangedListener {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[14];
    /**
     * Like the table above, each of these is allocated with a length only and no code here writes
     * to it, so every entry stays zero.
     */
    public static final int[] flowKeys = new int[16];
    public static final int[] intTable = new int[12];
    public static final int[] keyTable = new int[15];
    public static final int[] settingsKeys = new int[10];
    public static final int[] settingsStateKeys = new int[14];
    public static final int[] stateKeys = new int[16];
    /**
     * The only table that gets values, from the static block below when the class loads.
     */
    public static final int[] KEY_TABLE = new int[16];
    @Keep
    private static final String TAG = SettingsActivity.class.getSimpleName();
    @Keep
    private final String ANALYTIC_SCREEN_TAG = "settings Activity";
    @Keep
    private RelativeLayout snackbarView;
    @Keep
    private boolean launchFromGuideFavoritePopUp = false;
    @Keep
    private boolean usingFaqs = false;
    @Keep
    private boolean isDisableDeviceBack = false;
    @Keep
    private SettingsFragment settingsFragment;

    static {
        // Fills the key table backwards from the two seed tables
        int seed = PropertyNameDigest.seeds[13] + (PropertyValueDigest.seeds[16] ^ 0xa262555);
        // Runs from index 15 down to 0, so index 15 holds the starting seed and each lower index
        // holds the next step of the recurrence. The int product wraps on overflow, and % keeps
        // the sign of its left side, so entries may be negative.
        for (int index = 15; index >= 0; index--) {
            KEY_TABLE[index] = seed;
            seed = (seed * 1243433397 ^ 0x62876a23) % 1967691845;
        }
    }

    @Override
    @Keep
    protected void onStart() {
        super.onStart();
    }


    @Override
    @Keep
    protected void onStop() {
        super.onStop();
    }

    @Override
    @Keep
    protected void onPause() {
        super.onPause();
        super.dismissDlgFragment();
    }

    @Keep
    public void openFAQDetailsBrowser(String url) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: openFAQDetailsBrowser");
        new StringBuilder().append("In Activity===> openFAQDetailsBrowser() =====>").append(url);
        InAppFaqFragment inAppFaqFragment = new InAppFaqFragment();
        Bundle arguments = new Bundle();
        arguments.putString("Url", url);
        arguments.putString("Title", "Title");
        inAppFaqFragment.setArguments(arguments);
        // Makes the next addInnerSettings call put this FAQ page on the back stack; that call
        // resets the flag.
        usingFaqs = true;
        addInnerSettings(inAppFaqFragment);
    }

    @Keep
    public SettingsActivity() {
        super();
        boolean found = false;
        boolean isClear = false;
        // Worked case: for [A, S, B] where S is this TAG, A is passed over, S matches and goes
        // through setLast, and B is removed, leaving A and S. Once a match is found, isClear stays
        // true and every later entry is dropped. If S is the last entry, nothing is removed. If no
        // entry matches, TAG is appended.
        Iterator<String> iterator = NavBaseActivity.activityStack.iterator();
        while (iterator.hasNext()) {
            if (isClear) {
                iterator.next();
                iterator.remove();
            } else {
                if (TAG.equals(iterator.next())) {
                    found = true;
                    NavBaseActivity.activityStack.setLast(TAG);
                }
                isClear = found;
            }
        }
        if (!isClear) {
            NavBaseActivity.activityStack.add(TAG);
        }
    }

    @Override
    @Keep
    protected void onCreate(Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        setContentView(R.layout.settings_activity);
        FrameLayout fragmentContainer = findViewById(R.id.settings_frame_content);
        snackbarView = findViewById(R.id.snackbar_view);
        super.onCreate(savedInstanceState);
        AppContext.applicationContext = getApplicationContext();
        addContentView(fragmentContainer);
        updateTitle(getApplicationContext().getResources().getString(R.string.nav_settings));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "setfavorite" extra reads as false.
            launchFromGuideFavoritePopUp = extras.getBoolean("setfavorite");
        }
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            settingsFragment.setNoFavoritePopupListener(launchFromGuideFavoritePopUp);
            // The top-level list goes into settings_inner_content under its class's simple name
            // and is not put on the back stack.
            getSupportFragmentManager().beginTransaction().add(R.id.settings_inner_content, settingsFragment, SettingsFragment.class.getSimpleName()).commit();
        }
        // Paired with the removal in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    @Keep
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    @Keep
    protected void updateTitle(String title) {
        super.updateTitle(title);
    }

    @Keep
    public boolean isInnerFragmentAvailable() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: isInnerFragmentAvailable");
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the whole layout on every call only to learn whether the variant resolved for
        // the current configuration has the settings_inner_second_level pane. That result picks
        // the branch in addInnerSettings and turns off title handling in onBackStackChanged.
        View view = inflater.inflate(R.layout.settings_activity, null);
        FrameLayout fragmentContainer = view.findViewById(R.id.settings_inner_second_level);
        return fragmentContainer != null;
    }

    @Keep
    public void addInnerSettings(InnerSettingFragment innerSettingFragment, boolean... value) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: addInnerSettings");
        if (innerSettingFragment == null) return;
        if (isInnerFragmentAvailable()) {
            // With the pane present and something on the back stack, the current entry is popped
            // first, so the new screen replaces it rather than stacking. The "Rename" and "My
            // Optimum TV Boxes" screens are exempt.
            if (!innerSettingFragment.getDisplayName().equals("Rename") && !innerSettingFragment.getDisplayName().equals("My Optimum TV Boxes") && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                onBackPressed();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Enter and pop-exit slide; 0 means no animation for exit and pop-enter.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_in_left);
            transaction.replace(R.id.settings_inner_second_level, innerSettingFragment, innerSettingFragment.getDisplayName());
            if (usingFaqs) {
                transaction.addToBackStack(innerSettingFragment.getDisplayName());
            }
            // Only the first optional flag is read. addInnerSettings(f) keeps the swap off the
            // back stack unless usingFaqs is set, while addInnerSettings(f, true) pushes it under
            // its display name.
            boolean addToBackStack = false;
            if (value.length > 0) {
                addToBackStack = value[0];
            }
            if (addToBackStack) {
                transaction.addToBackStack(innerSettingFragment.getDisplayName());
            }
            usingFaqs = false;
            transaction.commit();
        } else {
            // Without the pane, the sub-screen replaces the main content and is always pushed, so
            // back returns to the list.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.settings_inner_content, innerSettingFragment, innerSettingFragment.getDisplayName());
            transaction.addToBackStack(innerSettingFragment.getDisplayName());
            transaction.commit();
        }
    }

    @Keep
    public void displaySnackBar(String oldName, String newName, boolean isSuccess) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: displaySnackBar");
        if (isSuccess) {
            CustomTextView customsnackMsg = snackbarView.findViewById(R.id.custom_snack_message);
            customsnackMsg.setText(R.string.rename_box_snackbar_message_success);
            snackbarView.findViewById(R.id.iv_custom_snack_timer).setVisibility(View.VISIBLE);
            snackbarView.findViewById(R.id.iv_custom_snack_error).setVisibility(View.GONE);
            int pos = -1;
            new StringBuilder().append("currentDiscoveredBoxes   size 1  = ").append(Utils.currentDiscoveredBoxes.size()).append("   ").append(newName).append("  ").append(oldName);
            // Keeps the last box whose friendly name equals oldName, because later matches
            // overwrite pos. For names [X, Y, X] with oldName X, pos is 2, and only that entry is
            // removed. oldName must be non-null while the list has entries.
            for (int i = 0; i < Utils.currentDiscoveredBoxes.size(); i++) {
                if (oldName.equals(Utils.currentDiscoveredBoxes.get(i).getFriendlyName())) {

                    new StringBuilder().append("currentDiscoveredBoxes   name   = ").append(newName);
                    pos = i;
                }
            }
            if (pos != -1) {
                Utils.currentDiscoveredBoxes.remove(pos);
            }
            new StringBuilder().append("currentDiscoveredBoxes   size  2  = ").append(Utils.currentDiscoveredBoxes.size());
            OmnitureData.trackScreen("rename_success_toast", "settings");
        } else {
            CustomTextView customsnackMsg = snackbarView.findViewById(R.id.custom_snack_message);
            // newName fills the placeholder in the error format string.
            String msg = String.format(getResources().getString(R.string.rename_box_snackbar_message_error), newName);
            customsnackMsg.setText(msg);
            snackbarView.findViewById(R.id.iv_custom_snack_error).setVisibility(View.VISIBLE);
            snackbarView.findViewById(R.id.iv_custom_snack_timer).setVisibility(View.GONE);
            OmnitureData.trackScreen("rename_failure_toast", "settings");
        }

        snackbarView.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            @Keep
            public void run() {
                snackbarView.setVisibility(View.GONE);
            }
        }, 3500);
    }

    @Override
    @Keep
    public void onBackStackChanged() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onBackStackChanged");
        // Titles are handled only without the second-level pane, where sub-screens live on the
        // back stack.
        if (!isInnerFragmentAvailable()) {
            int stackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (stackCount == 0) {
                updateTitle(getApplicationContext().getResources().getString(R.string.nav_settings));
            } else if (stackCount >= 1) {
                // The top entry's name is the display name given in addInnerSettings, e.g.
                // "SAP/Video Description".
                updateTitle(getSupportFragmentManager().getBackStackEntryAt(stackCount - 1).getName());
                if (stackCount == 1) {
                    menuBurgerIcon.setVisibility(View.GONE);
                    backBtn.setVisibility(View.VISIBLE);
                    setNavBackFlag();
                }
            }
        }
    }

    @Override
    @Keep
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a sub-screen has set the flag, back key presses are consumed.
        if (isDisableDeviceBack && event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Keep
    public void hideShowTitle(int status) {
        // status is a View visibility constant such as View.VISIBLE or View.GONE.
        TextView title = mToolbar.findViewById(R.id.nav_menu_activity_title);
        title.setVisibility(status);
    }

    @Override
    @Keep
    public void onNetworkChanged(String networkAction) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: onNetworkChanged");
        // The "network_app_state" action skips dialog dismissal and the toast update; every other
        // action gets both.
        if (!networkAction.equalsIgnoreCase("network_app_state")) {
            super.dismissDlgFragment();
        }
        Long pushedOutTime = AppStatePreference.getInstance(this).getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);
        // The configured threshold is in seconds, so "300" gives 300000 ms; a non-numeric value
        // makes parseLong throw.
        long thresholdTime = (Long.parseLong(BrandsUtils.getConfig().getAsm_threshold_duration())) * 1000;
        // Relaunches only when a positive background time was recorded and at least the threshold
        // has passed since then. For example, with a 300-second threshold, leaving at T and
        // returning at T+300000 relaunches.
        if (pushedOutTime > 0 && (System.currentTimeMillis() - pushedOutTime) >= thresholdTime) {
            relaunchApplication();
        }
        if (!networkAction.equalsIgnoreCase("network_app_state")) {
            runOnUiThread(new Runnable() {
                @Override
                @Keep
                public void run() {
                    updateToastDlgText(networkAction, null);
                }
            });
        }

        // Actions other than connected and disconnected refresh the open screens, found by the
        // display-name tags from addInnerSettings. instanceof is false for a missing fragment, so
        // absent screens are skipped.
        if (!networkAction.equalsIgnoreCase("network_disconnected") &&
                !networkAction.equalsIgnoreCase("network_connected")) {

            Fragment frag = getSupportFragmentManager().findFragmentByTag("FAQs");
            if (frag instanceof FAQFragment) {
                FAQFragment faqFragment = (FAQFragment) frag;
                faqFragment.loadAdapter();
            } else if (frag instanceof InAppFaqFragment) {
                InAppFaqFragment inAppFaqFragment = (InAppFaqFragment) frag;
                inAppFaqFragment.refreshFAQWebview();
            }
            frag = getSupportFragmentManager().findFragmentByTag("My Dalrera Boxes");
            if (frag instanceof RenameBoxesFragment) {
                RenameBoxesFragment renameBoxesFragment = (RenameBoxesFragment) frag;
                renameBoxesFragment.onNetworkCallback(networkAction);
            }

            frag = getSupportFragmentManager().findFragmentByTag("App Device Information");
            if (frag instanceof DeviceInformation) {
                DeviceInformation deviceInformation = (DeviceInformation) frag;
                deviceInformation.onNetworkCallback(networkAction);
            }

        }
    }

    @Override
    @Keep
    public String getModuleName() {
        return "SETTINGS";
    }

    @Keep
    public void hideShowBackButton(int visible) {
        backBtn.setVisibility(visible);
    }

    @Keep
    public void setIsDisableDeviceBack(boolean status) {
        isDisableDeviceBack = status;
    }

    @Keep
    public void updateSettingPage() {
        if (settingsFragment != null) {
            settingsFragment.updatePosition();
        }
    }
}
