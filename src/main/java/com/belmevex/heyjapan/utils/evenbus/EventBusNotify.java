/*
 * Mutable message object that carries one of seven change kinds. Depending on which constructor is
 * used, it also carries either a string payload or an integer trophy id.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EventBusNotify {
    private StateChange stateChange;
    /**
     * This field stays null unless the String constructor is used, and idTrophyDailyMission stays
     * 0 unless the int constructor is used. A reader therefore has to know which constructor built
     * the instance.
     */
    private String dataEventBus;
    private int idTrophyDailyMission;

    public EventBusNotify(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public EventBusNotify(StateChange stateChange, String dataEventBus) {
        this.stateChange = stateChange;
        this.dataEventBus = dataEventBus;
    }


    public EventBusNotify(StateChange stateChange, int idTrophyDailyMission) {
        this.stateChange = stateChange;
        this.idTrophyDailyMission = idTrophyDailyMission;
    }

    public String getDataEventBus() {
        return dataEventBus;
    }

    public int getIdTrophyDailyMission() {
        return idTrophyDailyMission;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public void setStateChange(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    public enum StateChange {
        VOCABULARY_UPDATE, GRAMMAR_UPDATE, TIPS_UPDATE, UPDATE_HISTORY, DAILY_MISSION_LESSON_CLICK, DAILY_MISSION_TROPHY_CLICK, PLAN_STUDY_UPDATE
    }
}
