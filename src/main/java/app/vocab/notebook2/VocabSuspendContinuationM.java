package app.vocab.notebook2;

/**
 * Resume point for runOnIoWithResult, with no saved locals beyond result and label.
 */
public final class VocabSuspendContinuationM extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final VocabSyncRepository2 repository;

    public VocabSuspendContinuationM(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.runOnIoWithResult(null, this);
        // The suspend marker must reach the caller unwrapped; other results go into Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
