/*
 * Holds three counts: total due, reviewed and remaining. All are stored as given, and none is
 * computed from the others here.
 */
package syrevel;

import app.dispatch.HashUtils;
import app.ads3.ToStringHelper;

public final class TodayProgress {
    public final int dueTotal;
    public final int remaining;
    public final int reviewed;

    /**
     * Arguments map in order to dueTotal, reviewed, remaining.
     */
    public TodayProgress(int i, int i2, int i3) {
        this.dueTotal = i;
        this.reviewed = i2;
        this.remaining = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TodayProgress)) {
            return false;
        }
        TodayProgress todayProgress = (TodayProgress) obj;
        return this.dueTotal == todayProgress.dueTotal && this.reviewed == todayProgress.reviewed && this.remaining == todayProgress.remaining;
    }

    @Override
    public final int hashCode() {
        // The hash seeds with dueTotal, mixes in reviewed with factor 31, then adds remaining.
        // equals likewise needs all three to match.
        return Integer.hashCode(this.remaining) + HashUtils.mixInt(this.reviewed, Integer.hashCode(this.dueTotal) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder o = ToStringHelper.builderOf("BelmeRiaTodayProgress(dueTotal=", this.dueTotal, ", reviewed=", ", remaining=", this.reviewed);
        return HashUtils.appendInt(this.remaining, ")", o);
    }
}
