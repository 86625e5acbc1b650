/*
 * Holds only the gift list and implements both GiftState and AbstractChatState, so one object can
 * serve as either kind. Equality and hash depend on the list alone.
 */
package app.gifts;

import java.util.ArrayList;

public final class ExpiredState implements GiftState, AbstractChatState {

    public final ArrayList gifts;

    public ExpiredState(ArrayList gifts) {
        this.gifts = gifts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ExpiredState) {
                return gifts.equals(((ExpiredState) other).gifts);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return gifts.hashCode();
    }

    @Override
    public final String toString() {
        return "Expired(gifts=" + gifts + ")";
    }
}
