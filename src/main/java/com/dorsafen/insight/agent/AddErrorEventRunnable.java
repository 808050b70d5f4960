/*
 * Adds the code and message as an error event to the session of its already-set current state.
 */
package com.dorsafen.insight.agent;

import androidx.annotation.Keep;

@Keep
class AddErrorEventRunnable extends InsightAgent.CurrentStateRunnable {

    @Keep
    Integer code;

    @Keep
    String message;

    @Override
    @Keep
    public void run() {
        currentState.getSession().addErrorEvent(code, message);
    }

    protected AddErrorEventRunnable() {}

}
