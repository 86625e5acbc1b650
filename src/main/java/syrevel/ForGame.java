/*
 * Wraps one StudyMode as a GameTarget. Equality tests the mode by identity. hashCode throws
 * NullPointerException when mode is null, although equals still works in that case.
 */
package syrevel;

public final class ForGame implements GameTarget {

    public final StudyMode mode;

    public ForGame(StudyMode mode) {
        this.mode = mode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForGame)) {
            return false;
        }
        return this.mode == ((ForGame) other).mode;
    }

    public final int hashCode() {
        return this.mode.hashCode();
    }

    public final String toString() {
        return "ForGame(mode=" + this.mode + ")";
    }

}
