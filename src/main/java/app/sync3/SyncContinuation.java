/*
 * Suspension frame for syncUser holding the lock and one int counter. On resume it records the
 * delivered value, flags the label and calls syncUser with this frame as its only argument.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved frame for resuming syncUser. It keeps the lock across suspension.
 */
public final class SyncContinuation extends ContinuationImpl {
    public int I$0;
    public int label;
    public Mutex lock;
    public Object result;

    public final UserStateSyncer owner;

    public SyncContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // OR-ing the sign bit marks the resume and leaves the step index untouched.
        this.label |= Integer.MIN_VALUE;

        return this.owner.syncUser(this);
    }
}
