/*
 * Runs the bookmark check on a fresh PlayerViewModel for a bookmark, a preview flag and a duration
 * in minutes, then reads the resulting position from the view model's LiveData.
 */
package com.dalrera.labox.player;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel;
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModelValidateBookmarkPositionKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Bookmark rule: a resume point at or past the end, negative, or in a preview starts at 0. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkRuleTest {
    private String check(String bookmark, boolean preview, int durationMin) {
        PlayerViewModel vm = new PlayerViewModel((android.app.Application) RuntimeEnvironment.getApplication());
        PlayerViewModelValidateBookmarkPositionKt.validateBookmarkPositionInner(vm, bookmark, preview, durationMin);
        // Idling the main looper runs pending main-thread work before the value is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return vm.getBookmarkPosition().getValue();
    }

    /**
     * A 90-minute program lasts 5,400,000 ms, so 5,399,999 is the last bookmark kept and 5,400,000
     * is reset.
     */
    @Test public void keepsBookmarkInsideTheProgram() { assertEquals("5399999", check("5399999", false, 90)); }
    @Test public void restartsAtTheEnd() { assertEquals("0", check("5400000", false, 90)); }
    @Test public void restartsNegativeOrPreview() {
        assertEquals("0", check("-5", false, 90));
        assertEquals("0", check("60000", true, 90));
    }
}
