/*
 * Hosts the TV-to-go screen. It keeps its own name at the end of the shared activity stack, may
 * show a notification-permission prompt, and places a single TvtogoFragment in its content frame.
 * Rail clicks arrive through TvToGoClickListener and either open a URL, launch or look up an app,
 * or start playback. For playback the activity remembers the chosen Network, builds a
 * TvtogoPresenter bound to the fragment, and asks it for the current airing; the fragment later
 * reads the network back through getSelectedNetwork. Back presses restore the page title and ask
 * for confirmation before leaving when nothing else handles them.
 */
package com.dalrera.labox.tvtogo.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrera.labox.R;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.NotificationPermissionDialog;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.global.model.MenuOptionsEntity;
import com.dalrera.labox.guide.channelguide.presentation.adapter.ChannelGuideAdapter;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class TvtogoActivity extends NavBaseActivity implements TvToGoClickListener, ChannelGuideAdapter.ChannelGuideOnClickListener {

    private static final String TAG = TvtogoActivity.class.getSimpleName();
    private TvtogoFragment tvtogoFragment;
    private Network selectedNetwork;
    private TvtogoPresenter tvtogoPresenter;


    public TvtogoActivity() {
        super();
        // Make this activity the last entry of the stack, dropping every entry after it
        int count = 0;
        Iterator<String> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            String act = iterator.next();
            if (count != 0) {
                iterator.remove();
            } else if (TAG.equals(act)) {

                count++;
                activityStack.setLast(TAG);

            }
        }
        if (count == 0)
            activityStack.add(TAG);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.tvtogo_activity);

        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.tvtogo_frame_content);
        super.onCreate(savedInstanceState);
        addContentView(contentContainer);


        // The prompt appears only while notifications are off for the app and the "first_shown"
        // flag in ReminderPermissionPref is false or the preferences are null. Nothing in this
        // class sets that flag.
        if (!NotificationManagerCompat.from(TvtogoActivity.this).areNotificationsEnabled()) {

            SharedPreferences prefs = getActivity().getSharedPreferences("ReminderPermissionPref", MODE_PRIVATE);
            boolean firstShownValue = false;
            if (prefs != null) {
                firstShownValue = prefs.getBoolean("first_shown", false);

            }

            if (firstShownValue == false) {

                FragmentManager fm = getSupportFragmentManager();

                NotificationPermissionDialog notificationPermissionDialog = NotificationPermissionDialog.newInstance("firstDialog");
                notificationPermissionDialog.show(fm, "Notification Access");

            }


        }


        newTvtogoFragment();


        OmnitureData.setGlobalContextData(getApplicationContext(), "channel", "tv_to_go");

        // startTvToGoActivity sets Default_Landing to true, so a screen view is tracked only when
        // the activity is opened some other way.
        if (!getIntent().getBooleanExtra("Default_Landing", false)) {
            OmnitureData.trackScreen("tv_to_go", "tv_to_go");
        }

    }

    /**
     * A fragment already in the frame, as after the system recreates the activity, is reused so
     * that two fragments don't share the container. commit() is asynchronous, so a new fragment
     * attaches later, but tvtogoFragment is set at once for launchPlayer.
     */
    private void newTvtogoFragment() {
        Fragment tvtogoFragmentView = getSupportFragmentManager().findFragmentById(R.id.tvtogo_frame_content);
        if (tvtogoFragmentView == null || !(tvtogoFragmentView instanceof TvtogoFragment)) {
            tvtogoFragment = new TvtogoFragment();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.tvtogo_frame_content, tvtogoFragment);
            ft.commit();
        } else {
            tvtogoFragment = (TvtogoFragment) tvtogoFragmentView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These Utils values are static and shared with other screens, so they are reset on every
        // resume, not only on creation.
        Utils.backStackCount = 0;
        Utils.fullInfoToSearchStackEnable = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ReminderHeadlessActivity.checkAndShowPendingNotification(this);
    }

    @Override
    public void railsItemOnClickOpenWebsite(Network network) {

        // A null network or URL does nothing. The click is tracked before the launch, so it is
        // counted even when no app can open the URL; the ActivityNotFoundException is only
        // printed.
        if (network != null && network.getUrl() != null) {
            Logger.i("TvToGo railsItemOnClick in Activity = OnClick====>" + network.getUrl());

            OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "open_website", "tv_to_go");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(network.getUrl()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void railsItemOnClickOpenApp(Network network) {
        // The deeplink value is used as a package name. If that package has no launch intent, the
        // intent points at the address in tvtogo_app_url with the package name appended. The
        // search term is used only when there is no deeplink.
        if (network != null && network.getDeeplinkUrl() != null) {
            String appLink = network.getDeeplinkUrl();
            Intent deeplinkIntent = getPackageManager().getLaunchIntentForPackage(appLink);
            if (deeplinkIntent == null) {
                Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                appStoreIntent.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_url) + appLink));
                deeplinkIntent = appStoreIntent;
            }

            deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deeplinkIntent);
        } else if (network != null && network.getSearchTerm() != null) {
            String appLink = network.getSearchTerm();

            Intent content = new Intent(Intent.ACTION_VIEW);
            // Both search URLs get the term encoded; if the Kindle encoding throws, the intent
            // is started without data.
            if (Utils.isKindle) {
                try {
                    content.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_search_kindle) + URLEncoder.encode(appLink, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                content.setData(Uri.parse(getResources().getString(R.string.tvtogo_app_search) + Uri.encode(appLink)));
            }

            content.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(content);

        }

        // This is tracked even when the network is null or has neither a deeplink nor a search
        // term, in which case nothing is started.
        OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "open_app", "tv_to_go");
    }


    @Override
    public void launchPlayer(Network network) {

        // Saved for TvtogoFragment.updateNetworkAndLaunch, which reads it after the async lookup.
        // network must be non-null, because its channel number is read below.
        selectedNetwork = network;

        OmnitureData.trackActionWithContextData("asset_actiontype", "asset.actiontype", "whats_on", "tv_to_go");
        new TvtoGoList();

        // The presenter constructor calls setPresenter on the fragment, so this replaces the
        // fragment's presenter, and the fragment's onStop then cancels this lookup. checkNotNull
        // throws if tvtogoFragment is null. The lookup ends in the fragment's startVideoPlayer.
        tvtogoPresenter = new TvtogoPresenter(tvtogoFragment, getActivity());
        if (tvtogoPresenter != null) {
            tvtogoPresenter.getCurrentAiringPgm(selectedNetwork.getChannelNumber());
        }

    }


    @Override
    protected void drawerOpened() {
        super.drawerOpened();
        reset();
    }

    @Override
    public void onBackPressed() {

        // A menu entry whose option matches getModuleName() ignoring case supplies the page title
        // and hides the filter menu. This runs before either back path.
        List<MenuOptionsEntity> menuOptionsEntityList = Utils.getMenuOptionsFromConfig();
        if (menuOptionsEntityList != null && !menuOptionsEntityList.isEmpty()) {
            for (int i = 0; i < menuOptionsEntityList.size(); i++) {
                if (getModuleName().equalsIgnoreCase(menuOptionsEntityList.get(i).getMenu_option())) {
                    hideFilterMenu();
                    updateTitle(menuOptionsEntityList.get(i).getPage_title());
                }
            }
        }

        // Normal back handling applies when the user is on home, search is open, or the fragment
        // back stack has entries. Otherwise a confirmation dialog is shown.
        if (Utils.isUserInHome() || isSearchOpened() || getSupportFragmentManager().getBackStackEntryCount() != 0)
            super.onBackPressed();
        else {

            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TvtogoActivity.this.finish();
                }

            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            // Dialog takes the title, the message, the "no" label, the "yes" label, then their
            // listeners in the same order. "No" has an empty listener and "yes" finishes the
            // activity.
            Dialog dialog = new Dialog(getResources().getString(R.string.title_activity_home_header), getResources().getString(R.string.title_activity_home_message),
                    getResources().getString(R.string.title_activity_home_no), getResources().getString(R.string.title_activity_home_yes), cancelListener, okListener);

            dialog.show(this);


        }

    }

    /**
     * Null until launchPlayer has run.
     */
    public Network getSelectedNetwork() {
        return selectedNetwork;
    }

    @Override
    public void updateTitle(String title) {
        super.updateTitle(title);
    }

    /**
     * NEW_TASK lets this start from a context that isn't an activity. Default_Landing stops
     * onCreate from tracking a screen view.
     */
    public static void startTvToGoActivity(Context context) {
        Intent intent = new Intent(context, TvtogoActivity.class);

        intent.putExtra("Default_Landing", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public String getModuleName() {
        return "TVTOGO";
    }

}
