package app.vocab.notebook2;

/**
 * Resume point for createSession, which takes this continuation before its three other arguments.
 */
public final class VocabSuspendContinuationE extends Ho.ContinuationImpl {
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    public VocabSuspendContinuationE(BelmeRiaRepository repository, Ho.ContinuationImpl flow) {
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
        if (localResult == Go.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return new Bo.Result(localResult);
    }
}
