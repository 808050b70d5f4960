/*
 * Hosts the home screen: it keeps one HomeActivity entry on the shared navigation stack, places a
 * HomeFragment in the home_frame_content container, and answers the callbacks of HomeInterface and
 * HomeFragmentInterface. Each callback either opens another screen (full info, the mosaic View All
 * list, YouTube, TV to go apps and sites) or builds a HomePresenter to fetch a channel's current
 * airing. onCreate must register the permission launcher before the activity starts and before a
 * notification dialog can use it. Full info results come back through onActivityResult, which
 * reloads the rails when the content or PIN state changed.
 */
package com.dalrera.labox.home.presentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.integrity.AppContext;
import app.integrity.PropertyNameDigest;
import app.integrity.PropertyValueDigest;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.NotificationPermissionDialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.home.model.MostWatchedResponseEntity;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.presentation.adapter.HomeInterface;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
@SuppressWarnings({"unused", "EmptyMethod"})
public class HomeActivity extends NavBaseActivity implements HomeInterface, HomeFragmentInterface {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[4];
    public static final int[] flowKeys = new int[15];
    public static final int[] homeStateKeys = new int[11];
    public static final int[] intTable = new int[7];
    public static final int[] keyTable = new int[16];
    public static final int[] routeKeys = new int[3];
    public static final int[] stateKeys = new int[14];

    // Sixteen values filled once by the static initializer below; nothing else in this class
    // writes them.
    public static final int[] integrityValues = new int[16];
    @Keep
    private static final String TAG = HomeActivity.class.getSimpleName();
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "HomeActivity";
    @Keep
    private HomeFragment homeFragment;
    @Keep
    private MyLibrary myLibrary;
    @Keep
    private HomePresenter homePresenter;

    @Keep
    private boolean requireHomeFragmentRefreshOnStart = true;

    @Keep
    private ActivityResultLauncher requestPermissionLauncher;

    @Keep
    private boolean refreshOnSuccessfulPINAuthentication = false;

    @Keep
    private String topNavigationTitle;

    // Derives the integrity values from the shared seed tables
    static {
        // Walks the table from index 15 down to 0. Each slot gets the current value, and the next
        // value is the previous one multiplied with int overflow, XORed and reduced by %. Java's %
        // keeps the dividend's sign, so every slot except index 15, which holds the seed itself,
        // lies between -1274316294 and 1274316294.
        int value = PropertyNameDigest.table[4] ^ (PropertyValueDigest.table[10] ^ 0x2fd881e7);
        for (int index = 15; index >= 0; index--) {
            integrityValues[index] = value;
            value = (value * 954462943 ^ 0x34ead02f) % 1274316295;
        }
    }

    // Starts the home screen from any Context. NEW_TASK is needed when the caller is not an
    // Activity. Default_Landing makes onCreate skip its my_picks screen hit, and AppReLaunched
    // lets onCreate show the snack bar when the user is not at home.
    @Keep
    public static void startHomeActivity(final Context context) {

        final Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("Default_Landing", true);
        intent.putExtra("AppReLaunched", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    // Runs when the activity object is created, before onCreate. Example: a stack of [A,
    // HomeActivity, B, C] becomes [A, HomeActivity] and calls setLast with TAG. A stack without
    // TAG gets TAG appended.
    @Keep
    public HomeActivity() {
        // Keeps a single HomeActivity entry on the activity stack and drops the entries after it
        boolean homeActivityFound = false;

        @SuppressWarnings({"RedundantSuppression"})
        Iterator<String> iterator = NavBaseActivity.activityStack.iterator();
        while (iterator.hasNext()) {
            // The flag is checked before next(), so the matching entry itself stays and only the
            // entries after it are removed. Removing through the iterator avoids a
            // ConcurrentModificationException.
            if (homeActivityFound) {
                iterator.next();
                iterator.remove();
                continue;
            }
            if (TAG.equals(iterator.next())) {
                NavBaseActivity.activityStack.setLast(TAG);
                homeActivityFound = true;
            }
        }
        if (!homeActivityFound) {
            NavBaseActivity.activityStack.add(TAG);
        }
    }

    @Override
    @Keep
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and the lookup of the container run before super.onCreate; the view found
        // here is passed to addContentView after it.
        setContentView(R.layout.home_activity);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);

        FrameLayout mainHomeFrameLayout = findViewById(R.id.home_frame_content);

        // registerForActivityResult must be called before the activity reaches STARTED. The
        // launcher is therefore created here, ahead of the notification branch that may hand it to
        // Utils.showNotificationPermissionDialog.
        registerPermissionDialogCallback();

        boolean isAppReLaunched = false;
        // AppReLaunched wins over Launched_From_Remote_OOH, because the second key is read only
        // when the first is absent. With no extras, isAppReLaunched stays false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("AppReLaunched") != null) {
                isAppReLaunched = (boolean) getIntent().getExtras().get("AppReLaunched");
            } else if (getIntent().getExtras().get("Launched_From_Remote_OOH") != null) {
                isAppReLaunched = (boolean) getIntent().getExtras().get("Launched_From_Remote_OOH");
            }
        }

        // The snack bar appears only for a relaunch while Utils.isUserInHome() is false.
        if (!Utils.isUserInHome() && isAppReLaunched) {
            displaySnackBar();
        }
        super.onCreate(savedInstanceState);

        AppContext.applicationContext = getApplicationContext(); // shares the application context

        addContentView(mainHomeFrameLayout);

        // Adds a new HomeFragment, or takes over the one restored after recreation; see
        // newHomeFragment.
        newHomeFragment();

        // Omniture.
        OmnitureData.setGlobalContextData(getApplicationContext(), "channel", "my_picks");

        // Nothing is asked when notifications are already enabled.
        boolean isNotificationEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isNotificationEnable) {
            // Through Android 12L (S_V2) there is no runtime notification permission. The app's
            // own dialog is shown until the first_shown flag in ReminderPermissionPref is true,
            // and null preferences count as not shown.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                SharedPreferences sharedPref = getSharedPreferences("ReminderPermissionPref", Context.MODE_PRIVATE);
                boolean isStartUp;
                if (sharedPref != null) {
                    isStartUp = sharedPref.getBoolean("first_shown", false);
                } else {
                    isStartUp = false;
                }
                if (!isStartUp) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    NotificationPermissionDialog.newInstance("firstDialog")
                            .show(fragmentManager, "Notification Access");
                }
            } else {
                // On Android 13 and later the launcher-based dialog is shown while
                // notification_dialog_has_shown is false or the preferences are null.
                SharedPreferences sharedPref = getSharedPreferences("notification_os_13_permission", Context.MODE_PRIVATE);
                boolean shouldShowDialog = true;
                if (sharedPref != null) {
                    shouldShowDialog = !sharedPref.getBoolean("notification_dialog_has_shown", false);
                }
                if (shouldShowDialog) {
                    Utils.showNotificationPermissionDialog(this, requestPermissionLauncher);
                }
            }
        }

        // Launches through startHomeActivity carry Default_Landing=true and skip this screen hit;
        // other launches track my_picks.
        if (!getIntent().getBooleanExtra("Default_Landing", false)) {
            OmnitureData.trackScreen("my_picks", "my_picks");
        }
    }

    @Keep
    private void newHomeFragment() {
        // After recreation the FragmentManager restores the existing HomeFragment. In that case
        // nothing is added, and the restored fragment is kept in the homeFragment field.
        Fragment homeFrag = getSupportFragmentManager().findFragmentById(R.id.home_frame_content);
        if (homeFrag == null || !(homeFrag instanceof HomeFragment)) {
            homeFragment = HomeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.home_frame_content);
        } else {
            homeFragment = (HomeFragment) homeFrag;
        }
    }

    @Override
    @Keep
    protected void onResume() {
        // Omniture.
        OmnitureData.setGlobalContextData(getApplicationContext(), "channel", "my_picks");

        // Clear the full info to search back stack state
        Utils.backStackCount = 0;
        Utils.fullInfoToSearchStackEnable = false;

        // Recomputed on every resume, so the rail order follows the value Utils.isUserInHome()
        // returns each time the screen comes back.
        resetRailOrder();

        super.onResume();
    }

    @Override
    @Keep
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves both flags untouched.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        // Cleared for every other result, and set back to true only when the refresh branch below
        // runs.
        requireHomeFragmentRefreshOnStart = false;
        // A refresh needs the full info request code and RESULT_OK. It then also needs one of
        // three things: full info asked for it through refreshview, a most watched entry has
        // expired, or a PIN was entered before full info opened.
        if (requestCode == LaBoxConstants.REQUEST_CODE_DVR_HOME && resultCode == RESULT_OK
                && (data.getExtras().getBoolean("refreshview") || isOlderMostWatchedInfoPresent() || refreshOnSuccessfulPINAuthentication)) {
            // With a live fragment and presenter, the presenter reloads through subscribe().
            // Otherwise the fragment is looked up or created again.
            if (homeFragment != null && homePresenter != null) {
                homePresenter.subscribe();
            } else {
                newHomeFragment();
            }
            requireHomeFragmentRefreshOnStart = true;
            // Cleared here so that one PIN entry does not force refreshes on later results.
            refreshOnSuccessfulPINAuthentication = false;
        }
    }


    @Keep
    private boolean isOlderMostWatchedInfoPresent() {
        // Returns true as soon as one entry's end time is before the current epoch milliseconds;
        // an empty list gives false. Example: with now = 2000 and end times [5000, 1500], it
        // returns true at the second entry.
        boolean isOlderVODPresent = false;

        List<MostWatchedResponseEntity> mostWatchedInfoList = LibraryStub.getMostWatchedInfo();
        long presentTime = System.currentTimeMillis();

        for (MostWatchedResponseEntity mostWatchedResponseEntity : mostWatchedInfoList) {
            if (presentTime > mostWatchedResponseEntity.getEndTime()) {
                isOlderVODPresent = true;
                break;
            }
        }

        return isOlderVODPresent;
    }

    // The intent is built inside the callback handed to relaunchFullInfoInPIP, and nothing is
    // launched when linearMoreInfoBean is null. CLEAR_TOP reuses a FullInfoActivity already in the
    // task by clearing the activities above it.
    @Override
    @Keep
    public void startFullInfoActivity(LinearMoreInfoBean linearMoreInfoBean, String moduleType, String railsItemName) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "start full info activity called");
        relaunchFullInfoInPIP( () -> {
            Intent intent = new Intent(this, FullInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (linearMoreInfoBean != null) {
                intent.putExtra("moduleType", linearMoreInfoBean.getModuleType());
                new StringBuilder().append("Home Activity startFullInfoActivity moduleType===>")
                        .append(linearMoreInfoBean.getModuleType());
                // railsItemName goes into the extras only for the most_popular rail.
                if (railsItemName.equalsIgnoreCase("most_popular")) {
                    intent.putExtra("railsItemName", railsItemName);
                }
                intent.putExtra("fullinfoBean", linearMoreInfoBean);
                // A missing price becomes "0", which mapModuleType reads as svod for VOD.
                String price = linearMoreInfoBean.getPrice() != null ? linearMoreInfoBean.getPrice() : "0";
                boolean isPlayable = linearMoreInfoBean.getStartOverable();

                String rating = null;
                if (linearMoreInfoBean.getMovieInfo() != null) {
                    rating = linearMoreInfoBean.getMovieInfo().getMpaaRating();
                }

                // isBlocked checks the channel callsign together with the MPAA and TV ratings. A
                // blocked title opens only after PIN authentication.
                if (isBlocked(linearMoreInfoBean.getCallsign(), rating, linearMoreInfoBean.getTvRating())) {
                    PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                        @Override
                        @Keep
                        public void onAuthSuccess(Intent intent1) {
                            // Marks the PIN entry so that onActivityResult reloads the rails when
                            // full info returns.
                            refreshOnSuccessfulPINAuthentication = true;

                            //Checking linear /Mosaic
                            if (moduleType != null && moduleType.equalsIgnoreCase("MOSAIC")) {
                                // MOSAIC launches expect no result. Every other module type uses
                                // REQUEST_CODE_DVR_HOME, so its return reaches onActivityResult.
                                startActivity(intent);
                                //Omniture
                                trackOmniture(linearMoreInfoBean.getModuleType(), railsItemName, price, isPlayable);
                            } else {
                                startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_HOME);
                                //Omniture
                                trackOmniture(linearMoreInfoBean.getModuleType(), railsItemName, price, isPlayable);
                            }
                        }
                    }, getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE,
                            intent, this);

                } else {
                    //Checking linear /Mosaic
                    if (moduleType != null && moduleType.equalsIgnoreCase("MOSAIC")) {
                        // Same launch and tracking as in the PIN callback, without the PIN step.
                        startActivity(intent);
                        //Omniture
                        trackOmniture(linearMoreInfoBean.getModuleType(), railsItemName, price, isPlayable);
                    } else {
                        startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_DVR_HOME);
                        //Omniture
                        trackOmniture(linearMoreInfoBean.getModuleType(), railsItemName, price, isPlayable);
                    }
                }
            }
            // The callback returns null on every path.
            return null;
        });
    }

     // Reports the full info screen with asset.type taken from mapModuleType (the price decides
     // tvod or svod) and mypicks_contentrail set to the rail name.
     @Keep
     @SuppressLint("WrongConstant")
    private void trackOmniture(String moduleType, String trayName, String price, boolean isPlayable) {
        OmnitureData.trackScreenFullInfo("full_info", new String[]{"asset.type", "mypicks_contentrail"}, new String[]{mapModuleType(moduleType, price, isPlayable), trayName}, "my_picks");
    }

    @Override
    @Keep
    protected void onStart() {
        super.onStart();
        // Pending reminder notifications are checked each time the screen becomes visible, after
        // the base onStart.
        ReminderHeadlessActivity.checkAndShowPendingNotification(this);
    }

    // Opens the mosaic View All list on top of the home fragment, in the same container. If a
    // MosaicHomeFragment is already attached under its class-name tag, nothing else happens, so
    // repeated taps add at most one. Its back stack entry lets onBackPressed remove it through the
    // base class.
    @Override
    @Keep
    public void onClickViewAll(String topNavigationTitle, String headerText, List railsItem) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "View All clicked");

        onDetailsShown();
        MosaicHomeFragment mosaicFragment = (MosaicHomeFragment) getSupportFragmentManager().findFragmentByTag(MosaicHomeFragment.class.getSimpleName());
        if (mosaicFragment == null) {
            mosaicFragment = MosaicHomeFragment.newInstance();
            mosaicFragment.setHomeListener(this);
            Bundle data = new Bundle();
            data.putString("path", topNavigationTitle);
            // The navigation title is stored only when a new mosaic fragment is created.
            setTopNavigationTitle(topNavigationTitle);

            data.putString("title", headerText);
            // railsItem must be an ArrayList of Parcelable items for this cast and for
            // putParcelableArrayList.
            data.putParcelableArrayList("data", (ArrayList) railsItem);
            mosaicFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_frame_content, mosaicFragment, MosaicHomeFragment.class.getSimpleName())
                    .addToBackStack(null).commit();
        }
    }

    @Keep
    public void setTopNavigationTitle(String topNavigationTitle) {
        this.topNavigationTitle = topNavigationTitle;
    }

    @Override
    @Keep
    protected void onDestroy() {
        super.onDestroy();
        if (customSnackbar != null) {
            customSnackbar.dismiss();
        }
    }

    @Override
    @Keep
    protected void drawerOpened() {
        super.drawerOpened();

    }

    @Override
    @Keep
    public void onBackPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Back clicked");
        // The title is reset to the my library text on every back press, before it is known
        // whether the screen is left.
        updateTitle(getResources().getString(R.string.nav_mylibrary));

        // The base class handles back when search is open or a fragment such as the mosaic list is
        // on the back stack. Only the bare home screen asks before exiting.
        if(!isSearchOpened()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                View.OnClickListener exitClickListener = new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View v) {
                        // finishAndRemoveTask closes the task and drops it from recents, then
                        // System.exit(0) ends the whole process.
                        finishAndRemoveTask();
                        System.exit(0);

                    }
                };

                // Choosing to stay runs no code.
                View.OnClickListener stayClickListener = new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View v) {

                    }
                };

                // Arguments go in this order: header, message, the no label, the yes label, then
                // the stay listener and the exit listener, matching the labels.
                Dialog alert = new Dialog(getResources().getString(R.string.title_activity_home_header), getResources().getString(R.string.title_activity_home_message), getResources().getString(R.string.title_activity_home_no), getResources().getString(R.string.title_activity_home_yes), stayClickListener, exitClickListener);

                alert.show(this);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    // A new HomePresenter with an empty MyLibrary is built on each click when the fragment exists.
    // If homeFragment is null, the previous presenter, if any, is reused.
    @Override
    @Keep
    public void recentChannelsItemClick(List recentlyChannels, int position) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Recent Channels item is clicked");
        MyLibrary myLibraryObj = new MyLibrary();
        if (homeFragment != null) {
            homePresenter = new HomePresenter(homeFragment, this, myLibraryObj, "HOME");
        }

        if (homePresenter != null) {
            GuideProgramAirings guideProgramAirings = (GuideProgramAirings) recentlyChannels.get(position);
            // The channel number is cast to int before the lookup.
            int channelNumber = (int) guideProgramAirings.getChannelnumber();
            if (((GuideProgramAirings) recentlyChannels.get(position)).getEndTime() < System.currentTimeMillis()) {
                // program already ended, so fetch the current airing on that channel
                homeFragment.onRecentlyVisitedReceived();
                // The second argument is false here and true in onTvToGoLaunchPlayer.
                homePresenter.getCurrentAiringPgm(channelNumber, false);
            } else {
                homeFragment.startVideoPlayerFromRecentlyVisited(guideProgramAirings);
            }
        }
    }

    // Maps a module type to the analytics asset type, ignoring case. LINEAR and unknown types give
    // linear, and DVR_RECORD and DVR_SCHEDULE give dvr. For VOD the second argument, the price
    // from startFullInfoActivity, decides: null, "0" or "0.0" give svod, anything else such as
    // "4.99" gives tvod, and Utils.vodType is set to the same value. Other types leave
    // Utils.vodType unchanged.
    @Keep
    private String mapModuleType(String moduleType, String moduleSubType, boolean isDefaultView) {
        String sourceType="linear";
        if (moduleType.equalsIgnoreCase("LINEAR")) {
            sourceType= "linear";
       } else if (moduleType.equalsIgnoreCase("DVR_RECORD") || moduleType.equalsIgnoreCase("DVR_SCHEDULE")) {
            sourceType= "dvr";
        } else if (moduleType.equalsIgnoreCase("VOD")) {
            if(moduleSubType!=null && !moduleSubType.equalsIgnoreCase("0") && !moduleSubType.equalsIgnoreCase("0.0")) {
                sourceType= "tvod";
                Utils.vodType = "tvod";
            }else{
                Utils.vodType = "svod";
                sourceType= "svod";
            }
        }
        return sourceType;
    }

    @Override
    @Keep
    public void refreshUI() {

    }

    @Override
    @Keep
    public void onRefreshTvToGoRail() {
        // Ignored until the fragment field is set.
        if (homeFragment != null) {
            homeFragment.refreshTvToGoData();
        }
    }

    @Override
    @Keep
    public void onClickOpenYouTube(RailsItemResponseEntity railsItemResponseEntity) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Trending on Youtube item clicked");
        // The entry's precedence value is appended to the URL as the video part; without it
        // nothing opens.
        String watchvUrl = null;
        if (railsItemResponseEntity != null && railsItemResponseEntity.getPrecedence() != null) {
            watchvUrl = railsItemResponseEntity.getPrecedence();
        }
        if (watchvUrl == null) {
            return;
        }

        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.youtube_app_url) + watchvUrl));
        // Falls back to the website URL when no installed app handles the app URL. If neither
        // resolves, nothing starts.
        if (youtubeIntent.resolveActivity(this.getPackageManager()) == null) {
            youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.youtube_website_url) + watchvUrl));
        }
        if (youtubeIntent.resolveActivity(this.getPackageManager()) != null) {
            startActivity(youtubeIntent);
        }
    }

    @Override
    @Keep
    public void onClickOpenYouTubeLastItem() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "YouTubeLastItem clicked");
        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.youtube_trending_url)));
        // There is no website fallback here; nothing opens if no app handles the trending URL.
        if (youtubeIntent.resolveActivity(this.getPackageManager()) != null) {
            startActivity(youtubeIntent);
        }
    }

    @Override
    @Keep
    public void onTvToGoLaunchPlayer(Network network) {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: onTvToGoLaunchPlayer");
        // Omniture.
        OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "watch_now", "tv_to_go");
        // The presenter is rebuilt on each launch with the MyLibrary from setMyLibraryReference,
        // which may still be null.
        if (homeFragment != null) {
            homePresenter = new HomePresenter(homeFragment, this, myLibrary, "HOME");
        }

        if (homePresenter != null) {
            homePresenter.getCurrentAiringPgm(network.getChannelNumber(), true);
        }
    }

    @Override
    @Keep
    public void onTvToGoOpenWebsite(Network network) {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: onTvToGoOpenWebsite");
        // Without a network or a URL the method does nothing, tracking included.
        if (network != null && network.getUrl() != null) {
            new StringBuilder().append("TvToGo railsItemOnClick in Activity = OnClick====>").append(network.getUrl());
            // Omniture.
            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "open_website", "tv_to_go");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(network.getUrl()));
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Keep
    private void registerPermissionDialogCallback() {
        // Runs on the permission answer. A denial updates the notification preference, and in both
        // cases the first-visibility state is recorded through Utils.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (!isGranted) {
                        Utils.updateNotificationPreference(this);
                    }
                    Utils.updateNotificationFirstVisibility(this);
                });
    }

    // Picks one target, in this order. First the deeplink value, used as a package name to launch
    // the installed app; if the app is missing, it falls back to the store URL, or to the
    // tvtogo_app_url resource plus that package name. Else the store URL, else a search for the
    // term. The intent gets NEW_TASK whatever the target, and the open_app hit is tracked even
    // when no activity resolves.
    @Override
    @Keep
    public void onTvToGoOpenApp(Network network) {

        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: onTvToGoOpenApp");
        String deeplinkUrl;
        String storeUrl;
        Intent intent=new Intent(Intent.ACTION_VIEW);

        if (network != null && network.getDeeplinkUrl() != null) {
            deeplinkUrl = network.getDeeplinkUrl();
            intent = getPackageManager().getLaunchIntentForPackage(deeplinkUrl);
            if (intent == null) {
                // If the app is not installed, open its store page
                intent = new Intent(Intent.ACTION_VIEW);
                if (network.getStoreUrl() != null) {
                    intent.setData(Uri.parse(network.getStoreUrl()));
                } else {
                    intent.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_url) + deeplinkUrl));
                }
            }
        } else if (network != null && network.getStoreUrl() != null) {
            storeUrl = network.getStoreUrl();
            intent.setData(Uri.parse(storeUrl));
        } else if (network != null && network.getSearchTerm() != null) {
            String searchText = network.getSearchTerm();
            // The Kindle search URL gets the term URL-encoded; elsewhere it is URI-encoded.
            if (Utils.isKindle) {
                try {
                    // Example: the term "Fox Now" becomes "Fox+Now" here and "Fox%20Now" with
                    // Uri.encode below.
                    intent.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_search_kindle) + URLEncoder.encode(searchText, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
					// Java platforms always support UTF-8. If this still throws, the intent keeps
					// no data and is started only if something resolves it.
					LCrashlyticsManager.logException(e);
                    e.printStackTrace();
                }
            } else {
                intent.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_search) + Uri.encode(searchText)));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity keeps the code from starting an intent that no installed activity
        // handles, which would throw ActivityNotFoundException.
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivity(intent);
        }

        // Omniture.
        OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "open_app", "tv_to_go");

    }

    @Override
    @Keep
    public void updateTitle(String title) {
        super.updateTitle(title);
    }

    // Writes the three shared static rail positions. Inside the home (Utils.isUserInHome() true),
    // continue watching is 1, recently visited 2 and TV to go 3. Outside, TV to go moves to 1 and
    // the other two shift to 2 and 3.
    @Keep
    public void resetRailOrder() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: resetRailOrder");
        if (!Utils.isUserInHome()) {
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO = 1;
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING = 2;
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED = 3;
        } else {
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING = 1;
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED = 2;
            LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO = 3;
        }
    }

    // Stores the reference later handed to the presenter in onTvToGoLaunchPlayer.
    @Override
    @Keep
    public void setMyLibraryReference(MyLibrary myLibraryRef) {
        myLibrary = myLibraryRef;
    }

    @Override
    @Keep
    protected void onStop() {
        super.onStop();

    }

    // Returns the same module name this class passes to each HomePresenter it builds.
    @Override
    @Keep
    public String getModuleName() {
        return "HOME";
    }
}
