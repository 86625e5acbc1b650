package com.belmevex.heyjapan.model.trophy;

/**
 * One step of a trophy's progress track, as TrophyProcessAdapter shows it: the trophy's name, what
 * it requires, and its status (2 marks the current step).
 */
public class TrophyProcessObject {
    private String trophy;
    private String require;
    private int status;

    public String getTrophy() {
        return trophy;
    }

    public String getRequire() {
        return require;
    }

    public int getStatus() {
        return status;
    }
}
