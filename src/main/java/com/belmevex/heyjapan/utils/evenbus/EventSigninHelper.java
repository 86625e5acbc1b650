package com.belmevex.heyjapan.utils.evenbus;

/**
 * EventBus message that the account changed: the user signed in, or the membership package
 * changed.
 */
public class EventSigninHelper {
    private StateChange stateChange;

    public EventSigninHelper(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public enum StateChange {
        SIGN_IN, MEMBER_PACKAGE
    }
}
