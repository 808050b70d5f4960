/*
 * A named state with optional enter and exit callbacks. It remembers the state it was entered from
 * and the state it was left for.
 */
package com.dorsafen.insight.agent.lib;

import androidx.annotation.Keep;

@Keep
public class FsmState {
    @Keep
    private final String name;

    @Keep
    private final Runnable onEnterRunnable;

    @Keep
    private final Runnable onExitRunnable;

    @Keep
    private FsmState previousState;

    @Keep
    private FsmState nextState;

    @Keep
    public FsmState(String name, Runnable onEnterRunnable, Runnable onExitRunnable) {
        this.name = name;
        this.onEnterRunnable = onEnterRunnable;
        this.onExitRunnable = onExitRunnable;
    }

    @Keep
    public FsmState getPreviousState() {
        return this.previousState;
    }

    @Keep
    public String getName() {
        return this.name;
    }

    @Keep
    public void onEnter(FsmState fromState) {
        // previousState is set before the callback runs, so the enter callback can already read
        // getPreviousState().
        this.previousState = fromState;
        // Both callbacks may be null, and a null callback is just skipped.
        if (onEnterRunnable != null) {
            onEnterRunnable.run();
        }
    }

    @Keep
    public void onExit(FsmState toState) {
        this.nextState = toState;
        if (onExitRunnable != null) {
            onExitRunnable.run();
        }
    }

    @Keep
    public boolean equalsToState(FsmState fsmState) {
        // Equality is by name only. Passing null gives false.
        if (fsmState != null) {
            return this.name.equals(fsmState.getName());
        }
        return false;
    }

}
