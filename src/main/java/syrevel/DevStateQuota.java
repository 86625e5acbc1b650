/*
 * Immutable value holding three counts named limit, used and queuedCount, compared by value across
 * all three. The constructor stores them as given, with no range or consistency checks, so used
 * may exceed limit or be negative.
 */
package syrevel;

public final class DevStateQuota {

    public final int limit;
    public final int queuedCount;
    public final int used;

    /**
     * Parameter order is (limit, used, queuedCount), which differs from the order the fields are
     * declared in.
     */
    public DevStateQuota(int limit, int used, int queuedCount) {
        this.limit = limit;
        this.used = used;
        this.queuedCount = queuedCount;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevStateQuota)) {
            return false;
        }
        DevStateQuota devStateQuota = (DevStateQuota) other;
        if (this.limit != devStateQuota.limit) {
            return false;
        }
        if (this.used != devStateQuota.used) {
            return false;
        }
        return this.queuedCount == devStateQuota.queuedCount;
    }

    public final int hashCode() {
        // Folds limit, used and queuedCount in that order with multiplier 31. For example, 10, 3
        // and 2 give (10*31+3)*31+2 = 9705. Overflow wraps silently.
        return Integer.hashCode(this.queuedCount) + (((Integer.hashCode(this.limit) * 31) + this.used) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaDevStateQuota(limit=");
        sb.append(this.limit);
        sb.append(", used=");
        sb.append(this.used);
        sb.append(", queuedCount=");
        sb.append(this.queuedCount);
        sb.append(")");
        return sb.toString();
    }

}
