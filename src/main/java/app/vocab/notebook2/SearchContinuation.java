/*
 * Continuation for RecordSyncer.syncRecord. Resuming records the delivered result and calls
 * syncRecord again with this object as its continuation.
 */
package app.vocab.notebook2;

public final class SearchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RecordSyncer owner;
    public Object resumeResult;
    public int label;

    public SearchContinuation(RecordSyncer syncer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags this invocation as a resume of syncRecord.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncRecord(null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
