package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.prefs.PreferencesHelper;

/**
 * Only keeps the preferences helper it is given; it has no behaviour of its own.
 */
public final class BelmeRiaLocalSource {
    public final PreferencesHelper prefs;

    public BelmeRiaLocalSource(PreferencesHelper preferencesHelper) {
        this.prefs = preferencesHelper;
    }

    /**
     * Whether the user has seen the how-to of the game with this mode key; VocabHowtoTracker sets
     * the same key once the how-to was shown.
     */
    public final boolean isGameHowtoSeen(String userId, String modeKey) {
        Object seen = prefs.getValue("vocab_notebook_u_game_howto_seen_" + userId + "_" + modeKey);
        return Boolean.TRUE.equals(seen);
    }
}
