/*
 * Builds the guest session from two preference entries, "guest_session_id" and
 * "guest_session_token", read through PreferencesHelper. A GuestSession is created only when both
 * values are present as non-blank strings, and nothing is written back.
 */
package guestsession;

import app.prefs.PreferencesHelper;
import app.session2.GuestSession;

import app.text.StringUtils;

public final class GuestSessionReader {
    public final PreferencesHelper store;

    public GuestSessionReader(PreferencesHelper preferencesHelper) {
        this.store = preferencesHelper;
    }

    // Returns null unless both the stored id and token are non-blank strings.
    public final GuestSession getGuestSession() {
        String sessionId;
        PreferencesHelper preferencesHelper = this.store;
        Object value = preferencesHelper.getValue("guest_session_id");
        // A stored value of any type other than String counts as absent, so a number saved under
        // the id key makes the method return null.
        if (value instanceof String) {
            sessionId = (String) value;
        } else {
            sessionId = null;
        }
        Object value2 = preferencesHelper.getValue("guest_session_token");
        String token = value2 instanceof String ? (String) value2 : null;
        // The null checks come first, so StringUtils.isBlank is only called on non-null strings.
        if (sessionId != null && !StringUtils.isBlank(sessionId) && token != null && !StringUtils.isBlank(token)) {
            return new GuestSession(sessionId, token);
        }
        return null;
    }
}
