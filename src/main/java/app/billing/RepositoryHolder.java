/*
 * Wraps a single PreferencesHelper in a final field that the constructor sets once.
 */
package app.billing;

import app.prefs.PreferencesHelper;

public final class RepositoryHolder {

    public final PreferencesHelper repository;

    public RepositoryHolder(PreferencesHelper preferencesHelper) {
        this.repository = preferencesHelper;
    }
}
