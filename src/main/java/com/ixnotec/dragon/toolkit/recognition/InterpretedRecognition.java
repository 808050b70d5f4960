package com.ixnotec.dragon.toolkit.recognition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A recognition read into choices, best first as the recogniser ranked them: each choice has its
 * text, the grammar rule (or constraint) that matched, its score, and its phrases of words.
 */
public class InterpretedRecognition {

    /** A recognised word: its text, written and spoken forms (each may be null) and times (ms). */
    public static final class Word {
        public final String text;
        public final String writtenForm;
        public final String spokenForm;
        public final long startMs;
        public final long endMs;

        public Word(String text, String writtenForm, String spokenForm, long startMs, long endMs) {
            this.text = text;
            this.writtenForm = writtenForm;
            this.spokenForm = spokenForm;
            this.startMs = startMs;
            this.endMs = endMs;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** A run of words that fills one slot (null for plain words), in or out of the grammar. */
    public static final class Phrase {
        public final String slotName;
        public final String text;
        public final List<Word> words;
        public final Object extra;
        public final boolean inGrammar;

        public Phrase(String slotName, String text, List words, Object extra, boolean inGrammar) {
            this.slotName = slotName;
            this.text = text;
            this.words = Collections.unmodifiableList(new ArrayList<Word>(words));
            this.extra = extra;
            this.inGrammar = inGrammar;
        }
    }

    public static final class Choice {
        public final String text;
        public final String ruleName;
        public final int score;
        public final List<Phrase> phrases;
        public final Object extra;

        Choice(String text, String ruleName, int score, List phrases, Object extra) {
            this.text = text;
            this.ruleName = ruleName;
            this.score = score;
            this.phrases = Collections.unmodifiableList(new ArrayList<Phrase>(phrases));
            this.extra = extra;
        }
    }

    private final List<Choice> choices = new ArrayList<>();
    private final int gateConfidence;

    public InterpretedRecognition() {
        this(0);
    }

    /** With the recogniser's overall (gate) confidence in the result. */
    public InterpretedRecognition(int gateConfidence) {
        this.gateConfidence = gateConfidence;
    }

    public void addChoice(String text, String ruleName, int score, List phrases, Object extra) {
        choices.add(new Choice(text, ruleName, score, phrases, extra));
    }

    public int getChoiceCount() {
        return choices.size();
    }

    public Choice getChoice(int index) {
        return choices.get(index);
    }

    public int getGateConfidence() {
        return gateConfidence;
    }

    /** The best choice's text, "" when there is none. */
    @Override
    public String toString() {
        return choices.isEmpty() ? "" : choices.get(0).text;
    }
}
