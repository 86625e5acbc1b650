/*
 * Event payload that pairs a StateChange value with a boolean flag. The one-argument constructor
 * leaves check at Java's default of false, so new EventBusType(SIGNIN) reads isCheck() == false.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusType {

    private StateChange stateChange;
    private boolean check;

    public EventBusType(StateChange stateChange, boolean check) {
        this.stateChange = stateChange;
        this.check = check;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public EventBusType(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Only three states exist. Adding a value means every receiver that switches on it has to
     * handle the new case.
     */
    public enum StateChange {
        SIGNIN, GETSALEMEMBER, ACTION_SHARE
    }
}
