package app.purchase2;

import app.gamification.SubscriptionHelper;

public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final SubscriptionHelper owner;

    public StepContinuation(SubscriptionHelper subscriptionHelper, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = subscriptionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call; checkUserPackage is re-entered with this same
        // frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.checkUserPackage(this);
    }
}
