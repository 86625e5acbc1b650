/*
 * RejectionReason that wraps a CacheFlusher. Equality is by identity of that reason, and hashCode
 * delegates to it, so a null reason throws there.
 */
package syrevel;

public final class Rejected implements RejectionReason {
    public final CacheFlusher reason;

    public Rejected(CacheFlusher cacheFlusher) {
        this.reason = cacheFlusher;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rejected)) {
            return false;
        }
        return this.reason == ((Rejected) obj).reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Rejected(reason=" + this.reason + ")";
    }
}
