package app.coroutine.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ReadConfigContinuation extends ContinuationImpl {
    public int loadedIndex;
    public int pageIndex;
    public Object result;

    public int labelState;

    public final PracticeResultViewModel owner;

    public ReadConfigContinuation(PracticeResultViewModel practiceResultViewModel, Continuation continuation2) {
        super(continuation2);
        this.owner = practiceResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit marks the resume without clearing the label bits stored below it.
        this.labelState |= Integer.MIN_VALUE;
        // analyzeSentence is re-entered with 0 and this continuation; the resumed value stays in
        // result.
        return PracticeResultViewModel.analyzeSentence(this.owner, 0, this);
    }
}
