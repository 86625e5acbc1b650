/*
 * Stateless SessionSubmitFailure case exposed through INSTANCE; because equals accepts any
 * NoConnection and hashCode is constant, a second instance built elsewhere still matches the
 * shared one.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class NoConnection
extends SessionSubmitFailure {
    public static final NoConnection INSTANCE = new NoConnection();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NoConnection)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -289629533;
    }

    public final String toString() {
        return "NoConnection";
    }
}
