/*
 * Checks what ParentalControlState.checkBlocked answers for a callsign. The helpers build guide
 * line-up entries with a locked flag, and a state with parental controls on. updateChannelBlocks
 * takes those entries in, and then the public isLocked field and the hide-titles setting decide
 * between Block.Image, Block.Title and Block.None. Each test builds its own state, so no blocks
 * carry over from one test to the next.
 */
package com.dalrera.labox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState.Block;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Blocking channels: a blocked channel asks for the PIN while locked; unblocking frees it. */
public class ParentalBlockTest {

    /**
     * Sets only the callsign and the locked flag; a true flag is what makes updateChannelBlocks
     * block the channel.
     */
    private static GuideChannelLineup channel(String callsign, boolean locked) {
        GuideChannelLineup c = new GuideChannelLineup();
        c.setCallsign(callsign);
        c.setLocked(locked);
        return c;
    }

    /**
     * Every state built here has parental controls on and unrated blocking off; only hideTitles
     * varies.
     */
    private static ParentalControlState state(boolean hideTitles) {
        HashMap<String, Boolean> settings = new HashMap<>();
        settings.put("Parental_Controls", true);
        settings.put("Hide_Blocked_Titles", hideTitles);
        settings.put("Block_Not_Rated", false);
        return new ParentalControlState(settings, new HashSet<>());
    }

    @Test
    public void blockedChannelIsHiddenUntilUnlockedOrUnblocked() {
        ParentalControlState state = state(false);
        state.updateChannelBlocks(List.of(channel("MOVIES", true), channel("NEWS12", false)));
        assertEquals(Block.Image, state.checkBlocked("MOVIES"));
        assertEquals(Block.None, state.checkBlocked("NEWS12"));

        state.isLocked = false;                          // the right PIN was given
        assertEquals(Block.None, state.checkBlocked("MOVIES"));

        state.isLocked = true;
        // A later update that lists MOVIES as unlocked clears its block, even though isLocked is
        // true again.
        state.updateChannelBlocks(List.of(channel("MOVIES", false)));
        assertEquals(Block.None, state.checkBlocked("MOVIES"));
    }

    @Test
    public void hideBlockedTitlesHidesTheTitleToo() {
        // With hide titles on, the same blocked channel reports Block.Title rather than
        // Block.Image.
        ParentalControlState state = state(true);
        state.updateChannelBlocks(List.of(channel("MOVIES", true)));
        assertEquals(Block.Title, state.checkBlocked("MOVIES"));
        // blockedChannels holds the callsigns passed in with locked true; NEWS12 is never passed
        // in this test.
        assertTrue(state.blockedChannels.contains("MOVIES"));
        assertFalse(state.blockedChannels.contains("NEWS12"));
    }
}
