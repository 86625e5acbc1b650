/*
 * Result type with no fields of its own, shared as TIMEOUT with code 3. Every Timeout equals every
 * other, whatever code it was built with, and all return the same constant hash.
 */
package app.gamification3;

import app.results.ResultBase;

public final class Timeout extends ResultBase {
    public static final Timeout TIMEOUT = new Timeout(3);

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Timeout) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -1024974402;
    }

    public final String toString() {
        return "Timeout";
    }

    public Timeout(int code) {
        super(code);
    }
}
