package com.ixnotec.dragon.toolkit.recognition.dictation;

/** One recognised sentence: its tokens in order, its text and the recogniser's confidence. */
public interface Sentence {
    int size();

    Token tokenAt(int index);

    double getConfidenceScore();

    @Override
    String toString();
}
