/*
 * Suspension frame for syncVocabulary that keeps a key, a name, a request, a lock and counters
 * while suspended. On resume it records the delivered value, sets the label's sign bit and calls
 * syncVocabulary again with three null arguments and itself.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import app.pronunciation3.RedirectInput;

public final class FetchPageContinuation extends ContinuationImpl {
    public int I$0;
    public long J$0;
    public String key;
    public int label;
    public Mutex lock;
    public String name;
    public RedirectInput request;
    public Object result;

    public final UserStateSyncer owner;

    public FetchPageContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Only the sign bit changes here, so the step to resume at stays in the low bits.
        this.label |= Integer.MIN_VALUE;

        return this.owner.syncVocabulary(null, null, null, this);
    }
}
