/*
 * Continuation for SubscriptionRepository.getSubscriptionDetails that stores the value it is
 * resumed with in result. With no saved arguments, result and stateLabel are all the state it
 * carries between that method's steps.
 */
package app.purchase;

public final class ReloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final SubscriptionRepository owner;

    public ReloadContinuation(final SubscriptionRepository owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.result = value;
        // Sets only the sign bit, then re-enters getSubscriptionDetails with this object alone.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.getSubscriptionDetails(this);
    }
}
