/*
 * Frame through which findSession resumes on its UserStateSyncer. The delivered value is saved,
 * the label gets its sign bit and findSession is called again with this frame.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.pronunciation3.RedirectInput;

/**
 * Saved frame for resuming findSession. Only the request is kept across suspension.
 */
public final class ReadContinuation extends ContinuationImpl {
    public int label;
    public RedirectInput request;
    public Object result;

    public final UserStateSyncer owner;

    public ReadContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // The sign bit separates resuming from a fresh call, and the lower bits still name the
        // step.
        this.label |= Integer.MIN_VALUE;

        // The request is passed as null; the saved request field is what survives suspension.
        return this.owner.findSession(null, this);
    }
}
