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
}
