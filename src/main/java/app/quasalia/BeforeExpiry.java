package app.quasalia;

import app.command.CardType;

/**
 * Immutable value for a notification shown before expiry, holding the days remaining and the push
 * type it came from. It always reports the P4_POPUP_BEFORE card type and compares and hashes by
 * both fields, so equal notifications collapse in sets and as map keys.
 */
public final class BeforeExpiry implements ExpiryNotification {
    public final int daysLeft;
    public final ExpiryPushType fromPush;

    public BeforeExpiry(int daysLeft, ExpiryPushType fromPush) {
        this.daysLeft = daysLeft;
        this.fromPush = fromPush;
    }

    @Override
    public final CardType getPopupType() {
        return CardType.P4_POPUP_BEFORE;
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
        if (!(object instanceof BeforeExpiry)) {
            return false;
        }
        BeforeExpiry other = (BeforeExpiry) object;
        if (this.daysLeft != other.daysLeft) {
            return false;
        }
        // The enum push type is compared by reference, which matches the hash below.
        return this.fromPush == other.fromPush;
    }

    @Override
    public final int hashCode() {
        // The hash is the days left times 31 plus the push hash, with a null push counting as 0;
        // for example, 7 days and a null push give 217.
        int i = Integer.hashCode(this.daysLeft) * 31;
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
        return "Before(daysLeft=" + this.daysLeft + ", fromPush=" + this.fromPush + ")";
    }
}
