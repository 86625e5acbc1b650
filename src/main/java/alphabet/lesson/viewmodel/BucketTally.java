/*
 * Mutable correct/total counter with value equality; hashCode is total plus correct times 31, e.g.
 * correct 2 and total 5 give 67, so changing a tally stored in a hash-based collection changes its
 * hash.
 */
package alphabet.lesson.viewmodel;

public final class BucketTally {
    public int correct = 0;
    public int total = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BucketTally)) {
            return false;
        }
        BucketTally other = (BucketTally) obj;
        if (correct != other.correct) {
            return false;
        }
        return total == other.total;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(total) + (correct * 31);
    }

    public final String toString() {
        return "BucketTally(correct=" + correct + ", total=" + total + ")";
    }
}
