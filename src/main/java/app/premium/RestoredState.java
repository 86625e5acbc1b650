/*
 * Restore result that carries a count; two results are equal when their counts are equal.
 */
package app.premium;


public final class RestoredState extends RestoreResult {
    public final int count;

    public RestoredState(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestoredState)) {
            return false;
        }
        return this.count == ((RestoredState) obj).count;
    }

    @Override
    public final int hashCode() {
        // The hash is the count itself: RestoredState(3) hashes to 3 and prints as
        // Restored(count=3).
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "Restored(count=" + this.count + ")";
    }
}
