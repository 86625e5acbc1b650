/*
 * Singleton icon state whose destination is always EventStep.NONE; every IconHidden equals every
 * other and all share one constant hash, so checks also hold for a separately created instance.
 */
package app.blackfriday;

public final class IconHidden implements IconState {

    public static final IconHidden INSTANCE = new IconHidden();

    public static final EventStep DESTINATION = EventStep.NONE;

    @Override
    public final EventStep getDestination() {
        return DESTINATION;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconHidden)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -338089109;
    }

    @Override
    public final String toString() {
        return "Hidden";
    }
}
