/*
 * Suspension frame that lets lookupCached resume on its UserStateSyncer. It stores the delivered
 * value, sets the label's sign bit and re-enters lookupCached with two null arguments and this
 * frame.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.pronunciation3.RedirectInput;

/**
 * Saved frame for resuming lookupCached. It keeps the key and request across suspension.
 */
public final class SaveRecordContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public RedirectInput request;
    public Object result;

    public final UserStateSyncer owner;

    public SaveRecordContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // The sign bit signals resumption, and the lower bits still select the step.
        this.label |= Integer.MIN_VALUE;

        return this.owner.lookupCached(null, null, this);
    }
}
