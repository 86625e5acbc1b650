/*
 * Holds the voucher failure that caused a rejected authentication state. Equality compares the
 * reason by reference, and the hash code comes from the reason itself.
 */
package app.auth3;

public final class Rejected extends AuthState {
    public final VoucherFailure reason;

    public Rejected(final VoucherFailure reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof Rejected && this.reason == ((Rejected) o).reason);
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
