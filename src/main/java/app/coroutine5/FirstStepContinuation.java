package app.coroutine5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.session2.GuestSession;

/**
 * Continuation of GuestSessionManager.claimGuestIntoAccount; resuming it re-enters that method.
 */
public final class FirstStepContinuation extends ContinuationImpl {
    public GuestSession collector;
    public Object result;
    public int label;

    public final GuestSessionManager owner;

    public FirstStepContinuation(GuestSessionManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, then re-enters claimGuestIntoAccount with this same object so that
     * method continues from the state saved in label and collector.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspending method that it is being resumed
        this.label |= 0x80000000;
        return this.owner.claimGuestIntoAccount(this);
    }
}
