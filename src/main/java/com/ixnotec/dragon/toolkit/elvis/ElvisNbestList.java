package com.ixnotec.dragon.toolkit.elvis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The grammar recogniser's ranked choices, best first. */
public class ElvisNbestList extends ArrayList<ElvisNbestList.Entry> {

    /** One choice: the grammar constraint it matched, its score and its words. */
    public static final class Entry {

        /** A recognised word: its text, how it was said, the slot it fills (null for none). */
        public static final class Word {
            public final String fullPhrase;
            public final String spokenForm;
            public final String wordSlot;
            public final boolean isGenericSpeech;

            public Word(String fullPhrase, String spokenForm, String wordSlot, boolean isGenericSpeech) {
                this.fullPhrase = fullPhrase;
                this.spokenForm = spokenForm;
                this.wordSlot = wordSlot;
                this.isGenericSpeech = isGenericSpeech;
            }
        }

        private final String constraint;
        private final int score;
        private final List<Word> words;

        public Entry(String constraint, int score, List<Word> words) {
            this.constraint = constraint;
            this.score = score;
            this.words = Collections.unmodifiableList(new ArrayList<>(words));
        }

        public String getConstraint() {
            return constraint;
        }

        public int getScore() {
            return score;
        }

        public List<Word> getWords() {
            return words;
        }

        public boolean hasGenericSpeech() {
            for (Word w : words) if (w.isGenericSpeech) return true;
            return false;
        }

        /** The words' text, joined by spaces. */
        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            for (Word w : words) {
                if (b.length() > 0) b.append(' ');
                b.append(w.fullPhrase);
            }
            return b.toString();
        }
    }
}
