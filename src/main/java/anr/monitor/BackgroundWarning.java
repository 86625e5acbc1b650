/*
 * Immutable event that carries a single duration in milliseconds. Equality and hashing use only
 * that duration, so two warnings of the same length are equal.
 */
package anr.monitor;

import app.util2.MiscUtils;

         public final class BackgroundWarning implements AnrEvent {
    public final long durationMs;

    public BackgroundWarning(long durationMs) {
        this.durationMs = durationMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so an event of another type with the same duration is never equal to
        // this one.
        if (!(obj instanceof BackgroundWarning)) {
            return false;
        }
        BackgroundWarning other = (BackgroundWarning) obj;
        return durationMs == other.durationMs;
    }

    public final int hashCode() {
        return Long.hashCode(durationMs);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BackgroundWarning(durationMs=");
        // MiscUtils.appendLongChar appends the duration and the closing ')', and its return value
        // is the string.
        return MiscUtils.appendLongChar(sb, durationMs, ')');
    }
}
