/*
 * Holds one start timestamp as an activation state, with equals, hashCode and toString all derived
 * from that single field so equal objects hash alike and print alike.
 */
package app.activation;

import app.sale2.MathUtils;
import app.support3.AppHelpers;

public final class ActivatedAt extends MathUtils {

    public final long startTimestamp;

    public ActivatedAt(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null and for other classes, so both return false here.
        if (!(other instanceof ActivatedAt)) {
            return false;
        }
        return this.startTimestamp == ((ActivatedAt) other).startTimestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.startTimestamp);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatWithLong("Activated(startTimestamp=", this.startTimestamp, ")");
    }
}
