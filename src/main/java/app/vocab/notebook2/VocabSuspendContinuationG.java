/*
 * Resume state for ThumbnailPrefetcher.fetchPage, which saves page and query. Each resume
 * re-enters that static method with the repository and this object.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationG extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int page;
    public String query;
    public Object result;
    public int label;
    public final ThumbnailPrefetcher repository;

    public VocabSuspendContinuationG(ThumbnailPrefetcher repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // The int argument is the literal 0 here, whatever value page holds.
        return ThumbnailPrefetcher.fetchPage(this.repository, 0, null, null, this);
    }
}
