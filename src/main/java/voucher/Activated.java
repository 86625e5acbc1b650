/*
 * A value type for an activation result, holding a redemption and whether it was resent. equals
 * compares both fields. hashCode is redemption's hash * 31 plus the boolean's hash. redemption
 * must be non-null for equals and hashCode to work.
 */
package voucher;


public final class Activated {

    public final Redemption redemption;

    public final boolean resent;

    public Activated(Redemption redemption, boolean resent) {
        this.redemption = redemption;
        this.resent = resent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Activated)) return false;
        Activated that = (Activated) other;
        return this.redemption.equals(that.redemption)
                && this.resent == that.resent;
    }

    @Override
    public final int hashCode() {
        int result = this.redemption.hashCode();
        return result * 31 + Boolean.hashCode(this.resent);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Activated(redemption=");
        sb.append(this.redemption);
        sb.append(", resent=");
        sb.append(this.resent);
        sb.append(")");
        return sb.toString();
    }
}
