/*
 * Event payload that carries only a StateChange telling whether vocabulary or grammar data was
 * updated. Unlike EventBusType, its state can be replaced after construction through
 * setStateChange.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusVocabuGrammar {

    private StateChange stateChange;

    public EventBusVocabuGrammar(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public void setStateChange(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public enum StateChange{
        VOCABULARY_UPDATE, GRAMMAR_UPDATE
    }
}
