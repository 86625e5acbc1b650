/*
 * Immutable result of a purchase update: a response code, a debug message and the list of purchase
 * infos, all three of which are compared, hashed and printed.
 */
package billing;

import app.dispatch.HashUtils;

import svg.util.SvgUtils;

import java.util.List;

public final class PurchaseUpdate {
    public final String debugMessage;
    public final List<IapPurchaseInfo> purchases;
    public final int responseCode;

    /**
     * The list is kept as passed, not copied, so later changes to that list change what equals and
     * hashCode return.
     */
    public PurchaseUpdate(int i, String str, List<IapPurchaseInfo> list) {
        this.responseCode = i;
        this.debugMessage = str;
        this.purchases = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseUpdate)) {
            return false;
        }
        PurchaseUpdate purchaseUpdate = (PurchaseUpdate) obj;
        return this.responseCode == purchaseUpdate.responseCode && this.debugMessage.equals(purchaseUpdate.debugMessage) && this.purchases.equals(purchaseUpdate.purchases);
    }

    public final int hashCode() {
        // The message is hashed onto responseCode × 31 through HashUtils, and the list's hash is
        // then added.
        return this.purchases.hashCode() + HashUtils.hashObject(Integer.hashCode(this.responseCode) * 31, 31, this.debugMessage);
    }

    public final String toString() {
        // The printed label is "IapPurchaseUpdate", followed by the three fields in order.
        StringBuilder newStringBuilderWithInt = SvgUtils.newStringBuilderWithInt(this.responseCode, "IapPurchaseUpdate(responseCode=", ", debugMessage=", this.debugMessage, ", purchases=");
        newStringBuilderWithInt.append(this.purchases);
        newStringBuilderWithInt.append(")");
        return newStringBuilderWithInt.toString();
    }
}
