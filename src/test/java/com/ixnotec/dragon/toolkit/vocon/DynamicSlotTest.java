/*
 * Fills a dynamic slot and a word list with words, then walks their iterators to see which add and
 * remove actions they hand out. The slot test also round-trips the slot through JSON. The word
 * list test checks that changes stay pending until the iterator's acceptChanges, and come back
 * after discardChanges.
 */
package com.ixnotec.dragon.toolkit.vocon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A grammar slot's words (channel names) and a shared word list's pending changes. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSlotTest {

    @Test
    public void slotWordsComeAsAdditionsAndSurviveJson() throws Exception {
        DynamicSlot slot = new DynamicSlot("channels", "tv", 1);
        // The second argument is the spoken form; the one-argument Word below uses its text as the
        // spoken form, as a later assert shows.
        slot.addWord(new Word("NEWS12", "news twelve"));
        slot.addWord(new Word("SCIFI"));
        // Words come back as add actions in insertion order.
        DynamicSlot.WordIterator it = slot.getWords(true);
        WordAction first = it.getNext();
        assertTrue(first.isAdd());
        assertEquals("news twelve", first.getWord().getSpokenForm());
        assertEquals("SCIFI", it.getNext().getWord().getSpokenForm());
        assertFalse(it.hasNext());

        // Equality after the JSON round trip means toJSON keeps everything that equals compares.
        DynamicSlot back = DynamicSlot.createFromJSON(new JSONObject(slot.toJSON().toString()));
        assertEquals(slot, back);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aSlotRefusesANullWord() {
        new DynamicSlot("channels", "tv", 1).addWord(null);
    }

    @Test
    public void wordListHandsOutOnlyChangesOnceAccepted() {
        WordList list = new WordList();
        list.add(new Word("City Desk"));
        list.add(new Word("Orbit Station"));
        // A new list that has never had changes accepted needs a full update.
        assertTrue(list.fullUpdateRequired());
        WordList.WordIterator full = list.getFullIterator();
        int n = 0;
        while (full.hasNext()) {
            assertTrue(full.next().isAdd());
            n++;
        }
        assertEquals(2, n);
        // Accepting marks the two adds as delivered, so no full update is needed afterwards.
        full.acceptChanges();
        assertFalse(list.fullUpdateRequired());

        // A fresh Word with the same text is enough to record the removal.
        list.remove(new Word("City Desk"));
        list.add(new Word("Harbor Cup"));
        WordList.WordIterator changes = list.getModifiedIterator();
        // The modified iterator gives the removal first and then the addition, in the order they
        // were made.
        WordAction removed = changes.next();
        WordAction added = changes.next();
        assertFalse(changes.hasNext());
        assertFalse(removed.isAdd());
        assertEquals("City Desk", removed.getWord().toString());
        assertEquals("Harbor Cup", added.getWord().toString());
        // Discarding keeps the changes pending, so a new modified iterator still has them.
        changes.discardChanges();
        assertTrue(list.getModifiedIterator().hasNext());
    }
}
