/*
 * Resume state for VocabSyncRepository2.fetchWordsByFilter, which keeps key, word and reading
 * across suspensions. Each resume re-enters that method with this object and returns what it gives
 * back.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationH extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public String word;
    public String reading;
    public Object result;
    public int label;
    public final VocabSyncRepository2 repository;

    public VocabSuspendContinuationH(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.fetchWordsByFilter(null, this);
        // Both branches return the same value: the suspended marker means the work is still
        // pending, and anything else is the final result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
