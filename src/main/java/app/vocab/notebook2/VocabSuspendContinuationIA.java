/*
 * Resume state for BelmeRiaRepository.fetchSession, which is reached through a static call that
 * takes the repository first. It keeps only the resumed value and the label.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationIA extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    public VocabSuspendContinuationIA(BelmeRiaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // The middle argument is null, and the return value goes back unchanged, suspended marker
        // included.
        return BelmeRiaRepository.fetchSession(this.repository, null, this);
    }
}
