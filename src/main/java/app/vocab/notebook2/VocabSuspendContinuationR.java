package app.vocab.notebook2;

/**
 * Resume point for fetchSession; the boolean argument is false on each re-entry.
 */
public final class VocabSuspendContinuationR extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final NotebookRepository2 repository;

    public VocabSuspendContinuationR(NotebookRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.fetchSession(false, this);
        // The suspend marker must stay unwrapped; other values become Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
