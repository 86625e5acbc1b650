package app.platinum;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import callbacks.ValueCallback2;
import app.support.facade.AppFacade;

// Continuation of AppFacade.evaluateReminder
public final class ExpiryCheckContinuation extends ContinuationImpl {
    public ValueCallback2 pending;
    public Object result;

    public int stateBits;

    public final AppFacade owner;

    public ExpiryCheckContinuation(AppFacade owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks a resumption before evaluateReminder is re-entered with this
        // continuation.
        this.stateBits |= 0x80000000;
        return this.owner.evaluateReminder(null, false, 0L, null, null, null, this);
    }
}
