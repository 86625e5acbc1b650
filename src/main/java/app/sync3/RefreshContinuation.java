/*
 * Suspension frame for clearKey that keeps two int counters, the lock and the request. On resume
 * it stores the delivered value, sets the label's sign bit and re-enters clearKey with a null
 * request and itself.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import app.pronunciation3.RedirectInput;

/**
 * Saved frame for resuming clearKey. It keeps two counters, the lock and the request across
 * suspension.
 */
public final class RefreshContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int label;
    public Mutex lock;
    public Object result;
    public RedirectInput request;

    public final UserStateSyncer owner;

    public RefreshContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Setting only the sign bit keeps the step number intact while marking the frame as
        // resumed.
        this.label |= Integer.MIN_VALUE;

        return this.owner.clearKey(null, this);
    }
}
