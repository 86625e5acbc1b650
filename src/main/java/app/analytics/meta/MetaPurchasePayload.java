/*
 * Immutable value for a purchase event: its name, an amount in major currency units as a double, a
 * currency code string and a map of string parameters, compared, hashed and printed field by
 * field.
 */
package app.analytics.meta;

import java.util.Map;

public final class MetaPurchasePayload {
    public final String currency;
    public final String eventName;
    public final Map<String, String> params;
    public final double valueMajor;

    public MetaPurchasePayload(String eventName, double valueMajor, String currency, Map<String, String> params) {
        this.eventName = eventName;
        this.valueMajor = valueMajor;
        this.currency = currency;
        this.params = params;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetaPurchasePayload)) {
            return false;
        }
        MetaPurchasePayload metaPurchasePayload = (MetaPurchasePayload) obj;
        // Double.compare makes two NaN amounts equal and keeps 0.0 and -0.0 apart, which plain ==
        // would not; eventName, currency and params are dereferenced here, so comparing needs them
        // non-null.
        if (!this.eventName.equals(metaPurchasePayload.eventName) || Double.compare(this.valueMajor, metaPurchasePayload.valueMajor) != 0 || !this.currency.equals(metaPurchasePayload.currency) || !this.params.equals(metaPurchasePayload.params)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.params.hashCode() + app.dispatch.HashUtils.hashObject((Double.hashCode(this.valueMajor) + (this.eventName.hashCode() * 31)) * 31, 31, this.currency);
    }

    public final String toString() {
        return "MetaPurchasePayload(eventName=" + this.eventName + ", valueMajor=" + this.valueMajor + ", currency=" + this.currency + ", params=" + this.params + ")";
    }
}
