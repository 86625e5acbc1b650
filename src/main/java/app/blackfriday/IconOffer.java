package app.blackfriday;

/**
 * Offer state whose destination is always EventStep.OFFER. expiresAtMillis and remainingMs are
 * stored as given, and nothing checks that they agree.
 */
public final class IconOffer implements IconState {
    public final long expiresAtMillis;
    public final long remainingMs;
    public final boolean directCheckout;

    public IconOffer(long j, long j2, boolean z) {
        this.expiresAtMillis = j;
        this.remainingMs = j2;
        this.directCheckout = z;
    }

    @Override
    public final EventStep getDestination() {
        return EventStep.OFFER;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconOffer)) {
            return false;
        }
        IconOffer iconState_IconOffer = (IconOffer) other;
        return this.expiresAtMillis == iconState_IconOffer.expiresAtMillis && this.remainingMs == iconState_IconOffer.remainingMs && this.directCheckout == iconState_IconOffer.directCheckout;
    }

    @Override
    public final int hashCode() {
        // EventStep.OFFER's hash is the same for every instance, so including it keeps hashCode
        // consistent with equals, which ignores it.
        return Boolean.hashCode(this.directCheckout) + ((EventStep.OFFER.hashCode() + ((Long.hashCode(this.remainingMs) + (Long.hashCode(this.expiresAtMillis) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // toString prints the destination even though it is not a field.
        EventStep destination = EventStep.OFFER;
        StringBuilder sb = new StringBuilder("IconOffer(expiresAtMillis=");
        sb.append(this.expiresAtMillis);
        sb.append(", remainingMs=");
        sb.append(this.remainingMs);
        sb.append(", destination=");
        sb.append(destination);
        sb.append(", directCheckout=");
        sb.append(this.directCheckout);
        sb.append(")");
        return sb.toString();
    }
}
