/*
 * Holds the one SharedPreferences reference handed in at construction.
 */
package prefs;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences preferences;

    public PrefsHolder(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
