/*
 * A field-less UiHelpers subtype reached through the shared INSTANCE, whose equality, hash and
 * text never depend on state.
 */
package app.ads3;

public final class AdClosed extends UiHelpers {
    public static final AdClosed INSTANCE = new AdClosed();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields to compare, any AdClosed equals any other.
        if (other instanceof AdClosed) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1722768625;
    }

    @Override
    public final String toString() {
        return "AdClosed";
    }
}
