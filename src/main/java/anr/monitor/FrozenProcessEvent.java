/*
 * Immutable event that pairs how long a sleep actually took with how long it was expected to take.
 * Both values take part in equality and hashing.
 */
package anr.monitor;

import app.util2.MiscUtils;

         public final class FrozenProcessEvent implements AnrEvent {
    public final long actualSleepMs;
    public final long expectedSleepMs;

    public FrozenProcessEvent(long actualSleepMs, long expectedSleepMs) {
        this.actualSleepMs = actualSleepMs;
        this.expectedSleepMs = expectedSleepMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrozenProcessEvent)) {
            return false;
        }
        FrozenProcessEvent other = (FrozenProcessEvent) obj;
        if (actualSleepMs != other.actualSleepMs) {
            return false;
        }
        return expectedSleepMs == other.expectedSleepMs;
    }

    public final int hashCode() {
        // The actual time is weighted by 31. For example, actual 2 and expected 1 give 2*31+1 =
        // 63, while the swapped pair gives 1*31+2 = 33, so reversed values usually hash
        // differently.
        return Long.hashCode(expectedSleepMs) + Long.hashCode(actualSleepMs) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FrozenProcess(actualSleepMs=");
        sb.append(actualSleepMs);
        sb.append(", expectedSleepMs=");
        // The actual value is appended directly, and appendLongChar adds the expected value and
        // ')'.
        return MiscUtils.appendLongChar(sb, expectedSleepMs, ')');
    }
}
