package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * What the recognition cloud answered for one utterance: its result dictionary ("choices", each
 * with "trans", "score" and optional "pieces").
 */
public class CloudRecognitionResult {

    private final Data.Dictionary dictionary;

    public CloudRecognitionResult(Data.Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public Data.Dictionary getDictionary() {
        return dictionary;
    }

    /** The best transcription, "" when there is none. */
    @Override
    public String toString() {
        Data.Sequence choices = dictionary == null ? null : dictionary.getSequence("choices");
        if (choices == null || choices.size() == 0 || choices.getDictionary(0) == null) return "";
        Data.String trans = choices.getDictionary(0).getString("trans");
        return trans == null ? "" : trans.value;
    }
}
