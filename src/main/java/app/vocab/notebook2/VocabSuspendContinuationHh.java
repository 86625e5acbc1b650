/*
 * Resume state for BatchSyncer.syncSplit, which saves an iterator and the list of chunks across
 * suspensions. Each resume re-enters syncSplit with this object.
 */
package app.vocab.notebook2;

import java.util.Iterator;
import java.util.List;

public final class VocabSuspendContinuationHh extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Iterator iterator;
    public List chunks;
    public Object result;
    public int label;
    public final BatchSyncer repository;

    public VocabSuspendContinuationHh(BatchSyncer repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        // For example, label 1 becomes 0x80000001 (-2147483647) in the step below, and the low
        // bits still hold 1.
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.syncSplit(null, this);
    }
}
