package com.dalrera.labox.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.login.task.FetchConfigMessagesTask;
import com.dalrera.labox.login.task.pojo.LRqAccount;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.SettingsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Sign-in as the settings, remote and caller ID jobs need it, and the screens opened the app's way. */
public final class SettingsTestSupport {
    public static StubServer server;
    /** The DIAL service that the manifest registers, as bindService hands it out. */
    public static DialDiscoverService dial;

    private static ParentalControlState stateBefore;

    private SettingsTestSupport() { }

    /** Starts the stand-in server and leaves what sign-in leaves: token, config, account, IP check. */
    public static Application signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stateBefore = ParentalControlPresenter.STATE;
        ParentalControlPresenter.STATE = null;               // the first signed-in screen sets it up
        server = StubServer.start(0);
        HomeTestSupport.signIn(app, server);
        HomeTestSupport.loadAccount(app);                    // account cached, IP check done
        // What else the account task leaves before it stores the account through the hidden layer.
        LRqAccount signedIn = new Gson().fromJson(new CacheHelper().getString("accountEntity"), LRqAccount.class);
        new AuthenticationHelper(app).setHomeId(String.valueOf(signedIn.getCidx()));
        Utils.isStbUser = signedIn.getBoxes().stream().anyMatch(b -> b.getModel().contains("SAGEMCOM"));
        BaseActivity.isAppLaunched = true;                   // app loading has run
        HomeTestSupport.run(d -> FetchConfigMessagesTask.start(app, d));   // and fetched the messages
        Intent intent = new Intent(app, DialDiscoverService.class);
        dial = Robolectric.buildService(DialDiscoverService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DialDiscoverService.class), dial.onBind(intent));
        return app;
    }

    public static void signOut() {
        for (RemoteWSManager ws : new RemoteWSManager[]{dial.getWsManager(), dial.getAdhocWsManager()}) {
            if (ws != null) {                                // no socket of this service reports into the next test
                ws.setWsStatusListener(null);
                ws.stopConnect();
            }
        }
        server.stop();
        HomeTestSupport.signOut(RuntimeEnvironment.getApplication());
        LaboxDataHandler.get(RuntimeEnvironment.getApplication()).saveConfigMessages(new JsonObject());   // the fetched messages go too
        Utils.access_token = null;
        Utils.setUserName(null);
        Utils.pairedBox = null;
        BaseActivity.isAppLaunched = false;
        Utils.isStbUser = false;
        Utils.disconnectCallerId();
        new CacheHelper().saveString("callerIdSetting", "OFF");
        Utils.currentDiscoveredBoxes.clear();
        SettingsUtils.settingsList.clear();
        SettingsUtils.blockedRating = null;                 // a rating block of the test goes with it
        ParentalControlPresenter.STATE = stateBefore;       // the parental state of app loading, as it was
    }

    public static String homeId() {
        return new AuthenticationHelper(RuntimeEnvironment.getApplication()).getHomeId(false);
    }

    /** Opens home and picks the menu option titled {@code title} in its nav drawer; builds the screen it starts. */
    public static <T extends android.app.Activity> ActivityController<T> openFromHome(String title, Class<T> screen) {
        Intent started = HomeTestSupport.openFromHome(HomeTestSupport.openHome(RuntimeEnvironment.getApplication()), title);
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("home's nav drawer did not start " + screen.getSimpleName() + ": " + started);
        }
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** The settings page on top of the settings screen's content. */
    public static Fragment page(androidx.fragment.app.FragmentActivity screen) {
        screen.getSupportFragmentManager().executePendingTransactions();
        return screen.getSupportFragmentManager().findFragmentById(R.id.settings_inner_content);
    }
}
