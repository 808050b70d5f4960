/*
 * Turns each n-best entry of a local recognition result into a choice made of phrases, grouping
 * consecutive words that share a slot. Words are walked with one word of lookahead: each step
 * reads the next word's slot, then decides whether the current word closes its phrase. Slot names
 * containing '~' mark the parts of a multi-part slot, and words of such a slot are merged into a
 * single word. processForCloud reports whether the first entry contains generic speech.
 */
package com.ixnotec.dragon.toolkit.recognition;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.elvis.ElvisNbestList;
import com.ixnotec.dragon.toolkit.elvis.ElvisResult;
import com.ixnotec.dragon.toolkit.oem.api.serial.Preconditions;
import com.ixnotec.dragon.toolkit.util.internal.StringJoiner;
import com.ixnotec.dragon.toolkit.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The interpreter for results coming back from Local recognition.
 */
@Keep
public class ElvisInterpreter implements RecognitionInterpreter<LocalRecognitionResult> {

    /**
     * {@inheritDoc}
     */
    @Keep
    public InterpretedRecognition getInterpretedResult(LocalRecognitionResult localRecognitionResult) throws InterpretException {
        // The cast below depends on this check.
        Preconditions.checkArgument("elvisResult", "instanceof ElvisResult", localRecognitionResult instanceof ElvisResult);
        ElvisResult elvisResult = (ElvisResult) localRecognitionResult;
        // The result's gate confidence seeds the interpreted recognition.
        InterpretedRecognition interpretedRecognition = new InterpretedRecognition(elvisResult.getGateConfidence());
        for (ElvisNbestList.Entry entry : elvisResult.getChoiceList()) {
            List phrases = new ArrayList();
            List words = entry.getWords();
            List phraseWords = new ArrayList(words.size());
            if (words.isEmpty()) {
                throw new InterpretException("Elvis Nbest list can't be empty");
            }
            int size = words.size();
            int i = 0;
            String slot = null;
            boolean multiPartSlot = false;
            ElvisNbestList.Entry.Word word = null;
            String fullPhrase = null;
            String spokenForm = null;
            // One extra pass after the last word flushes the pending word and phrase
            while (i <= size) {
                // On the extra pass nextWord is null and the slot state carries over unchanged, so
                // the last word is always treated as ending its phrase.
                ElvisNbestList.Entry.Word nextWord = i < size ? (ElvisNbestList.Entry.Word) words.get(i) : null;
                boolean nextMultiPartSlot;
                String nextSlot;
                if (nextWord != null) {
                    String wordSlot = nextWord.wordSlot;
                    // '~' separates the slot name from the part of a slot
                    int tildeIndex = wordSlot == null ? -1 : wordSlot.indexOf('~');
                    nextMultiPartSlot = tildeIndex >= 0;
                    if (nextMultiPartSlot) {
                        nextSlot = nextWord.wordSlot.substring(0, tildeIndex);
                    } else {
                        nextSlot = nextWord.wordSlot;
                    }
                } else {
                    nextSlot = slot;
                    nextMultiPartSlot = multiPartSlot;
                }
                if (word != null) {
                    // A phrase ends at the last word, at a generic-speech word on either side, or
                    // when the slot changes. Example: slots "name~first", "name~last", "cmd" give
                    // a phrase for slot "name" holding one word merged from the first two, then a
                    // phrase for "cmd".
                    boolean phraseEnds = !(nextWord != null && !word.isGenericSpeech && !nextWord.isGenericSpeech
                            && StringUtil.equal(slot, nextSlot));
                    fullPhrase = StringJoiner.join(fullPhrase, word.fullPhrase);
                    spokenForm = StringJoiner.join(spokenForm, word.spokenForm);
                    // Parts of a multi-part slot are merged into a single word
                    if (!multiPartSlot || phraseEnds) {
                        phraseWords.add(new InterpretedRecognition.Word(fullPhrase, null, spokenForm, 0L, 0L));
                        fullPhrase = null;
                        spokenForm = null;
                    }
                    if (phraseEnds) {
                        // The phrase is flagged as a slot phrase only when its closing word is not
                        // generic speech.
                        phrases.add(new InterpretedRecognition.Phrase(slot, StringJoiner.join(phraseWords, " "), phraseWords, null,
                                !word.isGenericSpeech));
                        phraseWords.clear();
                    }
                }
                slot = nextSlot;
                word = nextWord;
                multiPartSlot = nextMultiPartSlot;
                i++;
            }
            interpretedRecognition.addChoice(entry.toString(), entry.getConstraint(), entry.getScore(), phrases, null);
        }
        return interpretedRecognition;
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    public boolean processForCloud(LocalRecognitionResult localRecognitionResult, List list) {
        Preconditions.checkArgument("elvisResult", "instanceof ElvisResult", localRecognitionResult instanceof ElvisResult);
        // Only the first entry of the choice list is checked.
        return ((ElvisResult) localRecognitionResult).getChoiceList().get(0).hasGenericSpeech();
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    public List getUpdateRequiredList(LocalRecognitionResult localRecognitionResult) {
        // Returns a new empty list on each call, so no item is ever reported as needing an update.
        return new ArrayList(0);
    }
}
