/*
 * Resume state for VocabSyncManager.syncBatch that holds only the value delivered on resume and
 * the step label. Each resume stores the value, flags the label and re-enters syncBatch with this
 * object.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationAa extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final VocabSyncManager repository;

    public VocabSuspendContinuationAa(VocabSyncManager repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.syncBatch(null, this);
    }
}
