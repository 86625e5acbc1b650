/*
 * AbstractChatState value with the same fields, constructor order and hashing as
 * AlreadyActiveState. The two differ only by class, so equals never matches across them and
 * toString prints JustActivated.
 */
package app.gifts;

import java.util.ArrayList;

public final class JustActivatedState implements AbstractChatState {

    public final ArrayList gifts;
    public final long expiresAtMillis;

    /**
     * Expiry comes first here too, and gifts must be non-null for equals and hashCode.
     */
    public JustActivatedState(long expiresAtMillis, ArrayList gifts) {
        this.gifts = gifts;
        this.expiresAtMillis = expiresAtMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof JustActivatedState) {
                JustActivatedState o = (JustActivatedState) other;
                return gifts.equals(o.gifts) && expiresAtMillis == o.expiresAtMillis;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(expiresAtMillis) + gifts.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "JustActivated(gifts=" + gifts + ", expiresAtMillis=" + expiresAtMillis + ")";
    }
}
