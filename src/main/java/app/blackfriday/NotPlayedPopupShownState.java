package app.blackfriday;

/**
 * Stateless status. equals accepts any instance of the type and the hash is fixed, so a second
 * instance still compares equal to INSTANCE.
 */
public final class NotPlayedPopupShownState implements BlackFridayTalkStatus {

    public static final NotPlayedPopupShownState INSTANCE = new NotPlayedPopupShownState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotPlayedPopupShownState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getId() {
        return "not_played_popup_shown";
    }

    @Override
    public final int hashCode() {
        return 1554219459;
    }

    @Override
    public final String toString() {
        return "NotPlayedPopupShown";
    }
}
