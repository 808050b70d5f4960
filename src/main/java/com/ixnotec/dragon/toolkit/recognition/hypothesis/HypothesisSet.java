/*
 * Groups a list of hypotheses and builds one SentenceListResult from their root sentences, in the
 * same order as the list.
 */
package com.ixnotec.dragon.toolkit.recognition.hypothesis;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.recognition.dictation.impl.SentenceListResult;
import com.ixnotec.dragon.toolkit.util.internal.ListWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public final class HypothesisSet {

    @Keep
    private final List<DefaultHypothesis> hypotheses;

    @Keep
    private final SentenceListResult resultSet;

    @Keep
    public HypothesisSet(List<DefaultHypothesis> list, Map<String, Object> extra) {
        ArrayList roots = new ArrayList();
        // Each hypothesis must have a root, since SentenceListResult calls prepare on every
        // sentence; extra is passed through as that result's extras.
        for (DefaultHypothesis hypothesis : list) {
            roots.add(hypothesis.getRoot());
        }
        this.resultSet = new SentenceListResult(roots, extra);
        // getHypotheses returns this wrapper around the given list, not the list itself.
        this.hypotheses = new ListWrapper(list);
    }

    @Keep
    public final List<? extends Hypothesis> getHypotheses() {
        return this.hypotheses;
    }
}
