/*
 * Continuation for IapRepositoryImpl.fetchDeviceEntitlement. Resuming stores the value, sets the
 * sign bit of stateLabel and re-enters the method with a null argument, leaving entitlements as
 * the field kept across the suspension.
 */
package app.purchase;

import java.util.List;

public final class LoadNotesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List entitlements;
    public Object result;
    public int stateLabel;
    public final IapRepositoryImpl owner;

    public LoadNotesContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.fetchDeviceEntitlement(null, this);
    }
}
