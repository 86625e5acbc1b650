/*
 * Single shared INSTANCE for one SessionSubmitFailure case; equals is true for any SessionExpired
 * object, the hash is one fixed constant and toString prints only the type name.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class SessionExpired
extends SessionSubmitFailure {
    public static final SessionExpired INSTANCE = new SessionExpired();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionExpired)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1494302163;
    }

    public final String toString() {
        return "SessionExpired";
    }
}
