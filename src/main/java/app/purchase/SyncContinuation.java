/*
 * Continuation for IapRepositoryImpl.refreshProductDetailCache. It stores the resumption value in
 * result and re-enters the method with itself as the only argument.
 */
package app.purchase;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final IapRepositoryImpl owner;

    public SyncContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.refreshProductDetailCache(this);
    }
}
