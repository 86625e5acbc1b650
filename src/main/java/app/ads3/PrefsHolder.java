/*
 * Holds one SharedPreferences reference, set in the constructor and never reassigned.
 */
package app.ads3;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
