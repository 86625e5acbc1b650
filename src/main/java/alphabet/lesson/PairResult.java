/*
 * Immutable value holding one checked selection: the left id, the right id and whether they form a
 * pair. Equality, hash and text form all use the three fields, so two results with the same ids
 * and verdict are equal.
 */
package alphabet.lesson;

public final class PairResult {
    public final int leftId;
    public final int rightId;
    public final boolean isCorrect;

    public PairResult(final int leftId, final int rightId, final boolean isCorrect) {
        this.leftId = leftId;
        this.rightId = rightId;
        this.isCorrect = isCorrect;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof PairResult)) return false;
        final PairResult that = (PairResult) other;
        if (this.leftId != that.leftId) return false;
        if (this.rightId != that.rightId) return false;
        return this.isCorrect == that.isCorrect;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as ((left*31)+right)*31 plus the verdict hash; for example, left 1,
        // right 2 and true give (1*31+2)*31+1231 = 2254.
        int result = Integer.hashCode(this.leftId);
        result = result * 31 + Integer.hashCode(this.rightId);
        result = result * 31 + Boolean.hashCode(this.isCorrect);
        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PairResult(leftId=");
        sb.append(this.leftId);
        sb.append(", rightId=");
        sb.append(this.rightId);
        sb.append(", isCorrect=");
        sb.append(this.isCorrect);
        sb.append(")");
        return sb.toString();
    }
}
