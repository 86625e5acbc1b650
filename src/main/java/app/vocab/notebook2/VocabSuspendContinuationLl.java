package app.vocab.notebook2;

/**
 * Resume point for loadCollectionSummary on CollectionRepository; only result and label are kept.
 */
public final class VocabSuspendContinuationLl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CollectionRepository repository;

    public VocabSuspendContinuationLl(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.loadCollectionSummary(null, this);
        // The suspend marker passes through unwrapped; other values are wrapped in Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
