/*
 * Immutable value for a notification shown after a plan has expired, holding the term length in
 * months and the push type it came from. It always reports the P4_POPUP_AFTER card type and
 * compares and hashes by both fields, so two notifications with the same term and push collapse to
 * one in sets and as map keys.
 */
package app.quasalia;

import app.command.CardType;

public final class AfterExpiry implements ExpiryNotification {
    public final int termMonths;
    public final ExpiryPushType fromPush;

    public AfterExpiry(int termMonths, ExpiryPushType fromPush) {
        this.termMonths = termMonths;
        this.fromPush = fromPush;
    }

    @Override
    public final CardType getPopupType() {
        return CardType.P4_POPUP_AFTER;
    }

    @Override
    public final ExpiryPushType getFromPush() {
        return this.fromPush;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AfterExpiry)) {
            return false;
        }
        AfterExpiry other = (AfterExpiry) object;
        if (this.termMonths != other.termMonths) {
            return false;
        }
        // The push type is compared by reference, which is equality for enum constants, and this
        // matches the hash used below.
        return this.fromPush == other.fromPush;
    }

    @Override
    public final int hashCode() {
        // The hash is the term times 31 plus the push hash, with a null push counting as 0; for
        // example, 12 months and a null push give 12 * 31 = 372.
        int i = Integer.hashCode(this.termMonths) * 31;
        int expiryPushTypeHash;
        if (this.fromPush == null) {
            expiryPushTypeHash = 0;
        } else {
            expiryPushTypeHash = this.fromPush.hashCode();
        }
        return i + expiryPushTypeHash;
    }

    @Override
    public final String toString() {
        return "After(termMonths=" + this.termMonths + ", fromPush=" + this.fromPush + ")";
    }
}
