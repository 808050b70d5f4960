package com.ixnotec.dragon.toolkit.recognition.dictation;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

/**
 * A dictation (free speech) result: the recognised sentences, best first. Its text is that of
 * the best sentence.
 */
public abstract class DictationResult implements JSONCompliant {

    /** The sentence at a rank (0 is the best), null outside the result. */
    public abstract Sentence sentenceAt(int index);

    @Override
    public abstract String toString();
}
