/*
 * Runs the avatar flow end to end against a signed-in session. It downloads and extracts the
 * avatar archive the way app loading does, opens AvatarActivity, taps the second tile, then checks
 * both the local cache and the server's settings for viewer1. tearDown resets the static flags,
 * the cached pick and the extracted files, so the next run starts without an avatars directory.
 */
package com.dalrera.labox.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.avatar.presentation.AvatarActivity;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import libcore.io.ACache;

/** Pick an avatar: the grid lists the avatars app loading downloaded; a tap keeps the pick in the cache and on the server. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPickJobTest {
    /**
     * Puts each test in a signed-in state, using the rule that HomeTestSupport provides.
     */
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both are statics that outlive the test, so they must be reset here or the next test
        // would start with a count of six and a selected avatar.
        Utils.avatarFilesCount = 0;
        AvatarActivity.isAvatarImageSelected = false;
        ACache.get(app).remove("SelectedAvatar");
        File avatars = new File(app.getFilesDir(), "avatars");
        // listFiles returns null when the directory was never created, which the loop's null check
        // covers; the files go first because File.delete cannot remove a directory that still has
        // entries.
        File[] files = avatars.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        avatars.delete();
        new File(app.getFilesDir(), "avatars.tar.gz").delete();
    }

    /**
     * Reads viewer1's settings from the server at the current API_URL; any I/O failure gives an
     * empty string, so a waitFor polling this keeps trying instead of throwing.
     */
    private String settings() {
        try (InputStream in = new URL(HttpHandler.API_URL + "api/settingsSvc/viewer1").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void pickedAvatarIsKeptInCacheAndOnServer() throws Exception {
        Utils.setUserName("viewer1");
        // As app loading does (AppLoadingPresenter.fetchAvatarLogoFile): AVATAR_API + density, downloaded and extracted.
        HttpHandler.AVATAR_API = HttpHandler.addHost(app.getString(R.string.avatar_url));
        // The URL is AVATAR_API followed by the density suffix from defineScreenPX; the download
        // and extraction finish later, hence the wait below.
        Utils.fetchChannelLogosZipFromURI(app, HttpHandler.AVATAR_API + Utils.defineScreenPX(app));
        File avatars = new File(app.getFilesDir(), "avatars");
        // The server's archive holds six avatars; a false result from waitFor fails the assertion
        // with this message.
        assertTrue("avatars extracted", HomeTestSupport.waitFor(() -> avatars.list() != null && avatars.list().length == 6));
        // The count, as Utils.getBitmap keeps it on the first avatar read.
        assertNotNull(Utils.getBitmapFromStorage(app, "avatar_1", "avatars"));
        assertEquals(6, Utils.avatarFilesCount);

        AvatarActivity screen = Robolectric.buildActivity(AvatarActivity.class, new Intent(app, AvatarActivity.class))
                .setup().get();
        RecyclerView grid = screen.findViewById(R.id.avatar_grid);
        // The grid lays out its rows later; this wait's result is not asserted, and the two checks
        // below test the adapter's count and the laid-out rows separately.
        HomeTestSupport.waitFor(() -> grid.getChildCount() == 6);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(6, grid.getChildCount());

        // Adapter position 1 is the second tile, and the assertion below expects its pick to be
        // stored as avatar_2.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar_container).performClick();
        assertEquals("avatar_2", new CacheHelper().getString("SelectedAvatar"));
        // The server update arrives after the click returns, so the settings JSON is polled until
        // it holds the pick.
        assertTrue("server keeps the pick", HomeTestSupport.waitFor(() -> settings().contains("\"avatar\":\"avatar_2\"")));
        assertTrue(AvatarActivity.isAvatarImageSelected);
    }
}
