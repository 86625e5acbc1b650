/*
 * Immutable value holding two int ids and a correctness flag. equals, hashCode and toString are
 * all built from those three fields, so two results with the same ids and flag compare equal and
 * hash alike.
 */
package app.lesson;

public final class PairResult {

    public final int leftId;
    public final int rightId;
    public final boolean isCorrect;

    public PairResult(int leftId, int rightId, boolean isCorrect) {
        this.leftId=leftId;
        this.rightId=rightId;
        this.isCorrect=isCorrect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof PairResult))
            return false;

        PairResult self = (PairResult) other;

        if (this.leftId != self.leftId)
            return false;

        if (this.rightId != self.rightId)
            return false;

        return this.isCorrect == self.isCorrect;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        // For (1, 2, true): start at 1, then 1*31+2 = 33, then 33*31+1231 = 2254, since
        // Boolean.hashCode(true) is 1231.
        int result = Integer.hashCode(this.leftId);
        result = result * prime + Integer.hashCode(this.rightId);
        result = result * prime + Boolean.hashCode(this.isCorrect);

        return result;
    }

    @Override
    public String toString() {
        // For (1, 2, true) this yields PairResult(leftId=1, rightId=2, isCorrect=true).
        StringBuilder builder = new StringBuilder();

        builder.append("PairResult(leftId=");
        builder.append(this.leftId);
        builder.append(", rightId=");
        builder.append(this.rightId);
        builder.append(", isCorrect=");
        builder.append(this.isCorrect);
        builder.append(")");

        return builder.toString();
    }
}
