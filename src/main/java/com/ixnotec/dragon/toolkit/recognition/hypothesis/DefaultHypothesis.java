/*
 * A dictation sentence that stands for one hypothesis. It has its own confidence, a rule name, a
 * root sentence that supplies its text, a list of items and a list of alternatives. Alternatives
 * are appended in call order and also indexed by key, whichever kind of alternative is added.
 * toString delegates to the root, so the text stays empty until setRoot is called.
 */
package com.ixnotec.dragon.toolkit.recognition.hypothesis;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.impl.DictationSentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class DefaultHypothesis extends DictationSentence implements Hypothesis {

    @Keep
    private final List<Hypothesis.HypothesisChoice> alternatives = new ArrayList();

    /**
     * Keyed by alternative key. Adding a second alternative with the same key appends it to the
     * list but replaces the earlier entry here.
     */
    @Keep
    private final Map<String, Hypothesis.HypothesisChoice> alternativeIndex = new HashMap();

    @Keep
    private final List<Hypothesis.HypothesisItem> items = new ArrayList();

    @Keep
    private String ruleName;

    @Keep
    private DictationSentence root;

    /**
     * Fixed at construction and returned by getConfidenceScore.
     */
    @Keep
    private final double confidence2;

    @Keep
    public DefaultHypothesis(double confidence) {
        this.confidence2 = confidence;
    }

    @Keep
    public final DictationSentence getRoot() {
        return this.root;
    }

    @Keep
    public final void setRoot(DictationSentence root) {
        this.root = root;
    }

    @Keep
    public final void addItem(Hypothesis.HypothesisItem item) {
        this.items.add(item);
    }

    @Keep
    public final void addScoredAlternative(String key, String text, double confidence) {
        Hypothesis.HypothesisChoice groupChoice = new Hypothesis.HypothesisChoice(key, text, confidence);
        this.alternatives.add(groupChoice);
        this.alternativeIndex.put(key, groupChoice);
    }

    @Keep
    public final void addResultAlternative(String key, DictationResult result) {
        // The choice takes its text and confidence from the result, which must have a sentence at
        // index 0.
        Hypothesis.HypothesisChoice groupChoice = new Hypothesis.HypothesisChoice(key, result);
        this.alternatives.add(groupChoice);
        this.alternativeIndex.put(key, groupChoice);
    }

    @Keep
    public final void setRuleName(String name) {
        this.ruleName = name;
    }

    @Override
    @Keep
    public final List<Hypothesis.HypothesisChoice> getAlternatives() {
        // The live list is returned, so any change a caller makes affects this hypothesis.
        return this.alternatives;
    }

    @Override
    @Keep
    public final String getRuleName() {
        return this.ruleName;
    }

    @Override
    @Keep
    public final double getConfidenceScore() {
        return this.confidence2;
    }

    @Override
    @Keep
    public final String toString() {
        DictationSentence dictationSentence = this.root;
        return dictationSentence != null ? dictationSentence.toString() : "";
    }
}
