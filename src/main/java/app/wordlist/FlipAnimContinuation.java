/*
 * Continuation state for UnitResultViewModel.loadUnitList, holding the resume label and the last
 * result across suspensions. invokeSuspend stores the value, sets the label's sign bit and
 * re-enters loadUnitList with this object.
 */
package app.wordlist;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlipAnimContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UnitResultViewModel viewModel;

    public FlipAnimContinuation(UnitResultViewModel unitResultViewModel, ContinuationImpl continuation2) {
        super(continuation2);
        this.viewModel = unitResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadUnitList(this);
    }
}
