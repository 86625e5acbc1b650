/*
 * Mutable message object that carries a single change kind; its nested enum has only one value, so
 * it signals just one kind of event.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusChangeLevel {
    private StateChange stateChange;

    public EventBusChangeLevel(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public void setStateChange(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public enum StateChange {
        CHANGE_LEVEL
    }
}
