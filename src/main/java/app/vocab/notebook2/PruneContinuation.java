/*
 * Continuation for VocabSyncRepository.deleteCollection. When the coroutine resumes, the result is
 * stored and deleteCollection runs again with this object as its continuation.
 */
package app.vocab.notebook2;

public final class PruneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabSyncRepository owner;
    public Object resumeResult;
    public int label;

    public PruneContinuation(VocabSyncRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit marks this as a resumed invocation of deleteCollection.
        label |= Integer.MIN_VALUE;
        Object res = owner.deleteCollection(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
