/*
 * A GiftReceipt pairing a list of gifts with an expiry time in milliseconds, compared and hashed
 * by both fields.
 */
package app.gifts2;

import java.util.ArrayList;

public final class ShowReceived implements GiftReceipt {
    /**
     * Must be non-null, because equals, hashCode and toString all use it directly.
     */
    public final ArrayList gifts;
    public final long expiresAtMillis;

    public ShowReceived(long expiresAtMillis, ArrayList gifts) {
        this.gifts = gifts;
        this.expiresAtMillis = expiresAtMillis;
    }

    @Override
    public final boolean equals(Object object) {
        // The same instance is equal at once; otherwise the lists must be equal element by element
        // in order, and the expiry times must match.
        if (this != object) {
            if (!(object instanceof ShowReceived)) {
                return false;
            }
            ShowReceived showReceived = (ShowReceived) object;
            if (!this.gifts.equals(showReceived.gifts)) {
                return false;
            }
            if (this.expiresAtMillis != showReceived.expiresAtMillis) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields as equals, so equal receipts hash alike.
        return Long.hashCode(this.expiresAtMillis) + (this.gifts.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ShowReceived(gifts=" + this.gifts + ", expiresAtMillis=" + this.expiresAtMillis + ")";
    }
}
