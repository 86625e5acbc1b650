package app.vocab.notebook2;

/**
 * Resume point for setWordsSynced; the boolean is passed as false on each re-entry.
 */
public final class VocabSuspendContinuationN extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final VocabSyncRepository2 repository;

    public VocabSuspendContinuationN(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.setWordsSynced(null, false, this);
        // The suspend marker passes through; any other value becomes Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
