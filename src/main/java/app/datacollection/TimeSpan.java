/*
 * Holds a duration given in milliseconds and derives microseconds and whole seconds from it when
 * constructed. equals and hashCode use only milliseconds, so the derived fields play no part in
 * them. The second constructor serves deserialization: milliseconds must be present, and
 * microseconds or seconds are derived again when their mask bit is unset.
 */
package app.datacollection;

import app.serialization.Serializable;
import app.serialization.internal.TypeUtils;
import app.strings.StringBuilders;

@Serializable
public final class TimeSpan {
    public static final TimeSpanCompanion Companion = new TimeSpanCompanion();

    public final long milliseconds;

    public final long seconds;

    public final long microseconds;

    public TimeSpan(long milliseconds) {
        this.milliseconds = milliseconds;
        // Multiplying by 1000 overflows long once the absolute value exceeds about 9.2e15 ms.
        this.microseconds = 1000 * milliseconds;
        // Integer division truncates toward zero, so 1999 ms gives 1 s and -1500 ms gives -1 s.
        this.seconds = milliseconds / (long) 1000;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeSpan)) {
            return false;
        }
        TimeSpan timeSpan = (TimeSpan) other;
        return this.milliseconds == timeSpan.milliseconds;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.milliseconds);
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Time(ms="), this.milliseconds, ')');
    }

    // Deserialization constructor: each bit of the mask marks a field that was present
    public TimeSpan(long milliseconds, int mask, long microseconds, long seconds) {
        // Bit 1 must be set, since milliseconds has no default.
        if (1 != (mask & 1)) {
            TypeUtils.reportMissingFields(mask, 1, TimeSpanSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.milliseconds = milliseconds;
        // For example, mask 1 with 250 ms gives 250000 microseconds and 0 seconds, while mask 7
        // keeps the supplied values even if they disagree with milliseconds.
        this.microseconds = (mask & 2) == 0 ? 1000 * milliseconds : microseconds;
        if ((mask & 4) == 0) {
            this.seconds = milliseconds / (long) 1000;
        } else {
            this.seconds = seconds;
        }
    }
}
