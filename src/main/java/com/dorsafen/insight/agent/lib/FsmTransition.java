package com.dorsafen.insight.agent.lib;

import androidx.annotation.Keep;

/** An allowed move of a FiniteStateMachine from one state to another. */
@Keep
public class FsmTransition {
    @Keep private final FsmState fromState;
    @Keep private final FsmState toState;

    @Keep
    public FsmTransition(FsmState fromState, FsmState toState) {
        this.fromState = fromState;
        this.toState = toState;
    }

    @Keep
    public FsmState getFromState() {
        return fromState;
    }

    @Keep
    public FsmState getToState() {
        return toState;
    }
}
