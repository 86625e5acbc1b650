/*
 * Continuation state for UnitResultViewModel.fetchQuizList, keeping its resume label and the last
 * result. invokeSuspend stores the value, sets the label's sign bit and calls fetchQuizList again
 * with this object.
 */
package app.wordlist;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlipOnceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UnitResultViewModel viewModel;

    public FlipOnceContinuation(UnitResultViewModel unitResultViewModel, ContinuationImpl continuation2) {
        super(continuation2);
        this.viewModel = unitResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchQuizList(this);
    }
}
