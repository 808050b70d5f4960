/*
 * Models a named slot that holds its own words and a list of WordList references, and turns them
 * into a single stream of WordAction items. getRebuildType derives the effective mode: 0 when the
 * slot's mode is 0 or when any word list reports fullUpdateRequired. getWords uses that result to
 * build a WordIterator. The iterator yields the slot's own words first, then drains each list's
 * full or modified iterator in order. finished(commit) later accepts or discards changes on the
 * list iterators that were drained. JSON round trips carry the id, domain, rebuild mode and own
 * words only.
 */
package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonArrayBuilder;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.oem.api.serial.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DynamicSlot implements JSONCompliant {

    @Keep
    public final static class Domains {
    }

    /** Rebuild modes for a DynamicSlot.
     * @see DynamicSlot */
    @Keep public final static class RebuildModes {
    }
    
    // Members
    @Keep private final String id;
    @Keep private final String domain;
    /**
     * Zero is the value treated as a full rebuild. Any other value lets word lists be read through
     * their modified iterators, unless one of them needs a full update.
     */
    @Keep private final int rebuildMode;
    /**
     * These are the slot's own Word entries in insertion order. WordIterator emits them ahead of
     * any list entry, and they are the only entries toJSON writes.
     */
    @Keep private final List words;
    /**
     * Each WordList here contributes exactly one iterator to WordIterator, and its
     * fullUpdateRequired flag can force the rebuild type to 0.
     */
    @Keep private final List wordLists;
    /**
     * DynamicSlot contains some combination of a list of words in the slot and 
     * WordList references.
     */
    @Keep
    public DynamicSlot(String id, String domain, int rebuildMode) {
        Preconditions.checkStrings("id", new String[]{id});
        Preconditions.checkStrings("domain", new String[]{domain});
        this.id = id;
        this.words = new ArrayList();
        this.wordLists = new ArrayList();
        this.domain = domain;
        this.rebuildMode = rebuildMode;
    }
    /**
     * The copy is shallow: its new lists hold the same Word and WordList objects. A word later
     * added to the copy does not appear in this slot, but changes inside a shared WordList are
     * seen by both.
     */
    @Keep
    public DynamicSlot copy() {
        DynamicSlot copy = new DynamicSlot(this.id, this.domain, this.rebuildMode);
        copy.words.addAll(this.words);
        copy.wordLists.addAll(this.wordLists);
        return copy;
    }
    @Keep
    public String getId() {
        return this.id;
    }
    @Keep
    public String getDomain() {
        return this.domain;
    }
    @Override
    @Keep
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.domain == null) ? 0 : this.domain.hashCode());
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        result = prime * result + this.rebuildMode;
        result = prime * result + ((this.wordLists == null) ? 0 : this.wordLists.hashCode());
        result = prime * result + ((this.words == null) ? 0 : this.words.hashCode());
        return result;
    }
    @Override
    @Keep
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain DynamicSlot.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DynamicSlot other = (DynamicSlot) obj;
        if (this.domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!this.domain.equals(other.domain)) {
            return false;
        }
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        if (this.rebuildMode != other.rebuildMode) {
            return false;
        }
        if (this.wordLists == null) {
            if (other.wordLists != null) {
                return false;
            }
        } else if (!this.wordLists.equals(other.wordLists)) {
            return false;
        }
        if (this.words == null) {
            if (other.words != null) {
                return false;
            }
        } else if (!this.words.equals(other.words)) {
            return false;
        }
        return true;
    }
    
    /**
     * Query for the rebuild type for this Slot.
     * @return int 0 if any WordList requires a full update, otherwise the slot's rebuild mode
     */
    @Keep
    public int getRebuildType() {
        // Mode 0 is returned at once; otherwise the first list reporting fullUpdateRequired drops
        // the result to 0. Example: mode 2 with lists A (false) and B (true) returns 0 after
        // checking B, while mode 2 with no lists returns 2.
        if (this.rebuildMode != 0) {
            Iterator it = this.wordLists.iterator();
            while (it.hasNext()) {
                WordList list = (WordList) it.next();
                if (list.fullUpdateRequired()) {
                    return 0;
                }
            }
        }
        return this.rebuildMode;
    }
    
    /**
     * Get the words for this DynamicSlot.
     * To indicate that changes should not be committed, call finished(false), 
     * otherwise the WordList iterators will be notified to mark their changes as committed.
     * @see WordIterator
     * @param force_full If true, iterate over the full content of each word list.
     * @return WordIterator Iterator over DynamicSlot's words
     */
    @Keep
    public WordIterator getWords(boolean force_full) {
        // Example: force_full false, mode 2 and no list needing a full update gives fullBuild
        // false, so each list supplies its modified iterator. Either force_full true or an
        // effective mode of 0 gives full iterators.
        return new WordIterator(this.words, this.wordLists, force_full || (getRebuildType() == 0));
    }
    
    /**
     * Check if the DynamicSlot has any WordLists associated with it.
     * @return boolean true if this DynamicSlot has WordLists.
     */
    @Keep
    public boolean hasWordList() {
        return !this.wordLists.isEmpty();
    }
    
    @Keep
    public void addWord(Word word) {
        Preconditions.checkArgument("word", word);
        this.words.add(word);
    }
    
    @Override
    @Keep
    public JSONObject toJSON() {
        JsonBuilder builder = new JsonBuilder();
        builder.putValue("id", this.id);
        builder.putValue("domain", this.domain);
        builder.putValue("rebuildmode", this.rebuildMode);
        // Word lists are not written, so createFromJSON on this output rebuilds a slot whose
        // wordLists is empty.
        JSONArray words = new JsonArrayBuilder();
        for (Iterator it = this.words.iterator(); it.hasNext();) {
            Word word = (Word) it.next();
            words.put(word.toJSON());
        }
        builder.putValue("words", words);
        return builder;
    }
    
    /**
     * Reads the four keys toJSON writes. A missing key makes the org.json getter throw
     * JSONException before the slot is built, or partway through the words.
     */
    @Keep public static DynamicSlot createFromJSON(JSONObject json) throws JSONException {
        /* Get ID and create the slot */
        String id = json.getString("id");
        /* Get domain */
        String domain = json.getString("domain");
        /* Get rebuild mode */
        int rebuildmode = json.getInt("rebuildmode");
        DynamicSlot slot = new DynamicSlot(id, domain, rebuildmode);

        /* Get words */
        JSONArray words = json.getJSONArray("words");
        for (int i = 0, count = words.length(); i < count; ++i) {
            slot.addWord(Word.createFromJSON(words.getJSONObject(i)));
        }
        
        return slot;
    }
    
    /**
     * Iterates over every word of this DynamicSlot: first the slot's own words,
     * then the actions of each WordList's full or modified iterator.
     * When done iterating, call finished().
     */
    @Keep
    public static class WordIterator {
        /**
         * This is a private queue copied from the slot's words. fetchNext consumes it from the
         * head, so the slot's own list is never shortened.
         */
        @Keep private final LinkedList words;
        /**
         * Holds the list iterators that are not yet exhausted; the head is the one currently being
         * drained.
         */
        @Keep private final LinkedList iterators;
        /**
         * Collects iterators in the order fetchNext found them exhausted. Only iterators in this
         * list are passed to acceptChanges or discardChanges by finished.
         */
        @Keep private final LinkedList finishedIterators;
        /**
         * This is a one-item lookahead: it holds the action the next getNext returns, or null once
         * everything is drained.
         */
        @Keep private WordAction nextAction;
        
        /**
         * Builds one iterator per WordList, full or modified according to fullBuild, and then
         * primes the lookahead so hasNext is valid immediately. A null words or wordLists argument
         * counts as empty.
         */
        @Keep
        private WordIterator(List words, List wordLists, boolean fullBuild) {
            this.words = new LinkedList();
            this.iterators = new LinkedList();
            this.finishedIterators = new LinkedList();
            if (words != null) {
                this.words.addAll(words);
            }
            if (wordLists != null) {
                Iterator it = wordLists.iterator();
                while (it.hasNext()) {
                    WordList list = (WordList) it.next();
                    WordList.WordIterator iter = fullBuild ? list.getFullIterator() : list.getModifiedIterator();
                    this.iterators.add(iter);
                }
            }
            this.nextAction = fetchNext();
        }
        @Keep
        public WordAction getNext() {
            // Returns the lookahead and advances it. Once the lookahead is null, further calls
            // keep returning null without touching any iterator.
            WordAction rv = this.nextAction;
            if (rv != null) {
                this.nextAction = fetchNext();
            }
            return rv;
        }
        @Keep
        public boolean hasNext() {
            return this.nextAction != null;
        }
        @Keep
        public void finished(boolean commit) {
            WordList.WordIterator iter;
            for (ListIterator it = this.finishedIterators.listIterator(); it.hasNext();) {
                iter = (WordList.WordIterator) it.next();
                if (commit) {
                    iter.acceptChanges();
                } else {
                    iter.discardChanges();
                }
            }
        }
        @Keep
        private WordAction fetchNext() {
            WordAction rv = null;
            Word word;
            if (!this.words.isEmpty()) {
                word = (Word) this.words.remove();
                if (word != null) {
                    rv = new WordAction(word, true);
                }
            } else {
                WordList.WordIterator iter;
                while (!this.iterators.isEmpty()) {
                    iter = (WordList.WordIterator) this.iterators.getFirst();
                    if (iter.hasNext()) {
                        rv = iter.next();
                    }
                    if (rv != null) {
                        return rv;
                    }
                    else {
                        this.finishedIterators.add(this.iterators.remove());
                    }
                }
            }
            return rv;
        }
    }
}
