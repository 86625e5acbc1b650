/*
 * PremiumState carrying how many seconds to wait before retrying. Two instances are equal when
 * their wait is the same.
 */
package billing;

import app.support3.AppHelpers;

public final class RateLimited implements PremiumState {
    public final long retryAfterSeconds;

    public RateLimited(long j) {
        this.retryAfterSeconds = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RateLimited)) {
            return false;
        }
        return this.retryAfterSeconds == ((RateLimited) obj).retryAfterSeconds;
    }

    public final int hashCode() {
        return Long.hashCode(this.retryAfterSeconds);
    }

    public final String toString() {
        // The printed field name is shortened to retryAfterSec.
        return AppHelpers.concatWithLong("RateLimited(retryAfterSec=", this.retryAfterSeconds, ")");
    }
}
