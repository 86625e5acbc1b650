package app.blackfriday;

/**
 * Stateless status for an offer whose time has run out. Equality is by type alone with a fixed
 * hash, so any instance equals INSTANCE.
 */
public final class OfferExpiredState implements BlackFridayTalkStatus {

    public static final OfferExpiredState INSTANCE = new OfferExpiredState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof OfferExpiredState;
    }

    @Override
    public final String getId() {
        return "offer_expired";
    }

    @Override
    public final int hashCode() {
        return "offer_expired".hashCode();
    }

    @Override
    public final String toString() {
        return "OfferExpired";
    }
}
