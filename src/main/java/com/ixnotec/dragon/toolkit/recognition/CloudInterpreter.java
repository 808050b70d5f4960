/*
 * Converts a cloud recognition result into an InterpretedRecognition with one choice per entry of
 * the result dictionary's "choices" sequence, after optionally reshaping that dictionary with the
 * data spec. Each choice takes its text from "trans", its confidence from "score" and its words
 * from the "trans" of each "pieces" entry, all grouped into a single phrase. A missing dictionary,
 * missing choices or a missing transcription raises InterpretException. The update and cloud hooks
 * return fixed answers.
 */
package com.ixnotec.dragon.toolkit.recognition;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.core.data.DataSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The interpreter for results coming back from Cloud recognition.
 */
@Keep
public class CloudInterpreter implements RecognitionInterpreter<CloudRecognitionResult> {
    /**
     * When set, its process output replaces the raw dictionary; an output that is null or not a
     * dictionary fails interpretation.
     */
    @Keep
    private DataSpec dataSpec;

    /**
     * {@inheritDoc}
     */
    @Keep
    public InterpretedRecognition getInterpretedResult(CloudRecognitionResult cloudRecognitionResult) throws InterpretException {
        InterpretedRecognition interpretedRecognition = new InterpretedRecognition();
        Data.Dictionary rawResult = cloudRecognitionResult.getDictionary();
        if (rawResult != null) {
            Data resultDictionary = rawResult;
            Data.Dictionary dictionary;
            if (this.dataSpec != null) {
                resultDictionary = this.dataSpec.process(rawResult);
                if (resultDictionary == null || resultDictionary.getType() != Data.TYPE_DICTIONARY) {
                    dictionary = null;
                } else {
                    dictionary = (Data.Dictionary) resultDictionary;
                }
            } else {
                dictionary = rawResult;
            }
            if (dictionary != null) {
                int i;
                // An empty "choices" sequence is allowed and yields a result with no choices.
                Data.Sequence choices = dictionary.getSequence("choices");
                if (choices != null) {
                    for (i = 0; i < choices.size(); i++) {
                        Data.Dictionary choice = choices.getDictionary(i);
                        // Null entries in the sequence are skipped without error.
                        if (choice != null) {
                            Data.String rawChoiceString = choice.getString("trans");
                            Data.Integer confidence = choice.getInt("score");
                            if (rawChoiceString != null) {
                                String choiceForDisplay = rawChoiceString.value;
                                List words = new ArrayList();
                                List phrases = new ArrayList();
                                Data.Sequence pieces = choice.getSequence("pieces");
                                // Without pieces, the whole transcription becomes a single word.
                                // Example: trans "call home" with pieces "call" and "home" gives
                                // one phrase of two words, while the same choice without pieces
                                // gives the single word "call home".
                                if (pieces == null) {
                                    words.add(new InterpretedRecognition.Word(rawChoiceString.value, null, null, 0L, 0L));
                                    phrases.add(new InterpretedRecognition.Phrase(null, rawChoiceString.value, words, null, true));
                                } else {
                                    for (int j = 0; j < pieces.size(); j++) {
                                        words.add(new InterpretedRecognition.Word(pieces.getDictionary(j).getString("trans").value, null, null, 0L, 0L));
                                    }
                                    phrases.add(new InterpretedRecognition.Phrase(null, rawChoiceString.value, words, null, true));
                                }
                                // A missing score gives confidence 0.
                                interpretedRecognition.addChoice(choiceForDisplay, "CLOUD_RECOGNITION", confidence == null ? 0 : confidence.value, phrases, null);
                            } else {
                                throw new InterpretException("No transcription found");
                            }
                        }
                    }
                    return interpretedRecognition;
                } else {
                    throw new InterpretException("No choices found");
                }
            }
            throw new InterpretException("Unable to process result dictionary according to data spec");
        }
        throw new InterpretException("No result dictionary found");
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    public List getUpdateRequiredList(CloudRecognitionResult cloudRecognitionResult) {
        // Returns a new empty list on each call, so no item is ever reported as needing an update.
        return new ArrayList(0);
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    public boolean processForCloud(CloudRecognitionResult cloudRecognitionResult, List list) {
        // Returns true for any input.
        return true;
    }
}
