/*
 * Declares what a recognition hypothesis exposes, namely its alternatives and rule name, and
 * defines two immutable value types used with it. A HypothesisChoice is an alternative, either
 * given as text and score or taken from a dictation result. A HypothesisItem is one part of a
 * hypothesis, either a token or a dictation result. In both types, the result-based constructors
 * take their confidence from the result's first sentence.
 */
package com.ixnotec.dragon.toolkit.recognition.hypothesis;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.List;

@Keep
public interface Hypothesis {

    @Keep
    public final class HypothesisChoice {

        @Keep
        public final double confidence;

        @Keep
        public final String key;

        @Keep
        public final DictationResult result;

        @Keep
        public final String text;

        @Keep
        public HypothesisChoice(String key, String text, double confidence) {
            // Text-only choices carry a null result.
            this(key, text, (DictationResult) null, confidence);
        }

        @Keep
        public HypothesisChoice(String key, DictationResult result) {
            // result must not be null and must return a sentence at index 0, since both toString
            // and sentenceAt(0) are dereferenced. The result's text becomes the choice text, and
            // the first sentence's score becomes its confidence.
            this(key, result.toString(), result, result.sentenceAt(0).getConfidenceScore());
        }

        @Keep
        private HypothesisChoice(String key, String text, DictationResult result, double confidence) {
            this.key = key;
            this.text = text;
            this.result = result;
            this.confidence = confidence;
        }
    }

    @Keep
    public final class HypothesisItem {

        @Keep
        public final double confidence;

        @Keep
        public final DictationResult result;

        @Keep
        public final String text;

        @Keep
        public final Token token;

        @Keep
        public final ItemType type;

        @Keep
        public enum ItemType {
            @Keep TOKEN,
            @Keep DICTATION_RESULT
        }

        @Keep
        public HypothesisItem(ItemType type, String text, Token token) {
            // Confidence comes from the token and result stays null, so each public constructor
            // sets exactly one of token and result.
            this(type, text, token, (DictationResult) null, token.getConfidenceScore());
        }

        @Keep
        public HypothesisItem(ItemType type, String text, DictationResult result) {
            // Confidence is the first sentence's score, so result needs a sentence at index 0; the
            // type argument is stored as given.
            this(type, text, (Token) null, result, result.sentenceAt(0).getConfidenceScore());
        }

        @Keep
        private HypothesisItem(ItemType type, String text, Token token, DictationResult result, double confidence) {
            this.type = type;
            this.text = text;
            this.token = token;
            this.result = result;
            this.confidence = confidence;
        }
    }

    @Keep
    List<HypothesisChoice> getAlternatives();

    @Keep
    String getRuleName();

    @Override
    @Keep
    String toString();
}
