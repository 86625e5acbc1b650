/*
 * Holds a matching exercise as two option lists plus correctPairs, a list of Integer pairs. equals
 * compares left, right, then pairs with List.equals, so order inside each list matters. hashCode
 * adds correctPairs' hash to a value ToStringHelper.mixObject derives from the two option lists.
 * The references are final but the lists stay mutable, and all three must be non-null because
 * equals and hashCode call methods on them directly.
 */
package alphabet.lesson.viewmodel;

import app.ads3.ToStringHelper;

import java.util.ArrayList;

public final class AlphabetLessonMatchPairsUiModel {
    public final ArrayList<AlphabetLessonMatchOptionUiModel> leftOptions;
    public final ArrayList<AlphabetLessonMatchOptionUiModel> rightOptions;
    public final ArrayList<kotlin.Pair<Integer, Integer>> correctPairs;

    public AlphabetLessonMatchPairsUiModel(ArrayList<AlphabetLessonMatchOptionUiModel> leftOptions, ArrayList<AlphabetLessonMatchOptionUiModel> rightOptions, ArrayList<kotlin.Pair<Integer, Integer>> correctPairs) {
        this.leftOptions = leftOptions;
        this.rightOptions = rightOptions;
        this.correctPairs = correctPairs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlphabetLessonMatchPairsUiModel)) {
            return false;
        }
        AlphabetLessonMatchPairsUiModel other = (AlphabetLessonMatchPairsUiModel) obj;
        if (!leftOptions.equals(other.leftOptions)) {
            return false;
        }
        if (!rightOptions.equals(other.rightOptions)) {
            return false;
        }
        return correctPairs.equals(other.correctPairs);
    }

    @Override
    public final int hashCode() {
        return correctPairs.hashCode() + ToStringHelper.mixObject(rightOptions, leftOptions.hashCode() * 31, 31);
    }

    public final String toString() {
        return "AlphabetLessonMatchPairsUiModel(leftOptions=" + leftOptions + ", rightOptions=" + rightOptions + ", correctPairs=" + correctPairs + ")";
    }
}
