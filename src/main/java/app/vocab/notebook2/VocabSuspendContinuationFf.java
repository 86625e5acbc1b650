/*
 * Resume state for BatchSyncer.syncAll, which saves two lists, two iterators, an index, an error
 * and a VocabIngestRepository across suspensions. Each resume re-enters syncAll with this object.
 */
package app.vocab.notebook2;

import java.util.Iterator;
import java.util.List;

public final class VocabSuspendContinuationFf extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * No field here is read or written in this class except label and result, which invokeSuspend
     * updates.
     */
    public int label;
    public List items;
    public Iterator iterator;
    public List results;
    public Throwable error;
    public VocabIngestRepository ingestRepository;
    public Iterator itemIterator;
    public int index;
    public Object result;
    public final BatchSyncer repository;

    public VocabSuspendContinuationFf(BatchSyncer repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.syncAll(null, this);
    }
}
