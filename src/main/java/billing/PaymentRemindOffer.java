/*
 * Immutable pair of a sale percent and a flag telling whether pay-now starts a purchase. Equality
 * and hashing both use the two fields.
 */
package billing;

public final class PaymentRemindOffer {
    public final int salePercent;
    public final boolean payNowStartsPurchase;

    public PaymentRemindOffer(int i, boolean z) {
        this.salePercent = i;
        this.payNowStartsPurchase = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentRemindOffer)) {
            return false;
        }
        PaymentRemindOffer paymentRemindOffer = (PaymentRemindOffer) obj;
        return this.salePercent == paymentRemindOffer.salePercent && this.payNowStartsPurchase == paymentRemindOffer.payNowStartsPurchase;
    }

    public final int hashCode() {
        // The hash is salePercent times 31 plus the boolean's hash. For example, 20 and true give
        // 620 + 1231 = 1851.
        return Boolean.hashCode(this.payNowStartsPurchase) + (Integer.hashCode(this.salePercent) * 31);
    }

    public final String toString() {
        return "PaymentRemindOffer(salePercent=" + this.salePercent + ", payNowStartsPurchase=" + this.payNowStartsPurchase + ")";
    }
}
