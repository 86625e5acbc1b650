/*
 * Resume state for VocabIngestRepository.retryOrFail. invokeSuspend saves the delivered result and
 * returns whatever retryOrFail gives back when re-entered with this object.
 */
package app.vocab.notebook2;

public final class RemoveAllContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabIngestRepository owner;
    public Object resumeResult;
    public int label;

    public RemoveAllContinuation(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit marks the resume.
        label |= Integer.MIN_VALUE;
        return owner.retryOrFail(null, null, this);
    }
}
