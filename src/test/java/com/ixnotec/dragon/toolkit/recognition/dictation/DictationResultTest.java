/*
 * Wraps hand-built word tokens in sentences, and sentences in a result, to check text joining,
 * per-sentence confidence, index access and JSON output. It also checks how a hypothesis set
 * exposes its hypotheses.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnotec.dragon.toolkit.recognition.dictation.impl.DictationSentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.impl.SentenceListResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.impl.WordToken;
import com.ixnotec.dragon.toolkit.recognition.hypothesis.DefaultHypothesis;
import com.ixnotec.dragon.toolkit.recognition.hypothesis.HypothesisSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Recognised words become sentences and results: text, confidence, JSON. */
@RunWith(RobolectricTestRunner.class)
public class DictationResultTest {

    /**
     * Wraps the given tokens, in order, in one sentence.
     */
    static DictationSentence sentence(WordToken... words) {
        return new DictationSentence(Arrays.asList(words));
    }

    @Test
    public void wordsJoinIntoTheSentenceTextHonouringSpacingDirectives() throws Exception {
        // The third token carries a "\*no-space-after" directive after its text; the test expects
        // the directive to be stripped and no space before "!".
        DictationSentence best = sentence(new WordToken("record", 0, 300, 0.9), new WordToken("city", 300, 600, 0.7),
                new WordToken("desk\\*no-space-after", 600, 900, 0.8), new WordToken("!", 900, 950, 0.6));
        DictationSentence second = sentence(new WordToken("record", 0, 300, 0.5), new WordToken("citadel", 300, 600, 0.3));
        // The best sentence comes first; the singleton map is the extra data that later shows up
        // under "extra" in the JSON.
        SentenceListResult result = new SentenceListResult(new ArrayList<>(Arrays.asList(best, second)), Collections.singletonMap("lang", (Object) "eng-USA"));

        // The result's text is that of its first sentence: "record city desk!".
        assertEquals("record city desk!", result.toString());
        // Sentence confidence here is the mean of its tokens: (0.9 + 0.7 + 0.8 + 0.6) / 4 = 0.75.
        assertEquals(0.75, result.sentenceAt(0).getConfidenceScore(), 1e-9);
        assertEquals("citadel", result.sentenceAt(1).tokenAt(1).toString());
        // An index past the last sentence gives null rather than an exception.
        assertNull(result.sentenceAt(2));

        // Reparsing the string from toJSON checks that the output is valid JSON text.
        JSONObject json = new JSONObject(result.toJSON().toString());
        assertEquals("eng-USA", json.getJSONObject("extra").getString("lang"));
        assertEquals(2, json.getJSONObject("sentences").getJSONArray("array").length());
    }

    @Test
    public void hypothesesReadTheirRootSentence() {
        // getConfidenceScore returns the hypothesis's own score (0.4), not the 0.9 of its root
        // tokens.
        DefaultHypothesis h = new DefaultHypothesis(0.4);
        h.setRoot(sentence(new WordToken("orbit", 0, 100, 0.9), new WordToken("station", 100, 200, 0.9)));
        HypothesisSet set = new HypothesisSet(Collections.singletonList(h), null);
        assertEquals("orbit station", set.getHypotheses().get(0).toString());
        assertEquals(0.4, h.getConfidenceScore(), 1e-9);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void hypothesisListIsReadOnly() {
        // The raw List cast gets around the generic element type so that add can be tried; the
        // returned list must refuse it.
        HypothesisSet set = new HypothesisSet(new ArrayList<>(), null);
        ((java.util.List) set.getHypotheses()).add(new DefaultHypothesis(1));
    }
}
