/*
 * Mutable message object that pairs one of two exam change kinds, completed or downloaded, with a
 * string key id. Neither value is checked, so a null key passes through unchanged.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusExamJLPT {
    private StateChange stateChange;
    private String keyID;

    public EventBusExamJLPT(StateChange stateChange, String keyID) {
        this.stateChange = stateChange;
        this.keyID = keyID;
    }

    public String getKeyID() {
        return keyID;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public void setStateChange(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public enum StateChange {
        COMPLETE_EXAM_JLPT, DOWNLOADED_EXAM_JLPT
    }
}
