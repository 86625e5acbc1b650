/*
 * Resume state for VocabIngestRepository.applyServerResults, which keeps two maps, a list with its
 * iterator and five int counters across suspensions. Each resume re-enters that method with this
 * object.
 */
package app.vocab.notebook2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VocabSuspendContinuationIi extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public Map byKey;
    public Map byId;
    public List list;
    public Iterator iterator;
    /**
     * These int fields start at 0, and nothing in this class changes them.
     */
    public int first;
    public int count;
    public int index;
    public int total;
    public int last;
    public final VocabIngestRepository repository;

    public VocabSuspendContinuationIi(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.applyServerResults(null, null, this);
    }
}
