/*
 * SessionSubmitFailure case held as the single INSTANCE; any two InvalidName objects compare
 * equal, share one constant hash and both print as the bare name InvalidName.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class InvalidName
extends SessionSubmitFailure {
    public static final InvalidName INSTANCE = new InvalidName();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InvalidName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 956361086;
    }

    public final String toString() {
        return "InvalidName";
    }
}
