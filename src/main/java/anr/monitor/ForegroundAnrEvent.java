/*
 * Immutable event that holds the duration in milliseconds. Instances with equal durations are
 * equal and hash alike.
 */
package anr.monitor;

import app.util2.MiscUtils;

         public final class ForegroundAnrEvent implements AnrEvent {
    public final long durationMs;

    public ForegroundAnrEvent(long durationMs) {
        this.durationMs = durationMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ForegroundAnrEvent can match, so an event of a different type with the same
        // duration stays unequal.
        if (!(obj instanceof ForegroundAnrEvent)) {
            return false;
        }
        ForegroundAnrEvent other = (ForegroundAnrEvent) obj;
        return durationMs == other.durationMs;
    }

    public final int hashCode() {
        return Long.hashCode(durationMs);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ForegroundAnr(durationMs=");
        // The duration and ')' are appended by MiscUtils.appendLongChar, which returns the final
        // text.
        return MiscUtils.appendLongChar(sb, durationMs, ')');
    }
}
