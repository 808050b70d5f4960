package com.dalrera.labox.global;

import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalrera.labox.common.CustomEditText;
import com.dalrera.labox.common.CustomTextView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * Base of the screens that carry the app's navigation drawer, toolbar and search bar. Written from
 * its subclasses and NavBaseActivity_ViewBinding: only the members they use.
 */
@Keep
public class NavBaseActivity extends BaseActivity {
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

    Toolbar mToolbar;
    DrawerLayout mBaseDrawerLayout;
    NavigationView mNavigationViewMenu;
    LinearLayout mNavAccessButtons;
    LinearLayout mNavAccessButtonsOutOfHome;
    ImageView mNavRemoteLogo;
    FrameLayout mBaseContainer;
    CustomEditText searchQuery;
    RelativeLayout searchListAndHeader;
    RelativeLayout searchListHeader;
    RelativeLayout searchTextField;
    ListView searchListListView;
    LinearLayout micSearch;
    LinearLayout searchClose;
    LinearLayout searchOverLayContainer;
    TextView searchQueryTxtView;
    LinearLayout searchIcon;
    LinearLayout mNavRemoteMenuLayout;
    FrameLayout mFrameOverlay;
    CoordinatorLayout mRootLayout;
    CustomTextView listHeader;
    CustomTextView clearAllText;
    ImageView voiceSearchAnimationHolder;
    CustomTextView menuPairingTextView;
    ImageView pairingLogoView;
    RelativeLayout dvrRelativeLayoutProgressbar;
    ProgressBar mMemoryProgressBar;
    TextView dvrTextProgressbarused;
    SharedPreferences.Editor setMicrophonePermission;

    /** A list of screen tags whose last entry can be replaced in place. */
    @Keep
    public static final class ActivityStack extends ArrayList<String> {
        /** Puts the tag in the last place without changing the size. */
        public void setLast(String tag) {
            if (isEmpty()) {
                add(tag);
            } else {
                set(size() - 1, tag);
            }
        }
    }
}
