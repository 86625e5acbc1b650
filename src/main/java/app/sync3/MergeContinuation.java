/*
 * Suspension frame that carries confirmSession across suspension. On resume it stores the
 * delivered value, marks the label with the sign bit and calls confirmSession again with a null
 * task, since the task it needs stays in this frame's syncTask field.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import app.pronunciation3.SyncTask;

/**
 * Saved frame for resuming confirmSession. It keeps the sync task and lock across suspension.
 */
public final class MergeContinuation extends ContinuationImpl {
    public int I$0;
    public int label;
    public Mutex lock;
    public Object result;
    public SyncTask syncTask;

    public final UserStateSyncer owner;

    public MergeContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // The sign bit marks a resumption, and the step index remains in the lower bits.
        this.label |= Integer.MIN_VALUE;

        return this.owner.confirmSession(null, this);
    }
}
