/*
 * Continuation frame for BillingSession.resolveTime, with public timeZone and timeoutMillis fields
 * beside label and result; the session is fixed by the constructor.
 */
package app.timezone;

import java.util.TimeZone;

import app.billing.BillingSession;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeZoneContinuationB extends ContinuationImpl {
    public int label;
    public Object result;
    public final BillingSession session;
    public TimeZone timeZone;
    public long timeoutMillis;

    public TimeZoneContinuationB(BillingSession billingSession, ContinuationImpl continuation) {
        super(continuation);
        this.session = billingSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagged with the sign bit, e.g. label 2 becomes -2147483646, before resolveTime is
        // re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.session.resolveTime(0L, null, this);
    }
}
