/*
 * Resume state for VocabIngestRepository.discardInvalid, which saves the invalid list across a
 * suspension. Each resume re-enters discardInvalid with this object.
 */
package app.vocab.notebook2;

import java.util.List;

public final class VocabSuspendContinuationJj extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List invalid;
    public Object result;
    public int label;
    public final VocabIngestRepository repository;

    public VocabSuspendContinuationJj(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // The first argument is null, and the return value of discardInvalid is passed straight
        // back.
        return this.repository.discardInvalid(null, this);
    }
}
