/*
 * Suspension state for SharedWrapper.queryPurchaseResult, with public slots L$0, L$1 and Z$0 that
 * this class never reads. invokeSuspend stores the value in result, sets label's sign bit and
 * re-enters queryPurchaseResult with nulls, false and itself.
 */
package app.alphabet;

import app.speech.SharedWrapper;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
    public Object L$0;
    public Map L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final SharedWrapper this$0;

    public MapContinuation(final SharedWrapper this$0, final ContinuationImpl c) {
        super(c);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.queryPurchaseResult(null, null, null, null, false, this);
    }
}
