/*
 * Mutable message object that pairs one of three account change kinds (name, password or avatar)
 * with a free-text content string. Both values come in through the constructor and can be replaced
 * later by the setters.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusAccount {
    private StateChange stateChange;
    private String content;

    public EventBusAccount(StateChange stateChange, String content) {
        this.stateChange = stateChange;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStateChange(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public enum StateChange {
        UPDATE_NAME, UPDATE_PASS, UPDATE_AVT
    }
}
