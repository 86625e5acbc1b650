package app.blackfriday;

/**
 * Equality and hash use minutesLeft only. The value is not range-checked.
 */
public final class OfferMinutes implements BlackFridayTalkStatus {
    public final int minutesLeft;

    public OfferMinutes(int i) {
        this.minutesLeft = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof OfferMinutes) && this.minutesLeft == ((OfferMinutes) other).minutesLeft;
    }

    @Override
    public final String getId() {
        // The unit suffix keeps ids apart from OfferSeconds: 15 minutes gives "offer_15m", while
        // 15 seconds gives "offer_15s".
        return "offer_" + this.minutesLeft + "m";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.minutesLeft);
    }

    @Override
    public final String toString() {
        return "Offer(minutesLeft=" + this.minutesLeft + ")";
    }
}
