/*
 * Suspension frame for clearIfCurrent that holds the id, the lock and a counter. On resume it
 * stores the delivered value, flags the label and re-enters clearIfCurrent with a null argument
 * and itself.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved frame for resuming clearIfCurrent. It keeps the id and lock across suspension.
 */
public final class UserIdContinuation extends ContinuationImpl {
    public int I$0;
    /**
     * A boxed Long, so the frame can also hold no id at all.
     */
    public Long id;
    public int label;
    public Mutex lock;
    public Object result;

    public final UserStateSyncer owner;

    public UserIdContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // The sign bit marks the resume, while the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;

        return this.owner.clearIfCurrent(null, this);
    }
}
