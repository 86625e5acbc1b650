/*
 * Resume state for BatchSyncer.recordFailures, which saves a single Throwable and a list of errors
 * between steps. Each resume re-enters recordFailures with this object.
 */
package app.vocab.notebook2;

import java.util.ArrayList;

public final class VocabSuspendContinuationEe extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Nothing in this class reads or writes error or errors.
     */
    public Throwable error;
    public ArrayList errors;
    public Object result;
    public int label;
    public final BatchSyncer repository;

    public VocabSuspendContinuationEe(BatchSyncer repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.recordFailures(null, this);
    }
}
