/*
 * Resume state for VocabMigrationRunner.awaitMigration that saves nothing beyond the resumed value
 * and the label. Each resume re-enters awaitMigration with this object.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationCc extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final VocabMigrationRunner repository;

    public VocabSuspendContinuationCc(VocabMigrationRunner repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // The method's return value, possibly the suspended marker, is handed back unchanged.
        return this.repository.awaitMigration(null, this);
    }
}
