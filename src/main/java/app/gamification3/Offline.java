/*
 * Result type with no fields of its own, shared as OFFLINE with code 3. Every Offline equals every
 * other, whatever code it was built with, and all return the same constant hash.
 */
package app.gamification3;

import app.results.ResultBase;

public final class Offline extends ResultBase {
    public static final Offline OFFLINE = new Offline(3);

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Offline) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -1259675072;
    }

    public final String toString() {
        return "Offline";
    }

    public Offline(int code) {
        super(code);
    }
}
