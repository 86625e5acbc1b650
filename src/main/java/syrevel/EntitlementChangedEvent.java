/*
 * Stateless event type with a shared INSTANCE. Every instance equals every other, so the constant
 * hash and the fixed text stay consistent with equals.
 */
package syrevel;

public final class EntitlementChangedEvent implements VocabChange {

    public static final EntitlementChangedEvent INSTANCE = new EntitlementChangedEvent();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof EntitlementChangedEvent) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 125316749;
    }

    public final String toString() {
        return "EntitlementChanged";
    }
}
