/*
 * Holds the suspended state of PlatinumPronListViewModel.loadSubline, keeping two view model
 * references across suspensions. On resume, invokeSuspend stores the result, sets label's sign bit
 * and calls loadSubline again with itself.
 */
package app.platinum.pron;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSublineContinuation extends ContinuationImpl {
    public Object result;
    public PlatinumPronListViewModel viewModel;
    public PlatinumPronListViewModel otherViewModel;
    public int label;
    public final PlatinumPronListViewModel owner;

    public LoadSublineContinuation(PlatinumPronListViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PlatinumPronListViewModel.loadSubline(owner, this);
    }
}
