/*
 * AbstractChatState value holding a gift list and an expiry in milliseconds, with equality and
 * hash taken over both fields.
 */
package app.gifts;

import java.util.ArrayList;

public final class AlreadyActiveState implements AbstractChatState {

    public final ArrayList gifts;
    public final long expiresAtMillis;

    /**
     * Expiry comes before the list here, the reverse of the field order and of ActiveState's
     * constructor.
     */
    public AlreadyActiveState(long expiresAtMillis, ArrayList gifts) {
        this.gifts = gifts;
        this.expiresAtMillis = expiresAtMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AlreadyActiveState) {
                AlreadyActiveState o = (AlreadyActiveState) other;
                return gifts.equals(o.gifts) && expiresAtMillis == o.expiresAtMillis;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expiry's Long.hashCode plus 31 times the list hash, so states that are equal also hash
        // alike.
        return Long.hashCode(expiresAtMillis) + gifts.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "AlreadyActive(gifts=" + gifts + ", expiresAtMillis=" + expiresAtMillis + ")";
    }
}
