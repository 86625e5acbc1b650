/*
 * Value object for a running gift period: the gift list plus the activation and expiry instants in
 * milliseconds. It is one of the GiftState kinds, beside ExpiredState and GiftState.Idle, and
 * equality, hash and text all use the three fields.
 */
package app.gifts;

import app.dispatch.HashUtils;

import java.util.ArrayList;

public final class ActiveState implements GiftState {

    public final ArrayList gifts;
    public final long activatedAtMillis;
    public final long expiresAtMillis;

    /**
     * gifts must not be null, because equals, hashCode and toString all read it.
     */
    public ActiveState(ArrayList gifts, long activatedAt, long expiresAt) {
        this.gifts = gifts;
        this.activatedAtMillis = activatedAt;
        this.expiresAtMillis = expiresAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActiveState) {
                ActiveState o = (ActiveState) other;
                return gifts.equals(o.gifts)
                        && activatedAtMillis == o.activatedAtMillis
                        && expiresAtMillis == o.expiresAtMillis;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the list hash times 31, then HashUtils.combineLong folds in
        // activatedAtMillis with multiplier 31, and expiresAtMillis's Long.hashCode is added last.
        int hash = gifts.hashCode() * 31;
        hash = HashUtils.combineLong(hash, 31, activatedAtMillis);
        return Long.hashCode(expiresAtMillis) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Active(gifts=");
        sb.append(gifts);
        sb.append(", activatedAtMillis=");
        sb.append(activatedAtMillis);
        return HashUtils.finishWithLong(sb, ", expiresAtMillis=", expiresAtMillis, ")");
    }
}
