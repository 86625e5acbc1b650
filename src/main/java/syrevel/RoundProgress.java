/*
 * Immutable round position made of current and total plus a retry flag, compared across all three
 * fields. The constructor does not check that current lies within total.
 */
package syrevel;

public final class RoundProgress {
    public final int current;
    public final int total;
    public final boolean isRetryRound;

    public RoundProgress(int current, int total, boolean isRetryRound) {
        this.current = current;
        this.total = total;
        this.isRetryRound = isRetryRound;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoundProgress)) {
            return false;
        }
        RoundProgress roundProgress = (RoundProgress) other;
        if (this.current != roundProgress.current) {
            return false;
        }
        if (this.total != roundProgress.total) {
            return false;
        }
        return this.isRetryRound == roundProgress.isRetryRound;
    }

    public final int hashCode() {
        // For example, current 2, total 5 and retry true give (2*31+5)*31+1231 = 3308, because
        // Boolean.hashCode(true) is 1231 and Boolean.hashCode(false) is 1237.
        return Boolean.hashCode(this.isRetryRound) + (((Integer.hashCode(this.current) * 31) + this.total) * 31);
    }

    public final String toString() {
        // The text starts with the literal prefix shown here, not with the class name.
        StringBuilder sb = new StringBuilder("BelmeRiaRoundProgress(current=");
        sb.append(this.current);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", isRetryRound=");
        sb.append(this.isRetryRound);
        sb.append(")");
        return sb.toString();
    }
}
