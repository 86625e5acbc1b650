package app.coroutine.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class ListFetchContinuation extends ContinuationImpl {
    public List items;
    public Object result;

    public int labelState;

    public final PracticeResultViewModel owner;

    public ListFetchContinuation(PracticeResultViewModel practiceResultViewModel, Continuation continuation2) {
        super(continuation2);
        this.owner = practiceResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit marks the resume without clearing the label bits stored below it.
        this.labelState |= Integer.MIN_VALUE;
        // matchResultIndices is re-entered with this continuation; the resumed value stays in
        // result.
        return this.owner.matchResultIndices(null, null, this);
    }
}
