/*
 * Holds one PreferencesHelper, set once by the constructor and kept in a final field.
 */
package app.config8;

import app.prefs.PreferencesHelper;

public final class RepositoryHolder {

    public final PreferencesHelper repository;

    public RepositoryHolder(PreferencesHelper repository){
        this.repository = repository;
    }

}
