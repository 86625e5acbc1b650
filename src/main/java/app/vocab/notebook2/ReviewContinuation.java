/*
 * Resume state for VocabResolveRepository.fetchInDispatcher. invokeSuspend captures the delivered
 * result and calls fetchInDispatcher again with this object as its continuation.
 */
package app.vocab.notebook2;

public final class ReviewContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabResolveRepository owner;
    public Object resumeResult;
    public int label;

    public ReviewContinuation(VocabResolveRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The top bit of label marks this call as resuming an earlier suspension of
        // fetchInDispatcher.
        label |= Integer.MIN_VALUE;
        Object res = owner.fetchInDispatcher(null, null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
