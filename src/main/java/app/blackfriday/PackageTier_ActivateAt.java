/*
 * Activation tier holding only a start time; its percent of 80 is fixed and not stored in a field.
 */
package app.blackfriday;

public final class PackageTier_ActivateAt implements PackageTier {
    public final long startMillis;

    public PackageTier_ActivateAt(long j) {
        this.startMillis = j;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageTier_ActivateAt)) {
            return false;
        }
        PackageTier_ActivateAt packageTier_ActivateAt = (PackageTier_ActivateAt) other;
        return this.startMillis == packageTier_ActivateAt.startMillis;
    }

    @Override
    public final int hashCode() {
        // The fixed 80 still enters the hash: startMillis 1000 gives 80*31+1000 = 3480, while
        // equals compares only startMillis.
        return Long.hashCode(this.startMillis) + (Integer.hashCode(80) * 31);
    }

    @Override
    public final String toString() {
        return "Activate(percent=80, startMillis=" + this.startMillis + ")";
    }
}
