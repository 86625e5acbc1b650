/*
 * Mutable message object that carries one of two change kinds, favorite or status. The kind is set
 * at construction and can be replaced through its setter.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusConversation {
    private StateChange stateChange;

    public EventBusConversation(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public void setStateChange(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public enum StateChange {
        UPDATE_FAVORITE,
        UPDATE_STATUS
    }
}
