/*
 * Suspension frame for publishIfCurrent that saves the delay, the callback, the lock and the sync
 * state. Resuming stores the delivered value, flags the label and calls publishIfCurrent again.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import callbacks.ValueCallback2;
import kotlinx.coroutines.sync.Mutex;
import app.pronunciation3.RedirectOutput;

/**
 * Saved frame for resuming publishIfCurrent. It keeps the delay, callback, lock and sync state across
 * suspension.
 */
public final class RetryDelayContinuation extends ContinuationImpl {
    public int I$0;
    public ValueCallback2 callback;
    public long delay;
    public int label;
    public Mutex lock;
    public Object result;
    public RedirectOutput syncState;

    public final UserStateSyncer owner;

    public RetryDelayContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // The sign bit marks the resume, and the low bits keep the step.
        this.label |= Integer.MIN_VALUE;

        // The delay is passed as 0 and the callback and state as null on resume, so the values
        // that matter are the ones held in the delay, callback and syncState fields.
        return this.owner.publishIfCurrent(0L, null, null, this);
    }
}
