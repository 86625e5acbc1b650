/*
 * Resume state for ThumbnailPrefetcher.prefetchThumbnail, which keeps query, key and page across a
 * suspension. Each resume re-enters that method with this object.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String query;
    public String key;
    public int page;
    public Object result;
    public int label;
    public final ThumbnailPrefetcher repository;

    public VocabSuspendContinuationB(ThumbnailPrefetcher repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        // The value is stored before re-entry; for example, label 2 becomes 0x80000002
        // (-2147483646) below, and the low bits still name step 2.
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.prefetchThumbnail(null, this);
    }
}
