package app.vocab.notebook2;

/**
 * Resume point for fetchDictionaryEntry; the boolean is always passed as false here.
 */
public final class VocabSuspendContinuationT extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final NotebookRepository2 repository;

    public VocabSuspendContinuationT(NotebookRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.fetchDictionaryEntry(false, this);
        // The suspend marker stays unwrapped; other values are wrapped in Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
