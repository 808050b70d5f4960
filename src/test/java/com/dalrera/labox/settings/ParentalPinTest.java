/*
 * Drives PinPresenter through a recording view in which each callback appends a string to events,
 * so a test compares the outcomes in order. presenter() calls setPinConfig(3, 5) before any PIN
 * call. The second test shows 3 as the number of wrong tries allowed and 5 as the value passed to
 * pinBlocked. Setting a PIN is itself reported as a match.
 */
package com.dalrera.labox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.common.PinDialog.presentation.PinContract;
import com.dalrera.labox.common.PinDialog.presentation.PinPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parental PIN: set it, a wrong PIN is refused, the right one unlocks, too many wrong block. */
@RunWith(RobolectricTestRunner.class)
public class ParentalPinTest {

    /**
     * Shared by both callbacks and both tests; each test gets a fresh instance from JUnit.
     */
    private final List<String> events = new ArrayList<>();

    private final PinContract.view view = new PinContract.view() {
        @Override
        public void pinMatch() {
            events.add("match");
        }

        @Override
        public void wrongPin(int remaining) {
            events.add("wrong " + remaining);
        }

        @Override
        public void pinBlocked(int minutes) {
            events.add("blocked " + minutes);
        }
    };

    private PinPresenter presenter() {
        PinPresenter p = new PinPresenter(RuntimeEnvironment.getApplication(), view);
        p.setPinConfig(3, 5);
        return p;
    }

    @Test
    public void setPinThenUnlockWithIt() {
        PinPresenter p = presenter();
        assertFalse(p.isPinEnabled());
        p.setPin("2468");
        assertTrue(p.isPinEnabled());

        p.authenticate("2468");
        // setPin gives one match and authenticate gives the second.
        assertEquals(List.of("match", "match"), events);
    }

    @Test
    public void wrongPinIsRefusedAndThirdWrongBlocks() {
        PinPresenter p = presenter();
        p.setPin("2468");
        // Drops setPin's match so the indices below count only authenticate results.
        events.clear();

        p.authenticate("1111");
        p.authenticate("1357");
        // Remaining tries count down from 3: the first wrong PIN leaves 2, the second leaves 1.
        assertEquals(List.of("wrong 2", "wrong 1"), events);
        assertFalse(p.checkPinBlockedStatus());

        // The third wrong PIN uses up the limit, so the view gets pinBlocked with 5 instead of
        // another wrong call.
        p.authenticate("0000");
        assertEquals("blocked 5", events.get(2));
        assertTrue("the PIN dialog refuses keys while blocked", p.checkPinBlockedStatus());
    }
}
