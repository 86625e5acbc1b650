package app.blackfriday;

/**
 * Stateless status. equals matches any instance of the type and hashCode is a fixed constant, so
 * extra instances still equal INSTANCE.
 */
public final class NotPlayedState implements BlackFridayTalkStatus {

    public static final NotPlayedState INSTANCE = new NotPlayedState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotPlayedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getId() {
        return "not_played";
    }

    @Override
    public final int hashCode() {
        return 86512478;
    }

    @Override
    public final String toString() {
        return "NotPlayed";
    }
}
