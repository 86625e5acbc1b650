/*
 * Coroutine continuation for SubscriptionRepository.loadAfterDelay. It stores the value it is
 * resumed with, then calls that method again with a null and zero in place of its arguments and
 * itself as continuation.
 */
package app.purchase;

public final class DelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final SubscriptionRepository owner;

    public DelayContinuation(final SubscriptionRepository owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.result = value;
        // The sign bit marks a resumption; the lower bits keep whatever step number the owner
        // method stored.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.loadAfterDelay(null, 0L, this);
    }
}
