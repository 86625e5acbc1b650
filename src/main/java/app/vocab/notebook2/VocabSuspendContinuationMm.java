/*
 * Resume state for VocabIngestRepository.finishItem. Each resume re-enters finishItem with this
 * object.
 */
package app.vocab.notebook2;

import syrevel.FlushResult;

public final class VocabSuspendContinuationMm extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Here result is a FlushResult that nothing in this class sets, while the resumed value goes
     * into reply.
     */
    public FlushResult result;
    public Object reply;
    public int label;
    public final VocabIngestRepository repository;

    public VocabSuspendContinuationMm(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.reply = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Both data arguments are null.
        return this.repository.finishItem(null, null, this);
    }
}
