/*
 * Immutable value of four ints (correct, total, speakingPct, exp) with field-by-field equality, a
 * hash built from the same fields and a readable string form.
 */
package app.video.ui;

import app.dispatch.HashUtils;

public final class VideoExpResult {
    public final int correct;
    public final int exp;
    public final int speakingPct;
    public final int total;

    /**
     * The argument order is correct, total, speakingPct, exp, which differs from the field
     * declaration order, so callers must pass values positionally in this order.
     */
    public VideoExpResult(int correct, int total, int speakingPct, int exp) {
        this.correct = correct;
        this.total = total;
        this.speakingPct = speakingPct;
        this.exp = exp;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same four fields are compared here and fed into hashCode, which keeps equal
        // instances hashing alike.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoExpResult)) {
            return false;
        }
        VideoExpResult videoExpResult = (VideoExpResult) obj;
        if (this.correct != videoExpResult.correct) {
            return false;
        }
        if (this.total != videoExpResult.total) {
            return false;
        }
        if (this.speakingPct != videoExpResult.speakingPct) {
            return false;
        }
        if (this.exp != videoExpResult.exp) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields innermost-first in the order correct, total, speakingPct, exp, with
        // each step combined through HashUtils.combine using 31, and adds exp's hash last.
        return Integer.hashCode(this.exp) + HashUtils.combine(this.speakingPct, HashUtils.combine(this.total, Integer.hashCode(this.correct) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoExpResult(correct=");
        sb.append(this.correct);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", speakingPct=");
        sb.append(this.speakingPct);
        sb.append(", exp=");
        sb.append(this.exp);
        sb.append(")");
        return sb.toString();
    }
}
