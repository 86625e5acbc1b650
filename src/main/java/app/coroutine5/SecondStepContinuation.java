package app.coroutine5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


/**
 * Continuation of GuestSessionManager.ensureGuestSession; resuming it re-enters that method.
 */
public final class SecondStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GuestSessionManager owner;
    public SecondStepContinuation(GuestSessionManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, then re-enters ensureGuestSession with this same object so that
     * method continues from the state saved in label.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspending method that it is being resumed
        this.label |= 0x80000000;
        return this.owner.ensureGuestSession(this);
    }
}
