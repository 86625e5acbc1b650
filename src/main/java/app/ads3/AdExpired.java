/*
 * A UiHelpers subtype carrying one CacheReason, from which its equality, hash and text all come.
 */
package app.ads3;

public final class AdExpired extends UiHelpers {
    public final CacheReason reason;

    public AdExpired(CacheReason cacheReason) {
        this.reason = cacheReason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdExpired)) {
            return false;
        }
        AdExpired that = (AdExpired) other;
        // Reasons are compared with ==, so two AdExpired are equal only when they hold the very
        // same reason object.
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        // A null reason makes this throw NullPointerException.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "AdExpired(reason=" + this.reason + ")";
    }
}
