package com.ixnotec.dragon.toolkit.recognition.dictation;

/** One recognised word of a sentence, with the recogniser's confidence in it (0 to 1). */
public interface Token {
    double getConfidenceScore();

    @Override
    String toString();
}
