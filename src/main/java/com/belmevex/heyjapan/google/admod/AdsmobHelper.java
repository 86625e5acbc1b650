/*
 * Event object carrying a State; AdsmodBanner posts one with REMOVE_ADS.
 */
package com.belmevex.heyjapan.google.admod;

public class AdsmobHelper {
    public enum State {
        REMOVE_ADS
    }

    private State state;

    public AdsmobHelper(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
