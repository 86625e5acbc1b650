/*
 * Resume state for BelmeRiaRepository.postAnswer, which is reached through a static call that
 * takes the repository first. It saves nothing beyond the resumed value and the label.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationIB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    public VocabSuspendContinuationIB(BelmeRiaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Both data arguments are null, so this object is the only state handed in.
        return BelmeRiaRepository.postAnswer(this.repository, null, null, this);
    }
}
