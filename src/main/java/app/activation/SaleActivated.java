/*
 * Records a sale activation as three ints: a target percentage, minutes until the sale expires and
 * a notification end time in minutes. All three decide equality, feed the hash and appear in the
 * text form.
 */
package app.activation;

import app.ads3.ToStringHelper;
import app.dispatch.AppUtils;
import app.dispatch.HashUtils;

public final class SaleActivated extends AppUtils {

    public final int saleExpireInMinutes;
    public final int targetSalePercent;
    public final int timePushNoti50EndMinutes;

    /**
     * Arguments arrive as target percent, expiry, notification end, which differs from the order
     * the fields are declared in.
     */
    public SaleActivated(int targetSalePercent, int saleExpireInMinutes, int timePushNoti50EndMinutes) {
        this.targetSalePercent = targetSalePercent;
        this.saleExpireInMinutes = saleExpireInMinutes;
        this.timePushNoti50EndMinutes = timePushNoti50EndMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SaleActivated)) {
            return false;
        }
        SaleActivated that = (SaleActivated) other;
        return this.targetSalePercent == that.targetSalePercent && this.saleExpireInMinutes == that.saleExpireInMinutes && this.timePushNoti50EndMinutes == that.timePushNoti50EndMinutes;
    }

    @Override
    public final int hashCode() {
        // The first two fields go through combineHash, and timePushNoti50EndMinutes is added to
        // its result afterwards.
        return Integer.hashCode(this.timePushNoti50EndMinutes) + HashUtils.combineHash(this.saleExpireInMinutes, Integer.hashCode(this.targetSalePercent) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ToStringHelper.builderOf("Activated(targetSalePercent=", this.targetSalePercent,
                ", saleExpireInMinutes=", ", timePushNoti50EndMinutes=", this.saleExpireInMinutes);
        // The last field and the closing parenthesis go onto the builder from builderOf in a
        // separate appendTail call.
        return HashUtils.appendTail(this.timePushNoti50EndMinutes, ")", sb);
    }
}
