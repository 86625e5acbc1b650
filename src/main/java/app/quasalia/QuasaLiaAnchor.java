/*
 * Immutable record of an expiry point: the expiry time in milliseconds, the term length in months,
 * and where the anchor came from. Equality and hashing cover all three fields, so anchors that
 * differ only in source count as different.
 */
package app.quasalia;

import app.dispatch.HashUtils;

public final class QuasaLiaAnchor {
    public final long expiryAtMillis;
    public final int termMonths;
    public final QuasaLiaAnchorSource source;

    public QuasaLiaAnchor(long expiryAtMillis, int termMonths, QuasaLiaAnchorSource source) {
        this.expiryAtMillis = expiryAtMillis;
        this.termMonths = termMonths;
        this.source = source;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof QuasaLiaAnchor)) {
            return false;
        }
        QuasaLiaAnchor other = (QuasaLiaAnchor) object;
        if (this.expiryAtMillis != other.expiryAtMillis) {
            return false;
        }
        if (this.termMonths != other.termMonths) {
            return false;
        }
        return this.source == other.source;
    }

    @Override
    public final int hashCode() {
        int i = Long.hashCode(this.expiryAtMillis) * 31;
        // The hash starts from the Long hash of the expiry time times 31, then
        // HashUtils.combineHash folds in the term months with factor 31.
        int combined = HashUtils.combineHash(this.termMonths, i, 31);
        // The source is read without a null check, so hashing requires a non-null source, while
        // equals tolerates null because it compares by reference.
        return this.source.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "QuasaLiaAnchor(expiryAtMillis=" + this.expiryAtMillis + ", termMonths=" + this.termMonths + ", source=" + this.source + ")";
    }
}
