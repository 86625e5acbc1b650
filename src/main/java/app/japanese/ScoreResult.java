/*
 * Immutable holder of a score, a token list and a definitive flag. Equality covers all three
 * fields, and the hash and text form match it.
 */
package app.japanese;

import app.ads3.ToStringHelper;
import app.helpers.StringHelpers;

import java.util.List;

public final class ScoreResult {

    public final int score;
    public final List tokens;
    public final boolean definitive;

    public ScoreResult(int score, List tokens, boolean definitive) {
        this.score = score;
        this.tokens = tokens;
        this.definitive = definitive;
    }

    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScoreResult)) {
            return false;
        }
        ScoreResult that = (ScoreResult) other;
        if (this.score != that.score) {
            return false;
        }
        // Calls equals on this instance's tokens, so tokens must be non-null here. List equality
        // compares the elements in order.
        if (!this.tokens.equals(that.tokens)) {
            return false;
        }
        return this.definitive == that.definitive;
    }

    
    @Override
    public final int hashCode() {
        // The hash starts from the score's hash times 31, folds in tokens through combineHash with
        // multiplier 31, then adds the flag's hash.
        int i = Integer.hashCode(score) * 31;
        return Boolean.hashCode(definitive) + ToStringHelper.combineHash(tokens, i, 31);
    }

    
    @Override
    public final String toString() {
        // Produces text of the form Result(score=…, tokens=…, definitive=…). The closing
        // parenthesis is added through appendBoolAndString.
        StringBuilder sb = new StringBuilder("Result(score=");
        sb.append(score);
        sb.append(", tokens=");
        sb.append(tokens);
        sb.append(", definitive=");
        return StringHelpers.appendBoolAndString(sb, definitive, ")");
    }

}
