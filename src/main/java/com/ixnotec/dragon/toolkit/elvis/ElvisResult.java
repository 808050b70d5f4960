/*
 * Pairs the grammar recogniser's n-best list with its gate confidence, and reports the choice
 * count through the LocalRecognitionResult contract.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult;

/** The grammar recogniser's result: its ranked choices and its overall (gate) confidence. */
public class ElvisResult extends LocalRecognitionResult {

    private final int gateConfidence;
    private final ElvisNbestList choices;

    public ElvisResult(int gateConfidence, ElvisNbestList choices) {
        this.gateConfidence = gateConfidence;
        this.choices = choices;
    }

    public int getGateConfidence() {
        return gateConfidence;
    }

    public ElvisNbestList getChoiceList() {
        return choices;
    }

    /**
     * Reads the size of the held list on each call, so choices added to that list later are
     * counted.
     */
    @Override
    public int getChoiceCount() {
        return choices.size();
    }
}
