/*
 * Tracks a current FsmState and a list of allowed transitions. transition() moves to the next
 * state only when a listed transition matches the current and next states by name. On a move, the
 * old state's exit callback runs, then the current state is swapped, then the new state's enter
 * callback runs.
 */
package com.dorsafen.insight.agent.lib;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FiniteStateMachine {

    @Keep
    private FsmState currentState;

    @Keep
    private final List<FsmState> states;

    @Keep
    private final List<FsmTransition> transitions;

    @Keep
    public FiniteStateMachine(List<FsmState> states, FsmState initialState, List<FsmTransition> transitions) {
        this.states = states;
        this.transitions = transitions;
        this.currentState = initialState;
    }

    @Keep
    public FsmState getCurrentState() {
        return this.currentState;
    }

    @Keep
    private boolean isValidTransition(FsmState from, FsmState to) {
        boolean found = false;
        for (FsmTransition transition : transitions) {
            // Matching uses state names, not object identity, so any FsmState with a matching name
            // counts as a match.
            if (transition.getFromState().getName().equals(from.getName()) &&
                    transition.getToState().getName().equals(to.getName())) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Keep
    public void transition(FsmState nextState) {
        // A transition that is not listed is ignored without an error, and the current state stays
        // the same.
        if (isValidTransition(currentState, nextState)){
            FsmState fromState = this.currentState;
            String.format("Exiting %s state", this.currentState.getName());
            // The order matters: onExit sees the target state, and onEnter gets the old state,
            // which becomes the new state's getPreviousState().
            this.currentState.onExit(nextState);
            this.currentState = nextState;
            this.currentState.onEnter(fromState);
            String.format("Entered %s state", this.currentState.getName());
        }
    }

}
