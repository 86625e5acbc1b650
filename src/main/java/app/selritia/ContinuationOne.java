/*
 * Holds the suspended state of PracticeApiClient.analyze. On resume, invokeSuspend stores the
 * result, sets label's sign bit and calls analyze again with itself as the continuation.
 */
package app.selritia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationOne extends ContinuationImpl {
    public Object result;
    public int label;
    public final PracticeApiClient owner;

    public ContinuationOne(PracticeApiClient owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.analyze(null, null, 0, this);
    }
}
