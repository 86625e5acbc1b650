/*
 * RejectResult that carries the RedemptionStatus explaining a rejection. Equality and hashing
 * depend on that one reason.
 */
package billing;

public final class Rejected extends RejectResult {
    public final RedemptionStatus reason;

    public Rejected(RedemptionStatus redemptionStatus) {
        this.reason = redemptionStatus;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rejected)) {
            return false;
        }
        // Compared by reference: equal only when both hold the same RedemptionStatus instance.
        return this.reason == ((Rejected) obj).reason;
    }

    public final int hashCode() {
        // Uses the reason's own hash, so a null reason makes hashCode throw even though equals
        // accepts it.
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Rejected(reason=" + this.reason + ")";
    }
}
