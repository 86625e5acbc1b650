/*
 * Suspension frame for listKeys that holds the key set gathered before suspending. Resuming stores
 * the delivered value, flags the label and re-enters listKeys with this frame.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Set;

/**
 * Saved frame for resuming listKeys. The key set is kept across suspension.
 */
public final class ObserverContinuation extends ContinuationImpl {
    public Set keys;
    public int label;
    public Object result;

    public final UserStateSyncer owner;

    public ObserverContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Only the sign bit is added, so the saved step is kept in the lower bits.
        this.label |= Integer.MIN_VALUE;

        return this.owner.listKeys(this);
    }
}
