package com.ixnotec.dragon.toolkit.recognition.dictation.impl;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A recognised sentence made of word tokens. prepare() joins the words into the sentence text,
 * one space between words unless a token asks for none on that side; the sentence confidence is
 * the mean of its tokens' (0 for an empty sentence).
 */
public class DictationSentence implements Sentence, JSONCompliant {

    private final List<WordToken> tokens = new ArrayList<>();
    private String text = "";

    public DictationSentence() {
    }

    public DictationSentence(List<WordToken> words) {
        if (words != null) tokens.addAll(words);
        prepare();
    }

    public final void addToken(WordToken token) {
        tokens.add(token);
    }

    /** Builds the text from the tokens. */
    public final void prepare() {
        StringBuilder b = new StringBuilder();
        WordToken previous = null;
        for (WordToken t : tokens) {
            if (previous != null && !previous.hasNoSpaceAfterDirective() && !t.hasNoSpaceBeforeDirective()) {
                b.append(' ');
            }
            b.append(t.getWord());
            previous = t;
        }
        text = b.toString();
    }

    @Override
    public int size() {
        return tokens.size();
    }

    @Override
    public Token tokenAt(int index) {
        return index < 0 || index >= tokens.size() ? null : tokens.get(index);
    }

    @Override
    public double getConfidenceScore() {
        if (tokens.isEmpty()) return 0;
        double sum = 0;
        for (WordToken t : tokens) sum += t.getConfidenceScore();
        return sum / tokens.size();
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public JSONObject toJSON() {
        JsonBuilder b = new JsonBuilder();
        b.putCompliantList("tokens", tokens);
        b.putValue("text", text);
        b.putValue("confidence", getConfidenceScore());
        return b;
    }

    @Override
    public int hashCode() {
        return tokens.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && tokens.equals(((DictationSentence) obj).tokens));
    }
}
