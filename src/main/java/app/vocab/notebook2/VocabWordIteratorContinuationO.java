/*
 * Resume state for VocabSyncRepository2.syncFavoriteWords, which saves key, value, a Function2, an
 * iterator and an index across suspensions. Each resume re-enters that method with this object.
 */
package app.vocab.notebook2;

import java.util.Iterator;

public final class VocabWordIteratorContinuationO extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public String value;
    public kotlin.jvm.functions.Function2 entries;
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final VocabSyncRepository2 repository;

    public VocabWordIteratorContinuationO(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // All three data arguments are null, and the return value, suspended marker included, goes
        // straight back.
        return this.repository.syncFavoriteWords(null, null, null, this);
    }
}
