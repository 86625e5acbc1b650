/*
 * VocabError carrying a BlockReason2. Two errors are equal when they hold the same reason object,
 * and hashCode throws NullPointerException if the reason is null.
 */
package syrevel;

public final class PaywallBlockedError extends VocabError {

    public final BlockReason2 reason;

    public PaywallBlockedError(BlockReason2 reason) {
        super(null);
        this.reason = reason;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaywallBlockedError)) {
            return false;
        }
        return this.reason == ((PaywallBlockedError) other).reason;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "PaywallBlocked(reason=" + this.reason + ")";
    }

}
