/*
 * Immutable value for a shown pronunciation result. It holds a score plus correct and fresh flags,
 * and equality compares all three fields. hashCode and toString also fold in a showMascot flag
 * that is fixed at false.
 */
package app.lesson.pronunciation;

import app.dispatch.HashUtils;
import app.helpers.StringHelpers;

public final class ShownState {
    public final int score;
    public final boolean correct;
    public final boolean fresh;

    public ShownState(int score, boolean correct, boolean fresh) {
        this.score = score;
        this.correct = correct;
        this.fresh = fresh;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ShownState) {
            ShownState other = (ShownState) o;
            if (score == other.score && correct == other.correct && fresh == other.fresh) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines score, correct and fresh through HashUtils with 31 as the multiplier, then adds
        // the hash of the constant false; equal states therefore always hash alike.
        int hash = HashUtils.addBooleanHash(HashUtils.addBooleanHash(Integer.hashCode(score) * 31, 31, correct), 31, fresh);
        // showMascot is always false in this state
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        return StringHelpers.appendAndBuild(new StringBuilder("Shown(score=").append(score).append(", correct=").append(correct).append(", fresh="), fresh,
                ", showMascot=false)");
    }
}
