/*
 * A value type for a rejection, holding an HTTP status code and an error code. equals compares
 * both. hashCode is httpCode * 31 plus errorCode's hash, so 404 contributes 12524. errorCode must
 * be non-null for equals and hashCode.
 */
package voucher;

import app.dispatch.HashUtils;

public final class Rejected {

    public final int httpCode;

    public final String errorCode;

    public Rejected(int httpCode, String errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rejected)) {
            return false;
        }
        Rejected rejected = (Rejected) other;
        return this.httpCode == rejected.httpCode && this.errorCode.equals(rejected.errorCode);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int iHashCode = Integer.hashCode(this.httpCode) * 31;
        return this.errorCode.hashCode() + iHashCode;
    }

    @Override // java.lang.Object
    public final String toString() {
        return HashUtils.concat("Rejected(httpCode=", this.httpCode, ", errorCode=", this.errorCode, ")");
    }
}
