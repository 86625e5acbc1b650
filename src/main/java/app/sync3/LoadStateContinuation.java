/*
 * Frame that resumes getState on its UserStateSyncer. The delivered value goes into result, the
 * label gains its sign bit and getState is called with this frame, which already carries the lock
 * and counters.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved frame for resuming getState. It keeps the lock and counters across suspension.
 */
public final class LoadStateContinuation extends ContinuationImpl {
    public int I$0;
    public long J$0;
    public int label;
    public Mutex lock;
    public Object result;

    public final UserStateSyncer owner;

    public LoadStateContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // OR-ing in the sign bit leaves the step number in the low bits unchanged.
        this.label |= Integer.MIN_VALUE;

        return this.owner.getState(this);
    }
}
