/*
 * Continuation for CollectionRepository.deleteCollection. On resume it stores the incoming result
 * and calls deleteCollection again with this continuation as its last argument.
 */
package app.vocab.notebook2;

public final class SyncRemoteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public SyncRemoteContinuation(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit of label tells deleteCollection this is a resume.
        label |= Integer.MIN_VALUE;
        Object res = owner.deleteCollection(null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
