/*
 * Tracks a pair-matching exercise: the chosen left and right ids live in LiveData, and checkPair
 * compares them with the known pairs and publishes a PairResult. Each mutable LiveData has a twin
 * field pointing at the same object for observers. checkPair needs both ids set and no result yet.
 * After it posts the result it clears both ids, so a new check needs fresh selections. Because it
 * returns while a result is present, the result must be set back to null before another check can
 * count.
 */
package alphabet.lesson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Iterator;

public final class PairMatchViewModel extends ViewModel {
    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    public final MutableLiveData mutableSelectionA;
    public final MutableLiveData selectionA;
    public final MutableLiveData mutableSelectionB;
    public final MutableLiveData selectionB;
    public final MutableLiveData mutableLeftId;
    public final MutableLiveData leftId;
    public final MutableLiveData mutableRightId;
    public final MutableLiveData rightId;
    public final MutableLiveData mutableResult;
    public final MutableLiveData result;
    public boolean isChecking;
    /**
     * Each pair holds a left id and the right id that matches it.
     */
    public java.util.List<kotlin.Pair<Integer, Integer>> pairs;
    public java.util.List<MatchOption> items;
    public java.util.List<MatchOption> answers;
    /** Set by the page once items, answers and pairs are filled, so they are filled only once. */
    public boolean initialized;

    public PairMatchViewModel() {
        java.util.List list = kotlin.collections.EmptyList.INSTANCE;
        this.mutableState = new MutableLiveData(list);
        this.state = this.mutableState;
        this.mutableSelectionA = new MutableLiveData(list);
        this.selectionA = this.mutableSelectionA;
        this.mutableSelectionB = new MutableLiveData(list);
        this.selectionB = this.mutableSelectionB;
        this.mutableLeftId = new MutableLiveData(null);
        this.leftId = this.mutableLeftId;
        this.mutableRightId = new MutableLiveData(null);
        this.rightId = this.mutableRightId;
        // Starts with no value, which checkPair reads as no pending result.
        this.mutableResult = new MutableLiveData();
        this.result = this.mutableResult;
        this.pairs = list;
        this.items = list;
        this.answers = list;
    }

    public final void checkPair() {
        final Integer leftValue = (Integer) this.mutableLeftId.getValue();
        final Integer rightValue = (Integer) this.mutableRightId.getValue();
        // Returns without any change when either side is unselected.
        if (leftValue == null || rightValue == null) return;
        if (this.mutableResult.getValue() != null) return;
        // The selection is correct when some pair matches both chosen ids
        boolean isCorrect = false;
        // Linear scan: with pairs [(1,5),(2,7)], left 2 and right 7 match the second pair; left 2
        // and right 5 match none and give isCorrect false.
        final Iterator iterator = ((Iterable) this.pairs).iterator();
        while (iterator.hasNext()) {
            final kotlin.Pair p = (kotlin.Pair) iterator.next();
            if (((Number) p.getFirst()).intValue() == leftValue.intValue()
                    && ((Number) p.getSecond()).intValue() == rightValue.intValue()) {
                isCorrect = true;
                break;
            }
        }
        // leftValue and rightValue are auto-unboxed here; both were checked for null above.
        final PairResult result = new PairResult(leftValue, rightValue, isCorrect);
        this.mutableResult.setValue(result);
        // The ids are cleared after the result is set, so observers of result see it before the
        // selections reset.
        this.mutableLeftId.setValue(null);
        this.mutableRightId.setValue(null);
    }
}
