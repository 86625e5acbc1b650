/*
 * Value type for a number of days, one kind of AvailableProducts. Two instances are equal exactly
 * when days match, and the hash uses days alone. toString places days between a fixed prefix and
 * suffix.
 */
package app.platinum;

import viewutils.StringBuilderHelper;

public final class DaysLeft implements AvailableProducts {
    public final int days;

    public DaysLeft(int days) {
        this.days = days;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DaysLeft)) {
            return false;
        }
        DaysLeft that = (DaysLeft) other;
        return this.days == that.days;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.days);
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.wrapInt(this.days, "DaysLeft(days=", ")");
    }
}
