/*
 * Immutable snapshot of a sale's computed state: its category, active and winner flags, a percent,
 * a platinum percent and the seconds remaining. It provides value-based equals, hashCode and
 * toString.
 */
package app.sale2;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

public final class FakeSaleLogicStatus {
    public final SaleCategory category;
    public final boolean isActive;
    public final boolean isWinner;
    public final int percent;
    public final int platinumPercent;
    public final int timeRemainingSeconds;

    /**
     * Has no null check on category, but hashCode dereferences it, so a null category throws only
     * when the object is hashed.
     */
    public FakeSaleLogicStatus(SaleCategory category, boolean isActive, int percent, int platinumPercent, int timeRemainingSeconds, boolean isWinner) {
        this.category = category;
        this.isActive = isActive;
        this.percent = percent;
        this.platinumPercent = platinumPercent;
        this.timeRemainingSeconds = timeRemainingSeconds;
        this.isWinner = isWinner;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FakeSaleLogicStatus) {
                FakeSaleLogicStatus status = (FakeSaleLogicStatus) other;
                // category is compared by identity, which for SaleCategory constants is value
                // equality.
                if (this.category != status.category) {
                    return false;
                }
                if (this.isActive != status.isActive) {
                    return false;
                }
                if (this.percent != status.percent) {
                    return false;
                }
                if (this.platinumPercent != status.platinumPercent) {
                    return false;
                }
                if (this.timeRemainingSeconds != status.timeRemainingSeconds) {
                    return false;
                }
                if (this.isWinner != status.isWinner) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from category.hashCode, so a null category throws NullPointerException. The other
        // five fields are folded in the same order that equals checks them.
        return Boolean.hashCode(this.isWinner) + HashUtils.hashIntCombine(this.timeRemainingSeconds, HashUtils.hashIntCombine(this.platinumPercent, HashUtils.hashIntCombine(this.percent, HashUtils.hashBooleanCombine(this.category.hashCode() * 31, 31, this.isActive), 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("FakeSaleLogicStatus(category=");
        sb.append(this.category);
        sb.append(", isActive=");
        sb.append(this.isActive);
        sb.append(", percent=");
        // appendPair writes percent, then the platinumPercent label and value, then the
        // timeRemainingSeconds label; the value and the rest follow below.
        ToStringHelper.appendPair(this.percent, this.platinumPercent, ", platinumPercent=", ", timeRemainingSeconds=", sb);
        sb.append(this.timeRemainingSeconds);
        sb.append(", isWinner=");
        sb.append(this.isWinner);
        sb.append(")");
        return sb.toString();
    }
}
