/*
 * Command that carries one ExpiryPushType; two commands are equal when they hold the same type
 * reference, and hashing and printing use that type alone.
 */
package app.command;

import app.quasalia.ExpiryPushType;

public final class FireExpiryPushNow
implements Command {
    public final ExpiryPushType type;

    public FireExpiryPushNow(ExpiryPushType expiryPushType) {
        this.type = expiryPushType;
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("FireExpiryPushNow(type=");
        stringBuilder.append(this.type);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FireExpiryPushNow)) {
            return false;
        }
        object = (FireExpiryPushNow)object;
        // Compared with == rather than equals, so only the identical ExpiryPushType object
        // matches, and a null type equals only another null type.
        return this.type == ((FireExpiryPushNow)object).type;
    }
}
