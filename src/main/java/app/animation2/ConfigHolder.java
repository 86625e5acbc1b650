/*
 * Holds one PreferencesHelper, set once in the constructor in a public final field.
 */
package app.animation2;

import app.prefs.PreferencesHelper;

public final class ConfigHolder {
    public final PreferencesHelper config;

    public ConfigHolder(PreferencesHelper preferencesHelper) {
        this.config = preferencesHelper;
    }
}
