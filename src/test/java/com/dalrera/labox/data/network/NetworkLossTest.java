package com.dalrera.labox.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrera.labox.common.ToastDialog;
import com.dalrera.labox.util.Utils;
import com.dalrera.labox.settings.SettingsTestSupport;
import com.dalrera.labox.settings.presentation.SettingsActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Network loss on a signed-in screen: the network callback that the screen registers as it starts
 * hears the loss and the no-network notice shows; when a network comes back the screen takes it up
 * again. (The "reconnected" event then waits on the IP check, which needs the device id that the
 * device step stores through the hidden-string layer, so the test ends there.)
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLossTest {

    @Before
    public void signIn() throws Exception {
        SettingsTestSupport.signIn();
    }

    @After
    public void signOut() {
        SettingsTestSupport.signOut();
    }

    @Test
    public void theNoticeShowsWhileOfflineAndTheScreenTakesUpTheReturningNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        ArrayList<ConnectivityManager.NetworkCallback> registered = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        assertFalse("the screen registered its network callback", registered.isEmpty());

        Utils.currentNetwork = null;
        shadowOf(cm).setActiveNetworkInfo(null);
        registered.forEach(c -> c.onLost(null));
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ToastDialog && notice.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        registered.forEach(c -> c.onAvailable(cm.getActiveNetwork()));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("the network that came back is noted", "LTE", Utils.currentNetwork);   // the host's default: mobile
        assertFalse(screen.isFinishing());
    }
}
