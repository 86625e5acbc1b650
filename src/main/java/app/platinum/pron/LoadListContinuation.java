/*
 * Holds the suspended state of PlatinumPronListViewModel.loadList, keeping a view model reference
 * across suspensions. On resume, invokeSuspend stores the result, sets label's sign bit and calls
 * loadList again with itself.
 */
package app.platinum.pron;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadListContinuation extends ContinuationImpl {
    public Object result;
    public PlatinumPronListViewModel viewModel;
    public int label;
    public final PlatinumPronListViewModel owner;

    public LoadListContinuation(PlatinumPronListViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PlatinumPronListViewModel.loadList(owner, this);
    }
}
