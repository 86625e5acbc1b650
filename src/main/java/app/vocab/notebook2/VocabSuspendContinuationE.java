package app.vocab.notebook2;

/**
 * Resume point for createSession, which takes this continuation before its three other arguments.
 */
public final class VocabSuspendContinuationE extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    public VocabSuspendContinuationE(BelmeRiaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.createSession(this, null, null, null);
        // The suspend marker is returned unwrapped; other values are wrapped in Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
