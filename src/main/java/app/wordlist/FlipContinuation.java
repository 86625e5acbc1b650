/*
 * Continuation state for UnitResultViewModel.getRecentItemsExcluding. It holds the resume label,
 * the last result and one saved local in state.
 */
package app.wordlist;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlipContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object state;
    public final UnitResultViewModel viewModel;

    public FlipContinuation(UnitResultViewModel unitResultViewModel, ContinuationImpl continuation2) {
        super(continuation2);
        this.viewModel = unitResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as the first argument, so any value the call needs after resuming
        // must come from state or result.
        return this.viewModel.getRecentItemsExcluding(null, this);
    }
}
