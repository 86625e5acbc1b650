/*
 * Stateless SessionSubmitFailure case shared as INSTANCE; any Timeout equals any other, hashCode
 * is a constant and toString prints just Timeout.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class Timeout
extends SessionSubmitFailure {
    public static final Timeout INSTANCE = new Timeout();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Timeout)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 213366717;
    }

    public final String toString() {
        return "Timeout";
    }
}
