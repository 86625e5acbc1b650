/*
 * Resume state for VocabSyncRepository2.withRetry, which keeps a cursor and a word list across
 * suspensions. Each resume re-enters withRetry and returns its value.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationK extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String cursor;
    public Object wordList;
    public Object result;
    public int label;
    public final VocabSyncRepository2 repository;

    public VocabSuspendContinuationK(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Here the continuation goes first, and the four other arguments are null.
        Object localResult = this.repository.withRetry(this, null, null, null, null);
        // Both branches return localResult, and the suspended marker makes the caller wait.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
