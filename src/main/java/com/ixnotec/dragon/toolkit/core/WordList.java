package com.ixnotec.dragon.toolkit.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of words that grammar slots share (a contact list, channel names...). It remembers the
 * changes since the slots last took it in: an iterator gives either all the words or only those
 * changes, and accepting the changes makes them the new base; discarding keeps them pending.
 */
public class WordList {

    private final Set<Word> committed = new LinkedHashSet<>();
    private final Set<Word> current = new LinkedHashSet<>();
    private boolean fullUpdateRequired = true;

    public synchronized void add(Word word) {
        current.add(word);
    }

    public synchronized void remove(Word word) {
        current.remove(word);
    }

    /** Clears the list: the slots must then take it in whole. */
    public synchronized void clear() {
        current.clear();
        fullUpdateRequired = true;
    }

    public synchronized boolean fullUpdateRequired() {
        return fullUpdateRequired;
    }

    /** Every word, as additions. */
    public synchronized WordIterator getFullIterator() {
        List<WordAction> actions = new ArrayList<>();
        for (Word w : current) actions.add(new WordAction(w, true));
        return new WordIterator(actions);
    }

    /** Only the changes since the last accepted ones: removals, then additions. */
    public synchronized WordIterator getModifiedIterator() {
        List<WordAction> actions = new ArrayList<>();
        for (Word w : committed) if (!current.contains(w)) actions.add(new WordAction(w, false));
        for (Word w : current) if (!committed.contains(w)) actions.add(new WordAction(w, true));
        return new WordIterator(actions);
    }

    private synchronized void accept(Set<Word> snapshot) {
        committed.clear();
        committed.addAll(snapshot);
        fullUpdateRequired = false;
    }

    public final class WordIterator {
        private final List<WordAction> actions;
        private final Set<Word> snapshot;
        private int next;

        WordIterator(List<WordAction> actions) {
            this.actions = actions;
            this.snapshot = new LinkedHashSet<>(current);
        }

        public boolean hasNext() {
            return next < actions.size();
        }

        public WordAction next() {
            return hasNext() ? actions.get(next++) : null;
        }

        /** The slot took these words in: they become the list's base. */
        public void acceptChanges() {
            accept(snapshot);
        }

        /** The slot did not take them in: they stay pending. */
        public void discardChanges() {
        }
    }
}
