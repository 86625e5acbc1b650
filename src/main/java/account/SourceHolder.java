/*
 * Wraps one PreferencesHelper in a final field that is set once at construction.
 */
package account;

public final class SourceHolder {
    public final app.prefs.PreferencesHelper source;

    public SourceHolder(app.prefs.PreferencesHelper source) {
        this.source = source;
    }
}
