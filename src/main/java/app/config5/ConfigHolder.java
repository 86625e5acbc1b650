/*
 * Wraps one PreferencesHelper, fixed at construction and exposed through the final config field.
 */
package app.config5;

import app.prefs.PreferencesHelper;

public final class ConfigHolder {

    public final PreferencesHelper config;

    public ConfigHolder(PreferencesHelper preferencesHelper) {
        this.config = preferencesHelper;
    }
}
