/*
 * Session-ended signal holding one int message value. Two notices are equal exactly when those
 * ints match, and the string shows it as SessionEnded(message=...).
 */
package belmeria;

import viewutils.StringBuilderHelper;

public final class SessionEndedNotice implements SessionEndedSignal {
    public final int messageRes;

    public SessionEndedNotice(int i) {
        this.messageRes = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SessionEndedNotice) {
            return this.messageRes == ((SessionEndedNotice) obj).messageRes;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Because Integer.hashCode is the identity on ints, equal notices always hash to the same
        // value as messageRes.
        return Integer.hashCode(this.messageRes);
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.wrapInt(this.messageRes, "SessionEnded(message=", ")");
    }
}
