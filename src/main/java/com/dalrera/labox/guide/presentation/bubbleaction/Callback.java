package com.dalrera.labox.guide.presentation.bubbleaction;

/**
 * Runs the action of one bubble when the user taps it.
 */
public interface Callback {
    void doAction();
}
