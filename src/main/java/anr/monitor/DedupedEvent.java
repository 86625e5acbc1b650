/*
 * Immutable event that records a duration, the time since the last report and whether the app was
 * in the foreground. Equality compares all three fields, and the hash combines all three, so equal
 * events always hash alike.
 */
package anr.monitor;

import app.dispatch.HashUtils;

         public final class DedupedEvent implements AnrEvent {
    public final long durationMs;
    public final long sinceLastReportMs;
    public final boolean inForeground;

    public DedupedEvent(long durationMs, long sinceLastReportMs, boolean inForeground) {
        this.durationMs = durationMs;
        this.sinceLastReportMs = sinceLastReportMs;
        this.inForeground = inForeground;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DedupedEvent)) {
            return false;
        }
        DedupedEvent other = (DedupedEvent) obj;
        // Fields are compared in order, and the first mismatch returns false.
        if (durationMs != other.durationMs) {
            return false;
        }
        if (sinceLastReportMs != other.sinceLastReportMs) {
            return false;
        }
        return inForeground == other.inForeground;
    }

    public final int hashCode() {
        // The duration's hash is multiplied by 31 and mixed with sinceLastReportMs through
        // HashUtils.combineLong.
        int hash = HashUtils.combineLong(Long.hashCode(durationMs) * 31, 31, sinceLastReportMs);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the foreground flag always
        // changes the sum.
        return Boolean.hashCode(inForeground) + hash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Deduped(durationMs=");
        sb.append(durationMs);
        sb.append(", sinceLastReportMs=");
        sb.append(sinceLastReportMs);
        sb.append(", inForeground=");
        sb.append(inForeground);
        sb.append(')');
        return sb.toString();
    }
}
