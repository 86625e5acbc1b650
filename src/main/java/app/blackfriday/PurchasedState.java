package app.blackfriday;

/**
 * Stateless status. Equality is by type alone with a fixed hash, so any instance equals INSTANCE.
 */
public final class PurchasedState implements BlackFridayTalkStatus {

    public static final PurchasedState INSTANCE = new PurchasedState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchasedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getId() {
        return "purchased";
    }

    @Override
    public final int hashCode() {
        return 1398744923;
    }

    @Override
    public final String toString() {
        return "Purchased";
    }
}
