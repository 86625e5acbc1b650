/*
 * Immutable value for a back-offer sale: an active flag, the seconds remaining and a platinum
 * percent, with value-based equals, hashCode and toString.
 */
package app.sale2;

import app.dispatch.HashUtils;

public final class BackOfferSaleStatus {
    /**
     * All-zero, inactive instance to use where no status exists.
     */
    public static final BackOfferSaleStatus EMPTY = new BackOfferSaleStatus(false, 0, 0);
    public final boolean isActive;
    public final int platinumPercent;
    public final int timeRemainingSeconds;

    /**
     * The parameter order is isActive, timeRemainingSeconds, platinumPercent, which differs from
     * the order of the field declarations; swapping the two int arguments compiles silently.
     */
    public BackOfferSaleStatus(boolean isActive, int timeRemainingSeconds, int platinumPercent) {
        this.isActive = isActive;
        this.timeRemainingSeconds = timeRemainingSeconds;
        this.platinumPercent = platinumPercent;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackOfferSaleStatus) {
                BackOfferSaleStatus status = (BackOfferSaleStatus) other;
                // Two instances are equal only when all three fields match.
                if (this.isActive == status.isActive && this.timeRemainingSeconds == status.timeRemainingSeconds && this.platinumPercent == status.platinumPercent) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances give equal hashes.
        return Integer.hashCode(this.platinumPercent) + HashUtils.hashIntCombine(this.timeRemainingSeconds, Boolean.hashCode(this.isActive) * 31, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("BackOfferSaleStatus(isActive=");
        sb.append(this.isActive);
        sb.append(", timeRemainingSeconds=");
        sb.append(this.timeRemainingSeconds);
        sb.append(", platinumPercent=");
        return HashUtils.finishWithInt(this.platinumPercent, ")", sb);
    }
}
