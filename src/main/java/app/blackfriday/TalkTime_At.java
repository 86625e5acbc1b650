/*
 * Immutable wrapper for a time in milliseconds; two instances are equal and hash alike exactly
 * when millis matches.
 */
package app.blackfriday;

public final class TalkTime_At {
    public final long millis;

    public TalkTime_At(long j) {
        this.millis = j;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof TalkTime_At) && this.millis == ((TalkTime_At) other).millis;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.millis);
    }

    @Override
    public final String toString() {
        return "At(millis=" + this.millis + ")";
    }
}
