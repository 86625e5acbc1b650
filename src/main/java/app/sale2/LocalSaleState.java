/*
 * Immutable local sale record: a category, a percent, a start timestamp, a duration and the
 * seconds remaining. It has a derived active check plus value-based equals, hashCode and toString.
 */
package app.sale2;

import app.dispatch.HashUtils;

public final class LocalSaleState {
    /**
     * Inactive baseline, since its category is NONE and zero seconds remain.
     */
    public static final LocalSaleState EMPTY = new LocalSaleState(SaleCategory.NONE, 0, 0, 0, 0);
    public final SaleCategory category;
    public final int durationSeconds;
    public final int percent;
    public final long startTimestamp;
    public final int timeRemainingSeconds;

    /**
     * No checks are made; negative or zero durations and remaining times are stored as given.
     */
    public LocalSaleState(SaleCategory category, int percent, long startTimestamp, int durationSeconds, int timeRemainingSeconds) {
        this.category = category;
        this.percent = percent;
        this.startTimestamp = startTimestamp;
        this.durationSeconds = durationSeconds;
        this.timeRemainingSeconds = timeRemainingSeconds;
    }

    /**
     * Both conditions must hold. With 30 seconds left and category NONE the result is false; with
     * a real category and 0 or negative seconds it is also false; only a real category with at
     * least 1 second gives true. durationSeconds and startTimestamp are not consulted.
     */
    public final boolean isActive() {
        return this.timeRemainingSeconds > 0 && this.category != SaleCategory.NONE;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocalSaleState) {
                LocalSaleState state = (LocalSaleState) other;
                if (this.category != state.category) {
                    return false;
                }
                if (this.percent != state.percent) {
                    return false;
                }
                if (this.startTimestamp != state.startTimestamp) {
                    return false;
                }
                if (this.durationSeconds != state.durationSeconds) {
                    return false;
                }
                if (this.timeRemainingSeconds != state.timeRemainingSeconds) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Dereferences category, so a null category makes hashCode throw NullPointerException.
        int categoryHash = this.category.hashCode() * 31;
        // Folds percent, the long startTimestamp, durationSeconds and timeRemainingSeconds onto
        // the category hash, which are the same fields equals compares.
        return Integer.hashCode(this.timeRemainingSeconds) + HashUtils.hashIntCombine(this.durationSeconds, HashUtils.combineLong(HashUtils.hashIntCombine(this.percent, categoryHash, 31), 31, this.startTimestamp), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LocalSaleState(category=");
        sb.append(this.category);
        sb.append(", percent=");
        sb.append(this.percent);
        sb.append(", startTimestamp=");
        sb.append(this.startTimestamp);
        sb.append(", durationSeconds=");
        sb.append(this.durationSeconds);
        sb.append(", timeRemainingSeconds=");
        // appendInt appends the final value and the closing parenthesis and returns the finished
        // string.
        return HashUtils.appendInt(this.timeRemainingSeconds, ")", sb);
    }
}
