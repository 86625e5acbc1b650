/*
 * Bundles a list of product details with a response code and a count, and compares and hashes by
 * all three values so two results can be checked as plain data.
 */
package app.billing;

import java.util.List;

import app.dispatch.HashUtils;

public final class IapProductDetailsResult {

    /**
     * Declared as Object, but the constructor accepts only a List; equals and hashCode call it
     * directly, so it must not be null.
     */
    public final Object details;

    public final int playCount;

    public final int responseCode;

    /**
     * Parameters come in the order details, responseCode, playCount, which differs from the order
     * the fields are declared in.
     */
    public IapProductDetailsResult(List details, int responseCode, int playCount) {
        this.details = details;
        this.responseCode = responseCode;
        this.playCount = playCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof IapProductDetailsResult) {
            IapProductDetailsResult iapProductDetailsResult = (IapProductDetailsResult) other;
            if (this.details.equals(iapProductDetailsResult.details) && this.responseCode == iapProductDetailsResult.responseCode && this.playCount == iapProductDetailsResult.playCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.playCount) + HashUtils.combineHash(this.responseCode, this.details.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("IapProductDetailsResult(details=");
        sb2.append(this.details);
        sb2.append(", responseCode=");
        sb2.append(this.responseCode);
        sb2.append(", playCount=");
        sb2.append(this.playCount);
        sb2.append(")");
        return sb2.toString();
    }
}
