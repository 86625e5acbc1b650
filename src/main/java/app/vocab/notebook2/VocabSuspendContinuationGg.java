/*
 * Resume state for BatchSyncer.syncBatch, which keeps the batch list, a BatchSyncer, a
 * VocabIngestRepository and a FlushResult across suspensions. Each resume re-enters syncBatch with
 * this object.
 */
package app.vocab.notebook2;

import syrevel.FlushResult;
import java.util.List;

public final class VocabSuspendContinuationGg extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List batch;
    /**
     * syncer is a field separate from the final repository, and nothing in this class ties the two
     * together.
     */
    public BatchSyncer syncer;
    public VocabIngestRepository ingestRepository;
    public FlushResult outcomes;
    public Object result;
    public int label;
    public final BatchSyncer repository;

    public VocabSuspendContinuationGg(BatchSyncer repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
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
