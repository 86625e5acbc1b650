/*
 * Continuation for IapRepositoryImpl.getStoreSubscriptionInfo. Resuming saves the value and
 * re-enters that method with null arguments, so any argument values it needs afterwards must come
 * from fields such as gson and productId.
 */
package app.purchase;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public com.google.gson.Gson gson;
    public Object result;
    public int stateLabel;
    public String productId;
    public final IapRepositoryImpl owner;

    public FetchContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the top bit changes; the lower bits keep the stored step.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.getStoreSubscriptionInfo(null, null, this);
    }
}
