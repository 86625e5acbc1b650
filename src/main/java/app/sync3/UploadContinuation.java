/*
 * Frame that resumes removeSession on its UserStateSyncer. It saves the delivered value, sets the
 * label's sign bit and calls removeSession again with a null request, relying on the lock and
 * request held in its fields.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import app.pronunciation3.RedirectInput;

/**
 * Saved frame for resuming removeSession. It keeps the lock and request across suspension.
 */
public final class UploadContinuation extends ContinuationImpl {
    public int I$0;
    public int label;
    public Mutex lock;
    public RedirectInput request;
    public Object result;

    public final UserStateSyncer owner;

    public UploadContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Only the sign bit changes, so the step number is preserved in the lower bits.
        this.label |= Integer.MIN_VALUE;

        return this.owner.removeSession(null, this);
    }
}
