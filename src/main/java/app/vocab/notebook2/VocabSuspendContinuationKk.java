package app.vocab.notebook2;

/**
 * Resume point for getCourses, which takes only this continuation.
 */
public final class VocabSuspendContinuationKk extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final NotebookRepository repository;

    public VocabSuspendContinuationKk(NotebookRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.getCourses(this);
        // The suspend marker stays unwrapped; any other value is wrapped in Bo.Result before
        // returning.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
