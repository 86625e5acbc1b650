package app.vocab.notebook2;

/**
 * Resume point for loadPreference on NotebookRepository2; no locals are kept.
 */
public final class VocabSuspendContinuationQ extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final NotebookRepository2 repository;

    public VocabSuspendContinuationQ(NotebookRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.loadPreference(null, this);
        // The suspend marker passes through unwrapped; other values are wrapped in Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
