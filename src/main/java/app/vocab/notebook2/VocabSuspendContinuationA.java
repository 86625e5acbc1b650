package app.vocab.notebook2;

/**
 * Resume point for resolveLocalFiles; it keeps nothing beyond the pending result and the step label.
 */
public final class VocabSuspendContinuationA extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final GameSessionRepository repository;

    public VocabSuspendContinuationA(GameSessionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // The outcome is returned as is, with no Bo.Result wrapping.
        return this.repository.resolveLocalFiles(null, this);
    }
}
