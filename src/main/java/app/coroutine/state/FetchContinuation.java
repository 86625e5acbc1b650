/*
 * Suspension state for AppHelper.fetchChunk, with a BillingSession, a FetchTarget and two long
 * slots that this class only declares. On resume it saves the value, sets label's sign bit and
 * calls fetchChunk with three nulls and itself.
 */
package app.coroutine.state;

import app.billing.BillingSession;
import app.support6.AppHelper;

import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public BillingSession L$0;
    public FetchTarget L$1;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final AppHelper this$0;

    public FetchContinuation(AppHelper this$0, ContinuationImpl c) {
        super(c);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchChunk(null, null, null, this);
    }
}
