package com.dalrera.labox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.subscribers.LxLoginSubscriber;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.login.model.AuthInfo;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.login.presentation.LauncherPresenter;
import com.dalrera.labox.login.presentation.LoginFragment;
import com.dalrera.labox.login.presentation.LoginPresenter;
import com.dalrera.labox.login.presentation.SplashFragment;
import com.dalrera.labox.login.task.InitLoginTask;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The start path behind the application's own start (LaBoxApplication stays behind its checks):
 * the launcher opens and shows the splash, which hands on to sign-in; sign-in, what's new and
 * sign-out from there. The sign-in click's checks and steps are key-table driven (hidden layer):
 * the sign-in tests begin behind them, with the task and subscriber the presenter's first step runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        apiUrl = com.dalrera.labox.data.network.HttpHandler.API_URL;
        server = StubServer.start(0);
        // What the application's onCreate does first: read the server addresses.
        com.dalrera.labox.data.network.HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        com.dalrera.labox.data.network.HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
        com.dalrera.labox.data.network.HttpHandler.API_URL = apiUrl;
        Utils.access_token = null;
        BrandsUtils.setConfigEntity(null);
        AppStatePreference.getInstance(RuntimeEnvironment.getApplication()).clearPreference(AppStatePreference.BooleanKeys.SIGNOUT_SCREEN);
    }

    private static LoginFragment signInScreen(LauncherActivity launcher) throws Exception {
        HomeTestSupport.waitFor(() -> launcher.getSupportFragmentManager()
                .findFragmentById(R.id.launchScreen_frame_content) instanceof LoginFragment);
        Fragment shown = launcher.getSupportFragmentManager().findFragmentById(R.id.launchScreen_frame_content);
        assertTrue(shown instanceof LoginFragment);
        return (LoginFragment) shown;
    }

    /**
     * What LoginPresenter.processInitialLogin's first step starts: InitLoginTask with the presenter's
     * own subscriber (LoginPresenter$1), whose completion goes on down the chain (device service...).
     */
    private static void signIn(LoginFragment screen, String user, String password) throws Exception {
        java.lang.reflect.Field f = LoginFragment.class.getDeclaredField("loginPresenter");
        f.setAccessible(true);
        LoginPresenter presenter = (LoginPresenter) f.get(screen);
        AuthInfo info = new AuthInfo();
        info.setUserName(user);
        info.setPassword(password);
        Activity activity = screen.requireActivity();
        java.lang.reflect.Constructor<?> own = Class.forName(LoginPresenter.class.getName() + "$1").getDeclaredConstructors()[0];
        own.setAccessible(true);
        InitLoginTask.start(activity, info, (LxLoginSubscriber) own.newInstance(presenter, null, activity, false, presenter));
    }

    /**
     * The thread that spins in the hidden layer's decoder (whose loop never ends) under that method,
     * seen there on two polls in a row (so it is in the loop, past the classes it loads), or null.
     */
    private static Thread spinningUnder(String className, String method) throws InterruptedException {
        Thread[] seen = new Thread[2];
        HomeTestSupport.waitFor(() -> {
            seen[1] = seen[0];
            seen[0] = null;
            Thread.getAllStackTraces().forEach((t, at) -> {
                if (at.length > 0 && at[0].getClassName().equals("app.strings.StringDecoderTable") && java.util.Arrays.stream(at)
                        .anyMatch(e -> e.getClassName().equals(className) && e.getMethodName().equals(method))) seen[0] = t;
            });
            return seen[0] != null && seen[0] == seen[1];
        });
        return seen[0];
    }

    @Test
    public void aFirstStartWithoutASessionEndsOnTheSignInScreen() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNotNull(launcher.getSupportFragmentManager().findFragmentById(R.id.launchScreen_frame_content));
        signInScreen(launcher);
    }

    /** What the analytics stand-in last received for this key. */
    private static Object lastTracked(String key) {
        try {
            java.lang.reflect.Field data = com.adobe.mobile.Analytics.class.getDeclaredField("lastData");
            data.setAccessible(true);
            java.util.Map<?, ?> sent = (java.util.Map<?, ?>) data.get(null);
            return sent == null ? null : sent.get(key);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFirstLaunchReportsTheReferrerThatThePlayStoreGivesOnceConnected() throws Exception {
        // A Play Store whose referrer service answers when bound; the binding completes later, as on a device.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(store);
        ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new android.content.IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            { attachInterface(this, IGetInstallReferrerService.class.getName()); }

            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=mail");
                return details;
            }
        });
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new LauncherPresenter(screen, new SplashFragment()).autoAuthCheck();
        assertTrue(HomeTestSupport.waitFor(() -> "utm_source=mail".equals(lastTracked("installInfo.referrerURL"))));
    }

    @Test
    public void goodCredentialsKeepTheServersTokenAndGoOnToTheDeviceStep() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        LoginFragment screen = signInScreen(launcher);
        signIn(screen, "viewer1", "secret1");
        assertTrue(HomeTestSupport.waitFor(() -> Utils.access_token != null));
        assertEquals(Utils.access_token, new com.dalrera.labox.data.localdata.AuthenticationHelper(launcher).getAccessToken());
        // The presenter's completion goes on to the device service, whose answer is stored by the
        // device step's database write: that stops in the hidden layer (LaboxDataHandler.encrypt).
        Thread deviceStep = spinningUnder("com.dalrera.labox.login.task.DeviceServiceTask", "insertDeviceDetails");
        assertNotNull("the sign-in chain reaches the device step's database write", deviceStep);
        // It never returns and holds the database in its transaction: end it for the tests after.
        deviceStep.stop();
        deviceStep.join(5000);
    }

    @Test
    public void aWrongPasswordShowsTheServersReasonOnTheSignInScreen() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        LoginFragment screen = signInScreen(launcher);
        signIn(screen, "viewer1", "wrong");
        TextView message = screen.requireView().findViewById(R.id.login_error_text);
        assertTrue(HomeTestSupport.waitFor(() -> message.getText().length() > 0));
        assertEquals(launcher.getString(R.string.authentication_bad_credentials), message.getText().toString());
        assertNull(Utils.access_token);
    }

    @Test
    public void whatsNewPagesThroughTheConfigsFeaturesThenOpensHome() throws Exception {
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication(), server);
        // What AppLoadingFragment.proceed does with the config's promo.
        WhatsNewPromoActivity.startActivity(RuntimeEnvironment.getApplication(),
                Utils.getWhatsNewPromo(BrandsUtils.getConfig().getWhats_new()));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WhatsNewPromoActivity promo = Robolectric.buildActivity(WhatsNewPromoActivity.class, start).setup().get();
        androidx.viewpager.widget.ViewPager pages = promo.findViewById(R.id.whatsNewPromo_vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, promo.findViewById(R.id.circular_indicator).getVisibility());
        pages.setCurrentItem(1);
        promo.findViewById(R.id.whatsNewPromo_btn_got_it).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // ButterKnife opens clicks again from the looper
        assertTrue(promo.isFinishing());
        assertEquals("com.dalrera.labox.home.presentation.HomeActivity",
                shadowOf(promo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOutLeadsBackToTheSignInScreen() throws Exception {
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication(), server);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.signOutToLogin(screen, true);   // what the sign-out dialogs' button runs
        assertNull(Utils.access_token);
        Intent start = shadowOf(screen).getNextStartedActivity();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, start).setup().get();
        // The flag sends the launcher straight to sign-in, without the splash.
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.launchScreen_frame_content) instanceof LoginFragment);
        assertFalse(AppStatePreference.getInstance(launcher).getBoolean(AppStatePreference.BooleanKeys.SIGNOUT_SCREEN));
    }
}
