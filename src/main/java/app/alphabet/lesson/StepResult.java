/*
 * Records the outcome of one lesson step as three ints, compared, hashed and printed by value.
 */
package app.alphabet.lesson;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

public final class StepResult {
    public final int correct;
    public final int total;
    public final int exp;

    /**
     * Takes the number correct and the total; for example new StepResult(3, 5) yields correct 3,
     * total 5 and exp 3. Neither value is range-checked.
     */
    public StepResult(int i, int i2) {
        this.correct = i;
        this.total = i2;
        // exp starts out equal to the number of correct answers
        this.exp = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepResult)) {
            return false;
        }
        StepResult stepResult = (StepResult) obj;
        return this.correct == stepResult.correct && this.total == stepResult.total && this.exp == stepResult.exp;
    }

    @Override
    public final int hashCode() {
        // Seeds with correct times 31, mixes in total, then adds exp's hash, so all three fields
        // feed the result.
        return Integer.hashCode(this.exp) + HashUtils.hashInt(this.total, Integer.hashCode(this.correct) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ToStringHelper.builderOf("StepResult(correct=", this.correct, ", total=", ", exp=", this.total);
        return HashUtils.appendIntAndClose(this.exp, ")", builder);
    }
}
