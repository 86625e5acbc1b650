/*
 * Holds the suspended state of PlatinumPronListViewModel.checkResult: the last result, a string
 * key and an int label. On resume, invokeSuspend stores the result, sets label's sign bit and
 * calls checkResult again with itself.
 */
package app.platinum.pron;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckResultContinuation extends ContinuationImpl {
    public Object result;
    public String key;
    public int label;
    public final PlatinumPronListViewModel owner;

    public CheckResultContinuation(PlatinumPronListViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.checkResult(null, this);
    }
}
