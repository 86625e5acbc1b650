/*
 * Resume state for CollectionRepository.findCollectionItem, which is reached through a static call
 * that takes the repository first. The key is saved here across a suspension.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationW extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final CollectionRepository repository;

    public VocabSuspendContinuationW(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Three nulls fill the data arguments, and the return value is passed back unchanged,
        // suspended marker included.
        return CollectionRepository.findCollectionItem(this.repository, null, null, null, this);
    }
}
