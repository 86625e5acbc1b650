/*
 * Talk status for an offer with a seconds count; the id is built from that count, so 30 gives
 * "offer_30s", and equality and hash use only secondsLeft.
 */
package app.blackfriday;

public final class OfferSeconds implements BlackFridayTalkStatus {
    public final int secondsLeft;

    public OfferSeconds(int i) {
        this.secondsLeft = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof OfferSeconds) && this.secondsLeft == ((OfferSeconds) other).secondsLeft;
    }

    @Override
    public final String getId() {
        return "offer_" + this.secondsLeft + "s";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.secondsLeft);
    }

    @Override
    public final String toString() {
        return "OfferSeconds(secondsLeft=" + this.secondsLeft + ")";
    }
}
