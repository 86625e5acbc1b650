/*
 * Resume state for the static CollectionRepository.observeStatus. invokeSuspend stores the result
 * and calls observeStatus with the owner, four null arguments and itself.
 */
package app.vocab.notebook2;

public final class ObserveStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;
    public String keyOne;
    public String keyTwo;

    public ObserveStatusContinuation(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // keyOne and keyTwo stay untouched; only the sign bit of label changes here.
        label |= Integer.MIN_VALUE;
        return CollectionRepository.observeStatus(owner, null, null, null, null, this);
    }
}
